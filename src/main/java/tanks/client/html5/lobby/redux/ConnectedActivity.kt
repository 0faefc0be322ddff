/*
 * An activity base whose mapStore builds its own state S from the lobby TOState store.
 */
package tanks.client.html5.lobby.redux

import com.minofen.redux.RState
import com.minofen.redux.ReduxActivity
import com.minofen.redux.Store

abstract class ConnectedActivity<S : RState>(mapStore: Store<TOState>.(S?)->S) : ReduxActivity<S, TOState>(mapStore)
