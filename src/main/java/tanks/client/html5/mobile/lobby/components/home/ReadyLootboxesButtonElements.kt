/*
 * Returns, as a function object, the four view IDs that form the ready loot boxes button, its red
 * point included.
 */
package tanks.client.html5.mobile.lobby.components.home

import tanks.client.html5.mobile.lobby.components.R

internal object ReadyLootboxesButtonElements : () -> List<Int> {
  override fun invoke(): List<Int> {
    return listOf(
        R.id.active_lootboxes_button,
        R.id.active_lootboxes_button_icon,
        R.id.lootboxes_button_text_ready,
        R.id.lootboxes_red_point
    )
  }
}
