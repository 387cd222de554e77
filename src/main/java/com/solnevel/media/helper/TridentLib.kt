/*
 * Holds a lazily created shared TridentManager, built over an ApiHelper that wraps the Retrofit
 * service, and keeps internal test-mode state. setTestResponse stores a fixed request body.
 * setFacebookNamingTestResponse stores a data string and a key and sets the naming test flag to 1.
 */
package com.solnevel.media.helper

import com.solnevel.media.helper.network.ApiHelper
import com.solnevel.media.helper.network.RetrofitBuilder
import com.solnevel.media.helper.network.models.postmodel.App
import com.solnevel.media.helper.network.models.postmodel.Conversion
import com.solnevel.media.helper.network.models.postmodel.Device
import com.solnevel.media.helper.network.models.postmodel.PostBody

object TridentLib {
    private var tridentManager: TridentManager? = null

    /**
     * Builds the manager on the first call only, and later calls return that same instance.
     */
    fun getInstance(): TridentManager {
        if (tridentManager == null) {
            val apiHelper = ApiHelper(RetrofitBuilder.apiService)
            tridentManager = TridentManager( apiHelper)
        }
        return tridentManager!!
    }

    /**
     * Null until setTestResponse is called.
     */
    internal var testPostBody: PostBody? = null
    fun setTestResponse() {
        testPostBody = createTestBody()

    }

    // Builds a fixed request body with constant test values
    private fun createTestBody(): PostBody {
        val sdkKey = "test key"
        val testApp = App(sdkKey)

        val deviceId = "7c4a60f5-f6e7-44e0-8461-49b1d63a5ec5"

        val testDevice = Device(deviceId, "7.0", "11", "1.0.1", 0, false)

        val conversion = Conversion("1667545626.653091")
        return PostBody(0, testApp, testDevice, conversion)
    }

    /**
     * Zero until setFacebookNamingTestResponse runs and sets it to 1; nothing in this object
     * resets it.
     */
    internal var facebookNamingTestMode = 0
    internal var dataString: String? = null
    internal var decryptionKeyString: String? = null
    fun setFacebookNamingTestResponse(data: String, decryptionKey : String) {
        facebookNamingTestMode = 1
        dataString = data
        decryptionKeyString=decryptionKey
    }
}
