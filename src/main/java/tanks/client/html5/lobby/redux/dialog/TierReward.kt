/*
 * Holds one reward entry with its name, count and optional preview resource.
 */
package tanks.client.html5.lobby.redux.dialog

data class TierReward(
    val name: String,
    val count: Int,
    val previewResourceId: Int = 0
)
