/*
 * Forwards each call unchanged to the injected ApiService and returns the Retrofit Call without
 * executing it, so the caller decides whether to execute it synchronously or enqueue it.
 */
package com.solnevel.media.helper.network

import com.solnevel.media.helper.network.models.postmodel.ConversionDataObject
import com.solnevel.media.helper.network.models.postmodel.PostBody
import com.solnevel.media.helper.network.models.refferer.ReffererModel
import okhttp3.ResponseBody
import retrofit2.Call

/** Thin wrapper that forwards requests to the ApiService
 *
 */

class ApiHelper(private val apiService: ApiService) {

    /** Posts conversion data */
     suspend fun postConversion(body: PostBody): Call<ConversionDataObject> =  apiService.postConversion(body)

    /** Reports an application error */
     fun catchApplicationError(err: String, bundle: String): Call<ResponseBody> = apiService.catchApplicationError(err, bundle)

    /**
     * Posts a referrer model, and the response comes back as a raw body.
     */
    fun postRefferer(body : ReffererModel): Call<ResponseBody> = apiService.postRefferer(body)

}
