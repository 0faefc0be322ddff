/*
 * Restarts the app by scheduling its launch activity through AlarmManager about 100 ms ahead and
 * then ending the process. configure must run before doRestart, because context is a lateinit
 * field.
 */
package alternativa.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.util.Log

object ApplicationRestartUtils{

    /**
     * Reading this before configure throws, and doRestart's catch turns that into a log line.
     */
    private lateinit var context: Context

    fun configure(c: Context){
        context = c
    }

    fun doRestart() {
        try {
            context.packageManager?.run {
                with(getLaunchIntentForPackage(context.packageName)) {
                    if (this != null) {
                        this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this
                        // request code; from Android 12 on, a pending intent must say it is immutable.
                        val activity = PendingIntent.getActivity(context, 223344, this, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).run {
                            set(AlarmManager.RTC, System.currentTimeMillis() + 100, activity)
                        }
                        // The process ends here at once, and the alarm set above relaunches the
                        // activity.
                        System.exit(0)
                    } else {
                        // Failure paths only log, so the process keeps running without a restart.
                        Log.e(ContentValues.TAG, "Was not able to restart application, mStartActivity null")
                    }
                }
            } ?: Log.e(ContentValues.TAG, "Was not able to restart application, PM null")
        } catch (ex: Exception) {
            Log.e(ContentValues.TAG, "Was not able to restart application")
        }
    }


}
