/*
 * Returns, as a function object, the three view IDs that form the ready quests button.
 */
package tanks.client.html5.mobile.lobby.components.home

import tanks.client.html5.mobile.lobby.components.R

internal object ReadyQuestsButtonElements : () -> List<Int> {
  override fun invoke(): List<Int> {
    return listOf(
        R.id.active_quests_button,
        R.id.active_quests_button_icon,
        R.id.quests_button_text_ready
    )
  }
}
