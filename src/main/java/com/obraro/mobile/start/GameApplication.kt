/*
 * This is process-wide setup, done before the client starts. Each library is configured in
 * onCreate, in the order written. ClientStart.start then registers the services and begins
 * connecting, with logging already configured.
 */
package com.obraro.mobile.start

import alternativa.AlternativaLoggerConfigurator
import alternativa.utils.ApplicationRestartUtils
import android.app.Application
import com.obraro.mobile.R
import com.vk.sdk.VKSdk
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import tanks.client.analytics.appsflyer.AppsFlyerAnalytics
import tanks.client.analytics.firebase.FirebaseAnalytics
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsConfig

/**
 * The application of the manifest: configures logging, restarts, analytics, VK's sign-in and ads, then starts the client
 * (services, activators, connection) before any activity is built.
 */
class GameApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // versionName can be null; in that case the logger is given an empty string.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        AlternativaLoggerConfigurator.configureLogger(this, packageName, versionName,
                getString(R.string.sentry_dsn), getString(R.string.proguard_sentry_uuid))
        ApplicationRestartUtils.configure(this)
        FirebaseAnalytics.initialize(this)
        YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_metrica_api_key)).build())
        // The callback passed here is an empty lambda, so nothing runs when it fires.
        AppsFlyerAnalytics.initialize(this, getString(R.string.appsflyer_dev_key)) {}
        VKSdk.initialize(this)
        UnityAdsConfig.configure(getString(R.string.unity_ads_game_id), resources.getBoolean(R.bool.unity_ads_test_mode))
        ClientStart.start(this)
    }
}
