// Stand-in for the Play Store's install referrer service, under Robolectric: installs a Play Store
// package and a service that the real InstallReferrerClient binds to and that answers the given
// referrer and times. Without install() the client answers as on a device without the Play Store.
package com.solnevel.media.helper

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object PlayStoreStandIn {

    fun install(referrer: String, clickSeconds: Long, installSeconds: Long) {
        val app = RuntimeEnvironment.getApplication()
        val action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        shadowOf(app.packageManager).run {
            installPackage(PackageInfo().apply { packageName = service.packageName; longVersionCode = 80837300 })
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(action))
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(action).setComponent(service), service,
            object : IGetInstallReferrerService.Stub() {
                override fun c(request: Bundle) = Bundle().apply {
                    putString("install_referrer", referrer)
                    putLong("referrer_click_timestamp_seconds", clickSeconds)
                    putLong("install_begin_timestamp_seconds", installSeconds)
                }
            })
    }
}
