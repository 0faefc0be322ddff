/*
 * Sets up crash reporting once per app run. configureLogger stores the app identifiers in shared
 * singleton fields and sets the run flag before it starts Sentry and Crashlytics, so these are set
 * even when reporting setup fails.
 */
package alternativa

import android.content.Context
import android.util.Log

import com.crashlytics.android.Crashlytics

import io.fabric.sdk.android.Fabric
import io.sentry.Sentry
import io.sentry.SentryClient
import io.sentry.android.AndroidSentryClientFactory

object AlternativaLoggerConfigurator {
    var sentryClient: SentryClient? = null

    /**
     * Reading any of these lateinit fields before configureLogger has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationId: String
    lateinit var versionName: String
    lateinit var proguardSentryUUID: String

    private var runningFromApplication: Boolean = false

    fun isRunningFromApplication(): Boolean = runningFromApplication

    fun configureLogger(applicationContext: Context, applicationId: String, versionName: String, sentryDSN: String, proguardSentryUUID: String) {
        this.applicationId = applicationId
        this.versionName = versionName
        this.proguardSentryUUID = proguardSentryUUID
        runningFromApplication = true
        // A throw from Sentry.init leaves sentryClient null. A throw from Fabric.with happens
        // after sentryClient is assigned, so it stays set. Either way the error is only logged.
        try {
            val client = Sentry.init(sentryDSN, AndroidSentryClientFactory(applicationContext))
            client.release = versionName
            sentryClient = client
            Fabric.with(applicationContext, Crashlytics())
        } catch (e: Throwable) {
            Log.e("AlternativaLogger", e.message ?: "", e)
        }
    }
}
