package tanks.client.html5.lobby.redux.mobilequest

import com.minofen.redux.Action

/**
 * Carries only the quest's static config, not the user's progress.
 */
data class MobileQuestSetData(
        // Количество шагов
        val countSteps: Int,
        // Список наград
        val rewards: Map<Int, Reward>,
        // Предмет, который можно купить для быстрого прохождения квеста
        val skipStepShopItemId: Long
) : Action
