/*
 * Reports an app install and fetches its attribution. `init` runs on an IO coroutine and builds
 * the request body. It asks the Play install referrer service for the referrer and posts it to the
 * tracker. It then either decrypts the Facebook test data that `TridentLib` holds or posts the
 * body as a conversion. Results and exceptions go to the listener on the IO thread, not the main
 * thread.
 */
package com.solnevel.media.helper

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.solnevel.media.helper.network.ApiHelper
import com.solnevel.media.helper.network.models.postmodel.ConversionDataObject
import com.solnevel.media.helper.network.models.refferer.ReffererModel
import com.solnevel.media.helper.utils.BodyBuilder
import com.solnevel.media.helper.utils.FacebookDecryptionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TridentManager(private val apiHelper: ApiHelper) {

    /**
     * Reports the install to the tracker off the main thread and hands its conversion data, or
     * the reason it failed, to the listener.
     */
    fun init(context: Context, listener: TridentConversionListener) {
        // A new scope is made on each call and no handle to it is kept, so the work cannot be
        // cancelled from outside.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val body = BodyBuilder.buildBodyObject(context)
                val client = InstallReferrerClient.newBuilder(context).build()
                // Suspends until the referrer service reports its setup result; that response code
                // decides below whether a referrer is read.
                val answer = suspendCoroutine { continuation ->
                    client.startConnection(object : InstallReferrerStateListener {
                        override fun onInstallReferrerSetupFinished(responseCode: Int) = continuation.resume(responseCode)
                        override fun onInstallReferrerServiceDisconnected() {}
                    })
                }
                // Any code other than OK, such as on a device without the Play Store, skips the
                // referrer post and goes on to the conversion.
                val details = if (answer == InstallReferrerClient.InstallReferrerResponse.OK) client.installReferrer else null
                client.endConnection()
                details?.let {
                    apiHelper.postRefferer(ReffererModel(it.installBeginTimestampSeconds, context.packageName,
                        body.device.deviceId, it.referrerClickTimestampSeconds, it.installReferrer)).execute()
                }
                // Mode 1 takes the conversion from `TridentLib`'s stored data and key instead of
                // the server; if either is null, the `!!` throws into the catch below.
                if (TridentLib.facebookNamingTestMode == 1) {
                    val facebook = FacebookDecryptionUtil.decrypt(TridentLib.dataString!!, TridentLib.decryptionKeyString!!)
                    listener.onConversionDataSuccess(with(facebook) {
                        ConversionDataObject(ad_id, adgroup_id, adgroup_name, ad_objective_name, true, campaign_id,
                            campaign_name, emptyList(), account_id, campaign_group_name, "facebook", "facebook",
                            body.conversion.timestamp)
                    })
                    return@launch
                }
                val response = apiHelper.postConversion(body).execute()
                // A successful response may still carry a null body, which is passed on as null; a
                // failure gives text such as "500 Server Error".
                if (response.isSuccessful) listener.onConversionDataSuccess(response.body())
                else listener.onConversionDataFail("${response.code()} ${response.message()}")
            } catch (e: Exception) {
                val message = e.message ?: e.toString()
                // The error report is itself a network call; `runCatching` keeps its failure from
                // skipping the listener call.
                runCatching { apiHelper.catchApplicationError(message, context.packageName).execute() }
                listener.onConversionDataFail(message)
            }
        }
    }
}
