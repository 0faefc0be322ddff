package com.minofen.redux

/**
 * The action a new state holds before anything was dispatched.
 */
class NoAction : Action
