/*
 * Data holder for a Facebook account id plus ad, ad group, campaign and campaign group ids and
 * names, all non-null strings.
 */
package com.solnevel.media.helper.network.models.facebookmodel

data class FacebookModelMain(
    val account_id: String,
    val ad_id: String,
    val ad_objective_name: String,
    val adgroup_id: String,
    val adgroup_name: String,
    val campaign_group_id: String,
    val campaign_group_name: String,
    val campaign_id: String,
    val campaign_name: String
)
