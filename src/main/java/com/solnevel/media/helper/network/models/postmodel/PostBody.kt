/*
 * Top-level request body that combines the conversion type with the app, device and conversion
 * objects into one nested JSON document.
 */
package com.solnevel.media.helper.network.models.postmodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each nested object is written under its own key, so the JSON nests app, device and conversion
 * beside conversionType.
 */
@Keep
data class PostBody(
    @SerializedName("conversionType")
    val conversionType: Int,
    @SerializedName("app")
    val app: App,
    @SerializedName("device")
    val device: Device,
    @SerializedName("conversion")
    val conversion: Conversion
)
