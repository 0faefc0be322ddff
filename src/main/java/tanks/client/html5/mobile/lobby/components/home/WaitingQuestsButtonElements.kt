/*
 * Returns, as a function object, the four view IDs that form the waiting quests button, countdown
 * included.
 */
package tanks.client.html5.mobile.lobby.components.home

import tanks.client.html5.mobile.lobby.components.R

internal object WaitingQuestsButtonElements : () -> List<Int> {
  override fun invoke(): List<Int> {
    return listOf(
        R.id.inactive_quests_button,
        R.id.inactive_quests_button_icon,
        R.id.quests_button_text,
        R.id.quests_button_countdown
    )
  }
}
