package com.obraro.mobile.start

import alternativa.AlternativaLoggerConfigurator
import alternativa.utils.ApplicationRestartUtils
import android.app.Application
import com.obraro.mobile.R

/**
 * The application of the manifest: configures logging and restarts, then starts the client
 * (services, activators, connection) before any activity is built.
 */
class GameApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        AlternativaLoggerConfigurator.configureLogger(this, packageName, versionName,
                getString(R.string.sentry_dsn), getString(R.string.proguard_sentry_uuid))
        ApplicationRestartUtils.configure(this)
        ClientStart.start(this)
    }
}
