/*
 * Sends one analytics event to both YandexMetrica and Crashlytics Answers, with the parameter and
 * value as a single attribute. Any exception is logged rather than thrown, and a failure in the
 * first call skips the second.
 */
package tanks.client.html5.lobby.redux.metrics

import alternativa.AlternativaLogger

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.CustomEvent
import com.yandex.metrica.YandexMetrica

object StatisticsSender {

    fun sendEvent(eventName: String, eventParameter: String, eventValue: String = "") {
        runCatching {
            YandexMetrica.reportEvent(eventName, mapOf(eventParameter to eventValue))
            Crashlytics.getInstance().answers.logCustom(
                    CustomEvent(eventName).apply {
                        putCustomAttribute(eventParameter, eventValue)
                    }
            )
        }.onFailure { AlternativaLogger.error(this, it) }
    }

}
