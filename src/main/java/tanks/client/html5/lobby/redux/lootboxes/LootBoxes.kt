/*
 * Loot box state with at most one box per type, plus rewards, timing and flags, all defaulting to
 * empty, zero or false.
 */
package tanks.client.html5.lobby.redux.lootboxes

data class LootBoxes(
        val lootBoxes: Map<LootBoxType, LootBox> = emptyMap(),
        val rewards: List<LootBoxRewardWithMultiplier> = emptyList(),
        val timeToGiveLootBox: Long = 0,
        val periodOfGiveLootBoxInSec: Int = 0,
        val openingFailed: Boolean = false,
        val adsAvailable: Boolean = false)
