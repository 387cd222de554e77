/*
 * Callback pair through which a caller receives conversion data, which may be null, or a failure
 * message.
 */
package com.solnevel.media.helper

import com.solnevel.media.helper.network.models.postmodel.ConversionDataObject

interface TridentConversionListener {

    fun onConversionDataSuccess(data: ConversionDataObject?)
    fun onConversionDataFail(errorMessage: String)

}
