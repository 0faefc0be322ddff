/*
 * Callback that turns milliseconds left into short formatted whole seconds, truncating, and sets
 * the result as the button's timer text.
 */
package tanks.client.html5.mobile.lobby.components.home

import alternativa.locale.TimeUnitService

internal class UpgradeTimerTextUpdater(
  private val button: HomeScreenButton
) : (Long) -> Unit {
  override fun invoke(rechargingInMillis: Long) {
    val text: String = TimeUnitService.shortFormatTime((rechargingInMillis / 1000).toInt())
    button.timerText = text
  }
}
