/*
 * Turns the timer's remaining milliseconds into whole seconds, so 90500 ms becomes 90, and writes
 * the formatted time into the fragment's timerView.
 */
package tanks.client.html5.mobile.lobby.components.lootboxes

import alternativa.locale.TimeUnitService
import java.util.concurrent.TimeUnit

internal class TimerTextUpdater(
        private val lootboxes: Lootboxes
) : (Long) -> Unit {
    override fun invoke(timeMs: Long) = lootboxes.timerView.setText(
            TimeUnitService.formatTime(TimeUnit.MILLISECONDS.toSeconds(timeMs).toInt())
    )
}
