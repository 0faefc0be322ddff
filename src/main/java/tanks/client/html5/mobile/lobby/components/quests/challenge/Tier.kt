/*
 * Holds one challenge tier's name, its rewards and its flags; a new tier defaults to locked and
 * not current.
 */
package tanks.client.html5.mobile.lobby.components.quests.challenge

data class Tier(
        val name: String,
        val premiumReward: TierReward,
        val reward: TierReward? = null,
        val current: Boolean = false,
        val isLocked: Boolean = true
)
