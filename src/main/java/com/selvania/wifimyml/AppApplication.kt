/*
 * Stores the running Application in a static field once onCreate runs; the field is null before
 * that.
 */
package com.selvania.wifimyml

import android.app.Application

class AppApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        var application: AppApplication? = null
    }
}
