/*
 * Obtains a push-notification token at construction and reports it to the server once the object
 * loads. The constructor initializes Firebase with the given context and subscribes to the "news"
 * topic. When that subscription completes, it stores the instance token. objectLoaded then sends
 * the token, tagged as Android, but only if it has already arrived.
 */
package tanks.client.html5.lobby.models.entrance

import alternativa.AlternativaLogger
import alternativa.client.model.ObjectLoadListener

import android.content.Context

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

import projects.tanks.multiplatform.entrance.model.entrance.notificationtoken.INotificationTokenModelBase
import projects.tanks.multiplatform.entrance.model.entrance.notificationtoken.NotificationTokenModelBase
import projects.tanks.multiplatform.entrance.model.users.pushnotification.NotificationClientPlatform

class NotificationTokenModel(context: Context): NotificationTokenModelBase(), INotificationTokenModelBase, ObjectLoadListener {
    /**
     * Stays null if setup throws, which is only logged, or if loading happens before the
     * subscription callback runs; in either case nothing is sent.
     */
    private var token: String? = null
    init {
        try {
            FirebaseApp.initializeApp(context)
            FirebaseMessaging.getInstance().subscribeToTopic("news")
                .addOnCompleteListener { _ ->
                    FirebaseInstanceId.getInstance().token?.let {
                        token = it
                    }
                }
        } catch (throwable: Throwable) {
            AlternativaLogger.error(this, throwable)
        }
    }

    override fun objectLoaded() {
        token?.let { server.storeToken(NotificationClientPlatform.ANDROID, it) }
    }
}
