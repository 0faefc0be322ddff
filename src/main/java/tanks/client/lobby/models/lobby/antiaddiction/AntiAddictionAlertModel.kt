/*
 * Shows an anti-addiction alert as a centered long toast. The message is picked by today's minutes
 * played, and the toast is shown again several times so it stays on screen.
 */
package tanks.client.lobby.models.lobby.antiaddiction

import alternativa.ServiceDelegate

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.widget.Toast

import projects.tanks.multiplatform.panel.model.antiaddiction.alert.AntiAddictionAlertModelBase

class AntiAddictionAlertModel : AntiAddictionAlertModelBase() {

    private val context: Context by ServiceDelegate(Context::class, null)

    /**
     * A count of 7 gives eight toasts in total: the first, then seven more, each posted 1900 ms
     * after the one before.
     */
    override fun showAntiAddictionAlert(minutesPlayedToday: Int, isCurrentIDNumberCorrect: Boolean) = showMessage(getMessage(minutesPlayedToday), 7)

    // Re-shows the long toast so the message stays visible for several toast durations
    private fun showMessage(message: String, count: Int) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()

        // The toast for count 0 is still shown, and this check then stops the chain.
        if (count <= 0) return
        // Handler() with no arguments binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        Handler().postDelayed({
            showMessage(message, count - 1)
        }, 1900)

    }

    /**
     * Branches are tested top to bottom, so the first bound reached wins: 90 minutes fails <= 60
     * and matches <= 120, and anything above 300 falls to else.
     */
    private fun getMessage(minutesPlayedToday: Int) = when {
        minutesPlayedToday <= 60 -> "您累计在线时间已满1小时。"
        minutesPlayedToday <= 2 * 60 -> "您累计在线时间已满2小时。"
        minutesPlayedToday <= 3 * 60 -> "您累计在线时间已满3小时，请您下线休息，做适当身体活动。"
        minutesPlayedToday <= 5 * 60 -> "您已经进入疲劳游戏时间，您的游戏收益将降为正常值的50%，为了您的健康，请尽快下线休息，做适当身体活动，合理安排学习生活。"
        else ->
            "您已进入不健康游戏时间，为了您的健康，请您立即下线休息。如不下线，您的身体将受到损害，您的收益已降为零，直到您的累计下线时间满5小时后，才能恢复正常。"
    }
}
