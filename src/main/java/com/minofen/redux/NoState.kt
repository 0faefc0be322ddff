package com.minofen.redux

/**
 * The mapped state of a screen that reads nothing from the store.
 */
object NoState : RState
