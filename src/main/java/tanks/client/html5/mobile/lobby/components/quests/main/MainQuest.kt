/*
 * Holds one main quest's display data; by default it has no rewards, zero progress and a finish
 * target of 10.
 */
package tanks.client.html5.mobile.lobby.components.quests.main

data class MainQuest(val name: String, val rewards: List<QuestReward> = emptyList(), val progress: Int = 0,
                     val finishCriteria: Int = 10, val nextQuestTime: Long = 0, val needPremium: Boolean = false,
                     val isPremium: Boolean = false)
