/*
 * Flat record of one ad conversion, holding its campaign, ad group, network and attribution
 * fields, with the timestamp kept as a plain string.
 */
package com.solnevel.media.helper.network.models.postmodel

import androidx.annotation.Keep

/**
 * With no SerializedName annotations, any reflective JSON mapping uses the property names as keys,
 * so renaming a property changes its key.
 */
@Keep
data class ConversionDataObject(
    val adEventId: String,
    val adGroupId: String,
    val adGroupName: String,
    val adType: String,
    val attributed: Boolean,
    val campaignId: String,
    val campaignName: String,
    val errors: List<Any>,
    val externalId: String,
    val networkSubtype: String,
    val networkType: String,
    val source: String,
    val timestamp: String ,
)
