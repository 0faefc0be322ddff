/*
 * Returns, as a function object, the four view IDs that form the waiting loot boxes button,
 * countdown included.
 */
package tanks.client.html5.mobile.lobby.components.home

import tanks.client.html5.mobile.lobby.components.R

internal object WaitingLootboxesButtonElements : () -> List<Int> {
  override fun invoke(): List<Int> {
    return listOf(
        R.id.inactive_lootboxes_button,
        R.id.inactive_lootboxes_button_icon,
        R.id.lootboxes_button_text,
        R.id.lootboxes_button_countdown
    )
  }
}
