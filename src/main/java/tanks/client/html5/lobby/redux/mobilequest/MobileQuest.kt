/*
 * Holds the mobile quest state and a reducer that returns an updated copy for each quest action.
 * Static quest data and per-user progress arrive in separate actions, and each touches only its
 * own fields, so they can be applied in either order.
 */
package tanks.client.html5.lobby.redux.mobilequest

import alternativa.ServiceDelegate

import platform.client.android.handler.PlatformHandler

data class MobileQuest(
        // Количество шагов
        val countSteps: Int = 0,
        // Список наград,
        val rewards: Map<Int, Reward> = mapOf(),
        // Предмет, который можно купить для быстрого прохождения квеста
        val skipStepShopItemId: Long = 0,
        // Текущий шаг
        val currentStep: Int = 0,
        // Время, когда заканичивается текущий прогресс (ms)
        val endTime: Long = 0,
        // Можно ли забрать награду
        val waitTakePrize: Boolean = false
)

/**
 * MobileQuestInit posts its banner-removal task on this handler.
 */
internal val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

/**
 * Any other action returns the given quest unchanged.
 */
fun mobileQuestReducer(action: Any, quest: MobileQuest): MobileQuest {
    var res = quest
    when (action) {
        // Установить начальные данные квеста
        is MobileQuestSetData -> {
            res = res.copy(
                    countSteps = action.countSteps,
                    rewards = action.rewards,
                    skipStepShopItemId = action.skipStepShopItemId
            )
        }
        // Установить данные пользователя
        is MobileQuestSetUserData -> {
            val currentStep = action.currentStep
            val currentTime = System.currentTimeMillis()

            // Remaining seconds become an absolute wall-clock time in ms. For example, 90 s left
            // at time T gives endTime T + 90000.
            res = res.copy(
                    currentStep = currentStep,
                    endTime = currentTime + (action.remainingTimeInSec * 1000)
            )
        }
        is MobileQuestChangeStep -> {
            res = res.copy(
                    currentStep = action.step
            )
        }
        is MobileQuestSetWaitPrizeState -> {
            res = res.copy(
                    waitTakePrize = action.state
            )
        }
    }
    return res
}
