package alternativa.tanks.entity

import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.input.GameActionId
import alternativa.tanks.input.GameAxisId
import alternativa.tanks.input.GamePointerEvent
import alternativa.tanks.input.GamePointerId

/**
 * An entity's view of the game input: axes and bindings that live while the entity's input is
 * enabled.
 */
interface EntityInput {
    fun getAxisValue(gameAxisId: GameAxisId): Float

    fun addActionBinding(gameActionId: GameActionId, listener: (GameActionEvent) -> Unit)

    fun removeActionBinding(gameActionId: GameActionId, listener: (GameActionEvent) -> Unit)

    fun addPointerBinding(gamePointerId: GamePointerId, listener: (GamePointerEvent) -> Unit)

    fun removePointerBinding(gamePointerId: GamePointerId, listener: (GamePointerEvent) -> Unit)
}
