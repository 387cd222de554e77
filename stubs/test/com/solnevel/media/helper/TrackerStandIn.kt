// Stand-in for the tracker server: an HTTP server on 127.0.0.1, at baseUrl, for ApiService's three
// calls. It keeps each referrer by deviceId and answers Conversion from the posted body and the
// referrer kept for its deviceId.
package com.solnevel.media.helper

import com.google.gson.Gson
import com.solnevel.media.helper.network.models.postmodel.ConversionDataObject
import com.solnevel.media.helper.network.models.postmodel.PostBody
import com.solnevel.media.helper.network.models.refferer.ReffererModel
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

object TrackerStandIn {

    private val gson = Gson()
    private val referrers = ConcurrentHashMap<String, ReffererModel>()
    /** What arrived, oldest first */
    val requests = LinkedBlockingQueue<RecordedRequest>()

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
    }
    /** Where ApiService's paths resolve: the value for trident.baseUrl */
    val baseUrl = server.url("/api/").toString()

    private fun answer(request: RecordedRequest): MockResponse {
        requests.add(request)
        val text = request.body.clone().readUtf8()
        return when (request.requestUrl!!.pathSegments.last()) {
            "GoogleRefferer" -> gson.fromJson(text, ReffererModel::class.java).let { referrers[it.deviceId] = it; MockResponse() }
            "Conversion" -> MockResponse().setBody(gson.toJson(conversion(gson.fromJson(text, PostBody::class.java))))
            else -> MockResponse()
        }
    }

    private fun conversion(body: PostBody): ConversionDataObject {
        val url = referrers[body.device.deviceId]?.let { "http://referrer/?${it.referrerUrl}".toHttpUrl() }
        fun utm(name: String) = url?.queryParameter("utm_$name") ?: ""
        return ConversionDataObject("", "", "", "", utm("campaign").isNotEmpty(), "", utm("campaign"), emptyList(),
            body.device.deviceId, "", utm("medium"), utm("source"), body.conversion.timestamp)
    }
}
