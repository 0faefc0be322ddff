/*
 * Immutable lootbox state that the reducer replaces by copy; it starts not loaded, with no keys or
 * rewards.
 */
package tanks.client.lobby.redux.lootboxes

data class LootBoxes(
        val loadingState: ContainersLoadingState = ContainersLoadingState.NOT_LOADED,
        val keys: List<Int> = listOf(),
        val rewards: List<LootBoxRewardWithMultiplier> = listOf(),
        val openingFailed: Boolean = false,
        val openAmount: Int = 0,
        val showNotificator: Boolean = false
)
