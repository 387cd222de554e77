/*
 * Builds the PostBody that describes this app, device and conversion moment. If
 * TridentLib.testPostBody is set, it is returned unchanged. Otherwise a body is assembled from the
 * package name, advertising ID, app version, OS release and SDK version. The conversion string is
 * seconds.microseconds from the current time.
 */
package com.solnevel.media.helper.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.solnevel.media.helper.TridentLib
import com.solnevel.media.helper.network.models.postmodel.App
import com.solnevel.media.helper.network.models.postmodel.Conversion
import com.solnevel.media.helper.network.models.postmodel.Device
import com.solnevel.media.helper.network.models.postmodel.PostBody
import java.math.BigDecimal
import java.time.Instant
import okhttp3.internal.trimSubstring

object BodyBuilder {

    /**
     * Instant needs API 26; getAdvertisingIdInfo blocks and must not run on the main thread.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun buildBodyObject(context: Context) : PostBody {
        // Example: epochSecond 1700000000 and nano 5 give 1700000000000000006, which becomes
        // "1700000000.000000"; the split assumes ten-digit epoch seconds.
        val now = Instant.now()
        // Nanoseconds since the epoch plus one; digits 0–9 and 10–15 of it become the conversion
        // time string.
        val nowBigDecimal = BigDecimal(now.epochSecond).multiply(BigDecimal(1_000_000_000))
            .add(BigDecimal(now.nano.toLong())).add(BigDecimal.ONE)

        // When a test body is present, every device lookup below is skipped.
        var postBody : PostBody? = TridentLib.testPostBody

        if (postBody == null) {
            postBody = PostBody(
                0,
                App(context.packageName),
                Device(
                    AdvertisingIdClient.getAdvertisingIdInfo(context).id!!,
                    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_META_DATA).versionName,
                    Build.VERSION.RELEASE,
                    CustomBuildConfig.SDK_VERSION,
                    0,
                    false
                ),
                Conversion(
                    "${nowBigDecimal.toString().trimSubstring(0,10)}.${nowBigDecimal.toString().trimSubstring(10,16)}"
                )
            )
        }
        return postBody
    }
}
