/*
 * Shows anti-addiction and real-name messages as centered long toasts that repeat by rescheduling
 * themselves; playtime alerts choose one of five texts by minutes played.
 */
package tanks.client.lobby.models.lobby

import alternativa.ServiceDelegate
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.widget.Toast
import projects.tanks.multiplatform.panel.model.antiaddictionalert.AntiAddictionAlertModelBase

class AntiAddictionAlertModel : AntiAddictionAlertModelBase() {
    private val context: Context by ServiceDelegate(Context::class, null)

    /**
     * The bands include their upper bound: 60 gives the first text, 150 the third, 300 the fourth,
     * and anything above 300 the last.
     */
    private fun getMessage(minutesPlayedToday: Int): String {
        return when {
            minutesPlayedToday <= 60 -> "您累计在线时间已满1小时。"
            minutesPlayedToday <= 120 -> "您累计在线时间已满2小时。"
            minutesPlayedToday <= 180 -> "您累计在线时间已满3小时，请您下线休息，做适当身体活动。"
            minutesPlayedToday <= 300 -> "您已经进入疲劳游戏时间，您的游戏收益将降为正常值的50%，为了您的健康，请尽快下线休息，做适当身体活动，合理安排学习生活。"
            else -> "您已进入不健康游戏时间，为了您的健康，请您立即下线休息。如不下线，您的身体将受到损害，您的收益已降为零，直到您的累计下线时间满5小时后，才能恢复正常。"
        }
    }

    override fun realNameAndIDNumberSetError(errorMessage: String) = showMessage(errorMessage, 10)

    override fun realNameAndIDNumberSetSuccesfully(message: String) = showMessage(message, 10)

    override fun showAntiAddictionAlert(minutesPlayedToday: Int, isCurrentIDNumberCorrect: Boolean) = showMessage(getMessage(minutesPlayedToday), 7)

    private fun showMessage(message: String, count: Int) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
        // Each call re-posts itself with count - 1 after 1900 ms until count reaches 0, so count 7
        // shows eight toasts in total; the no-argument Handler binds to the calling thread's
        // Looper.
        if (count > 0) Handler().postDelayed({ showMessage(message, count - 1) }, 1900)
    }

}
