/*
 * Writes milliseconds left into the card countdown text of the given view as short formatted whole
 * seconds, truncating, so 1,999 ms shows as 1 second.
 */
package tanks.client.html5.mobile.lobby.components.home

import alternativa.locale.TimeUnitService

import android.view.View
import android.widget.TextView

import tanks.client.html5.mobile.lobby.components.R

internal class CardCountdownUpdater(private val view: View) : (Long) -> Unit {
  override fun invoke(timeLeft: Long) {
    view.findViewById<TextView>(R.id.card_countdown).text =
        TimeUnitService.shortFormatTime(((timeLeft / 1000).toInt()))
  }
}
