/*
 * Redux action naming a news item to remove by its Long id.
 */
package tanks.client.html5.lobby.redux.section

import com.minofen.redux.Action

data class RemoveNewsItemAction(val newsId: Long) : Action
