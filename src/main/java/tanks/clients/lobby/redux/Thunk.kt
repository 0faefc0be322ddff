/*
 * Thunk type tied to the lobby store, wrapping a function that receives that store.
 */
package tanks.clients.lobby.redux

import com.minofen.redux.Store
import com.minofen.redux.middlewares.AbstractThunk

open class Thunk<T>(thunk: (Store<TOState>) -> T) : AbstractThunk<T, TOState>(thunk)
