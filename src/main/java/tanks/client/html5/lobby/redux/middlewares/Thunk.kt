/*
 * Fixes the thunk's store state type to TOState for lobby thunks.
 */
package tanks.client.html5.lobby.redux.middlewares

import com.minofen.redux.Store
import com.minofen.redux.middlewares.AbstractThunk

import tanks.client.html5.lobby.redux.TOState

open class Thunk<T>(thunk: (Store<TOState>) -> T) : AbstractThunk<T, TOState>(thunk)
