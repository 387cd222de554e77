package com.solnevel.media.helper

import android.os.Looper
import com.solnevel.media.helper.network.models.postmodel.ConversionDataObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * An app installed from a campaign link reports its install and prints its conversion data.
 * Run: mvn -q test -Dtest=TridentExample
 */
@RunWith(RobolectricTestRunner::class)
class TridentExample {

    @Test
    fun main() {
        val app = RuntimeEnvironment.getApplication()
        // The body sent to the tracker records the app version, and a null `versionName` makes
        // `init` fail.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.4.0"
        PlayStoreStandIn.install("utm_source=google-play&utm_medium=cpc&utm_campaign=winter_sale", 1765990000, 1765990042)
        System.setProperty("trident.baseUrl", TrackerStandIn.baseUrl)

        val done = CountDownLatch(1)
        TridentLib.getInstance().init(app, object : TridentConversionListener {
            override fun onConversionDataSuccess(data: ConversionDataObject?) = println("Conversion data: $data").also { done.countDown() }
            override fun onConversionDataFail(errorMessage: String) = println("Conversion failed: $errorMessage").also { done.countDown() }
        })
        // The listener runs on an IO thread, so the latch waits for it; meanwhile the main looper
        // is idled every 10 ms so that the referrer service binding, delivered on the main thread,
        // can finish.
        while (!done.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
    }
}
