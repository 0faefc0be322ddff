/*
 * Gets a Firebase push token on Android and sends it to the server when the object loads. The
 * constructor subscribes to the "news" topic and caches the token once that subscription
 * completes. objectLoaded sends only the token cached by that point.
 */
package tanks.client.lobby.models.entrance

import alternativa.AlternativaLogger
import alternativa.client.model.ObjectLoadListener
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import projects.tanks.multiplatform.entrance.model.entrance.notificationtoken.NotificationTokenModelBase
import projects.tanks.multiplatform.entrance.model.users.pushnotification.NotificationClientPlatform

class NotificationTokenModel(context: Context) : NotificationTokenModelBase(), ObjectLoadListener {

    private var token: String? = null

    /**
     * Any Firebase failure is logged and leaves token null, so objectLoaded then sends nothing.
     */
    init {
        try {
            FirebaseApp.initializeApp(context)
            FirebaseMessaging.getInstance().subscribeToTopic("news").addOnCompleteListener {
                val global = FirebaseInstanceId.getInstance()
                global.getToken()?.let {
                    token = it
                }
            }
        } catch (e: Throwable) {
            AlternativaLogger.error(this, e)
        }
    }

    override fun objectLoaded() {
        token?.let { server.storeToken(NotificationClientPlatform.ANDROID, it) }
    }
}
