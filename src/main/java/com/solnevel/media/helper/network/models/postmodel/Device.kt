/*
 * Describes the device and the app build for the request, using fixed JSON keys that match the
 * property names.
 */
package com.solnevel.media.helper.network.models.postmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * idType is a raw integer code and limitAdTracking a flag, and nothing here checks either value.
 */
@Keep
data class Device(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("osVersion")
    val osVersion: String,
    @SerializedName("sdkVersion")
    val sdkVersion: String,
    @SerializedName("idType")
    val idType: Int,
    @SerializedName("limitAdTracking")
    val limitAdTracking: Boolean
)
