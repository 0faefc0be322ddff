/*
 * Holds one shared Firebase Analytics instance, which initialize sets and logEvent forwards events
 * to.
 */
package tanks.client.analytics.firebase

import android.content.Context
import android.os.Bundle

object FirebaseAnalytics {
    var firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics? = null

    fun initialize(context: Context) {
        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)
    }

    fun logEvent(name: String, params: Bundle) {
        // Events logged before initialize runs are silently dropped.
        firebaseAnalytics?.logEvent(name, params)
    }
}
