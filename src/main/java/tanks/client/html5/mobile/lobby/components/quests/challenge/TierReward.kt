/*
 * Describes one tier reward: its name, count, icon and lock state.
 */
package tanks.client.html5.mobile.lobby.components.quests.challenge

data class TierReward(
        val name: String,
        val count: Int,
        val icon: Int,
        val isLocked: Boolean = true
)
