/*
 * Immutable record of one loot box kind and its held amount.
 */
package tanks.client.html5.lobby.redux.lootboxes

data class LootBox(val id: Long, val type: LootBoxType, val amount: Int,
                   val name: String, val description: String?, val freeForAd: Boolean = false)
