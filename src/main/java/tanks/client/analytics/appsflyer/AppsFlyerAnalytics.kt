/*
 * Wraps the shared AppsFlyerLib instance: initialize registers the key and a conversion listener
 * and starts tracking, and the other methods reuse that same instance for ids, purchase validation
 * and events. Only install conversion data reaches the caller.
 */
package tanks.client.analytics.appsflyer

import android.app.Application
import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

object AppsFlyerAnalytics {

    fun initialize(application: Application,
                   key: String,
                   onInstallConversionDataLoaded: (Map<String, String>?) -> Unit) {
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onInstallConversionDataLoaded(params: MutableMap<String, String>?) {
                // The map may be null and is passed on unchanged.
                onInstallConversionDataLoaded.invoke(params)
            }

            // Conversion failures, app-open attribution and attribution failures are dropped by
            // these empty bodies.
            override fun onInstallConversionFailure(p0: String?) {}
            override fun onAppOpenAttribution(p0: MutableMap<String, String>?) {}
            override fun onAttributionFailure(p0: String?) {}
        }

        with(AppsFlyerLib.getInstance()) {
            init(key, conversionDataListener, application.applicationContext)
            startTracking(application)
        }
    }

    /**
     * Returns null if the SDK throws, so callers must handle a missing id.
     */
    fun getDeviceId(context: Context) = try {
        AppsFlyerLib.getInstance().getAppsFlyerUID(context)
    } catch (ignore: Exception) {
        // ignored
        null
    }

    fun setCustomerUserId(id: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(id)
    }

    /**
     * Combines AppsFlyer's standard content, revenue and currency keys with custom keys, turning
     * every value into a string; itemId 42 and price 4.99 become "42" and "4.99".
     */
    fun createPurchaseParams(itemId: Long,
                             price: Double,
                             currency: String,
                             orderId: String,
                             deviceId: String,
                             isFirstPurchase: Boolean): Map<String, String> = mapOf(
            "first_purchase_bonus" to isFirstPurchase.toString(),
            AFInAppEventParameterName.CONTENT_ID to itemId.toString(),
            AFInAppEventParameterName.REVENUE to price.toString(),
            AFInAppEventParameterName.CURRENCY to currency,
            "order" to orderId,
            "device_id" to deviceId)

    fun validateAndTrackInAppPurchase(context: Context,
                                      publicKey: String,
                                      signature: String,
                                      purchaseData: String,
                                      price: String,
                                      currency: String,
                                      additionalParameters: Map<String, String>) = with(AppsFlyerLib.getInstance()) {
        // Inside with, this call resolves to the AppsFlyerLib method, because the lambda receiver
        // is searched before the enclosing object, so it does not recurse.
        validateAndTrackInAppPurchase(context, publicKey, signature, purchaseData, price, currency,
                additionalParameters)
    }

    fun trackEvent(context: Context, eventName: String, eventValues: Map<String, Any>) = with(AppsFlyerLib.getInstance()) {
        // Resolves to the AppsFlyerLib member in the same way, forwarding the event unchanged.
        trackEvent(context, eventName, eventValues)
    }
}
