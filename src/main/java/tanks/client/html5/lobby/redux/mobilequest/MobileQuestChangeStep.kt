/*
 * Action that replaces only the quest's current step.
 */
package tanks.client.html5.lobby.redux.mobilequest

import com.minofen.redux.Action

data class MobileQuestChangeStep(
        val step: Int
) : Action
