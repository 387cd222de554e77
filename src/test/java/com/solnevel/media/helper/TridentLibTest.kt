package com.solnevel.media.helper

import android.os.Looper
import com.google.gson.Gson
import com.solnevel.media.helper.network.models.facebookmodel.FacebookModelMain
import com.solnevel.media.helper.network.models.postmodel.ConversionDataObject
import com.solnevel.media.helper.network.models.postmodel.PostBody
import com.solnevel.media.helper.network.models.refferer.ReffererModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.CompletableFuture
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class TridentLibTest {

    private val app = RuntimeEnvironment.getApplication()
    private val packageInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
    private val gson = Gson()

    @Before
    fun host() {
        System.setProperty("trident.baseUrl", TrackerStandIn.baseUrl)
        TrackerStandIn.requests.clear()
        // Restored each time because the failure test sets it to null.
        packageInfo.versionName = "2.4.0"
    }

    @After
    fun reset() {
        // `TridentLib` holds these statically; if left set, they would send the next test down the
        // test body or Facebook path.
        TridentLib.testPostBody = null
        TridentLib.facebookNamingTestMode = 0
    }

    /** Runs init as an app calls it; gives the listener's data, or its failure message */
    private fun convert(): Any? {
        // The listener is called from an IO thread, so a future carries its result back to the
        // test thread.
        val result = CompletableFuture<Any?>()
        TridentLib.getInstance().init(app, object : TridentConversionListener {
            override fun onConversionDataSuccess(data: ConversionDataObject?) { result.complete(data) }
            override fun onConversionDataFail(errorMessage: String) { result.complete(errorMessage) }
        })
        // Polls for up to about 10 seconds (1000 rounds of 10 ms), idling the main looper each
        // round so main-thread work such as the referrer service connection can run.
        repeat(1000) { if (!result.isDone) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(10) } }
        return result.getNow("no answer")
    }

    private fun arrived(path: String) = TrackerStandIn.requests.firstOrNull { it.path!!.contains(path) }

    private fun body() = gson.fromJson(arrived("Conversion")!!.body.readUtf8(), PostBody::class.java)

    @Test
    fun `an install with a referrer reaches the tracker, and its campaign the listener`() {
        val referrer = "utm_source=google-play&utm_medium=cpc&utm_campaign=spring"
        PlayStoreStandIn.install(referrer, 1700000000, 1700000042)
        // The timestamp holds microseconds, so `before` is cut to microseconds too; otherwise a
        // stamp made in the same microsecond could sort below it.
        val before = Instant.now().truncatedTo(ChronoUnit.MICROS)
        val data = convert()
        val after = Instant.now()

        assertEquals("TridentSDK/1.0.1 (Android 15)", arrived("Conversion")!!.getHeader("User-Agent"))
        val body = body()
        val id = body.device.deviceId
        assertEquals(listOf(app.packageName, "2.4.0", "1.0.1"), listOf(body.app.bundle, body.device.appVersion, body.device.sdkVersion))
        // A stamp such as "1700000100.250000" splits into 1700000100 seconds and 250000
        // microseconds, which is 250000000 nanoseconds.
        val (seconds, micros) = body.conversion.timestamp.split(".").map { it.toLong() }
        assertTrue(body.conversion.timestamp, Instant.ofEpochSecond(seconds, micros * 1000) in before..after)
        assertEquals(ReffererModel(1700000042, app.packageName, id, 1700000000, referrer),
            gson.fromJson(arrived("GoogleRefferer")!!.body.readUtf8(), ReffererModel::class.java))
        assertEquals(ConversionDataObject("", "", "", "", true, "", "spring", emptyList(), id, "", "cpc", "google-play",
            body.conversion.timestamp), data)
    }

    @Test
    fun `setTestResponse sends the test body, and no Play Store means no referrer`() {
        // Without `PlayStoreStandIn.install`, the referrer client answers as on a device without
        // the Play Store.
        TridentLib.setTestResponse()
        val data = convert() as ConversionDataObject

        assertEquals(TridentLib.testPostBody, body())
        assertEquals(null, arrived("GoogleRefferer"))
        assertEquals(false, data.attributed)
    }

    @Test
    fun `a step that throws is reported and ends in onConversionDataFail`() {
        // A null `versionName` makes `init` throw before the conversion is posted.
        packageInfo.versionName = null
        val message = convert() as String

        val report = arrived("CatchApplicationError")!!.requestUrl!!
        assertEquals(listOf(message, app.packageName), listOf(report.queryParameter("err"), report.queryParameter("bundle")))
        assertEquals(null, arrived("Conversion"))
    }

    @Test
    fun `facebook naming test data is decrypted for the listener, and fails under another key`() {
        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
        val key = ByteArray(32) { it.toByte() }
        val nonce = ByteArray(12) { (it * 7).toByte() }
        val ad = FacebookModelMain("acct", "ad", "APP_INSTALLS", "set", "Set", "group", "Group", "campaign", "Spring")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        // The GCM output is the ciphertext followed by the 128-bit tag, hex-encoded into the data
        // field.
        val data = hex(cipher.doFinal(gson.toJson(ad).toByteArray()))
        val utmContent = """{"app":1,"source":{"data":"$data","nonce":"${hex(nonce)}"}}"""

        TridentLib.setTestResponse()
        TridentLib.setFacebookNamingTestResponse(utmContent, hex(key))
        // Fields come from the decrypted model: for example `ad_id` "ad", `adgroup_id` "set",
        // `campaign_name` "Spring" and `account_id` "acct". The timestamp is that of the test body
        // set by `setTestResponse`.
        assertEquals(ConversionDataObject("ad", "set", "Set", "APP_INSTALLS", true, "campaign", "Spring", emptyList(),
            "acct", "Group", "facebook", "facebook", "1667545626.653091"), convert())
        assertEquals(null, arrived("Conversion"))

        // Under the reversed key the GCM tag check fails, so decryption throws and `init` takes
        // the error path.
        TridentLib.setFacebookNamingTestResponse(utmContent, hex(key.reversedArray()))
        assertTrue(convert() is String)
        // Requests are not cleared between the two runs, but the first run sent no error report,
        // so the one found belongs to the second run.
        assertEquals(app.packageName, arrived("CatchApplicationError")!!.requestUrl!!.queryParameter("bundle"))
    }
}
