package tanks.client.html5.lobby.redux

import com.minofen.redux.Store

/**
 * A store middleware: takes the store and the next dispatch function, returns the wrapping one.
 */
typealias MiddlewareFun<STATE> = (Store<STATE>, (Any) -> Any) -> (Any) -> Any
