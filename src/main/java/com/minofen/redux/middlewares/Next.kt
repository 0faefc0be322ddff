package com.minofen.redux.middlewares

/**
 * The dispatch function a middleware hands each action on to.
 */
typealias Next = (action: Any) -> Any
