package com.minofen.redux

/**
 * State that an activity or fragment maps out of the store.
 */
interface RState
