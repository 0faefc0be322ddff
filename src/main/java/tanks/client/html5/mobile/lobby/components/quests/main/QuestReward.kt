/*
 * Immutable pair of a reward count and an Int icon, compared by value.
 */
package tanks.client.html5.mobile.lobby.components.quests.main

data class QuestReward(val count:Int, val icon:Int)
