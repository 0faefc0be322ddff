/*
 * Redux action that carries one Boolean value for the mobile quest.
 */
package tanks.client.html5.lobby.redux.mobilequest

import com.minofen.redux.Action

data class MobileQuestSetWaitPrizeState(val state: Boolean) : Action
