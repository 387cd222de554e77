// Stand-in for Google Play services' AdvertisingIdClient, which needs Play services on a device:
// the advertising ID is a random UUID made once per process.
package com.google.android.gms.ads.identifier

import android.content.Context
import java.util.UUID

object AdvertisingIdClient {

    private val id = UUID.randomUUID().toString()

    fun getAdvertisingIdInfo(context: Context) = Info(id)

    class Info(val id: String?)
}
