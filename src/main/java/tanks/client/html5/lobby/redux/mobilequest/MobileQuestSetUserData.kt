/*
 * Action giving the user's current step and the seconds left on the quest.
 */
package tanks.client.html5.lobby.redux.mobilequest

import com.minofen.redux.Action

data class MobileQuestSetUserData(
        // Текущий шаг
        val currentStep: Int,
        val remainingTimeInSec: Long

) : Action
