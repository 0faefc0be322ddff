package com.minofen.redux

/**
 * An action meant for the model listeners of one game object, the one whose id is [id].
 */
abstract class GameObjectAction(open val id: Long) : Action
