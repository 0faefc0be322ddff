/*
 * A fragment base like ConnectedActivity, except mapStore takes the store as a plain first
 * parameter.
 */
package tanks.client.html5.lobby.redux

import com.minofen.redux.RState
import com.minofen.redux.ReduxFragment
import com.minofen.redux.Store

abstract class ConnectedFragment<S : RState>(mapStore: (Store<TOState>, S?) -> S) : ReduxFragment<S, TOState>(mapStore)
