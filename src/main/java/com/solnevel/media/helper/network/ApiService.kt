/*
 * Declares the Retrofit endpoints, which resolve against the base URL set in RetrofitBuilder; the
 * Gson converter serializes the request bodies to JSON.
 */
package com.solnevel.media.helper.network

import com.solnevel.media.helper.network.models.postmodel.ConversionDataObject
import com.solnevel.media.helper.network.models.postmodel.PostBody
import com.solnevel.media.helper.network.models.refferer.ReffererModel
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**  this is api service interface for api end calls
 * using retrofit
 */
interface ApiService {

    @POST("Conversion")
    fun postConversion(@Body postBody: PostBody): Call<ConversionDataObject>

    /**
     * Sends both strings as URL query parameters, for example
     * CatchApplicationError?err=...&bundle=..., and Retrofit URL-encodes each value.
     */
    @GET("CatchApplicationError")
    fun catchApplicationError(@Query("err") error: String, @Query("bundle") bundle: String): Call<ResponseBody>

    @POST("GoogleRefferer")
    fun postRefferer(@Body postBody: ReffererModel): Call<ResponseBody>

}
