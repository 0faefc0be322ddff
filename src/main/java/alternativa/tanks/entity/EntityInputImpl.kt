/*
 * Keeps an entity's action and pointer bindings whether or not input is enabled, and copies them
 * into an Input only while one is attached. enableInput pushes the stored bindings to the given
 * Input and disableInput withdraws them. Add and remove calls in between update both the list and
 * any attached Input.
 */
package alternativa.tanks.entity

import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.input.GameActionId
import alternativa.tanks.input.GameAxisId
import alternativa.tanks.input.GamePointerEvent
import alternativa.tanks.input.GamePointerId
import alternativa.tanks.input.Input

class EntityInputImpl : EntityInput {

    private var input: Input? = null

    private val actionBindings = ArrayList<Input.GameActionBinding>()

    private val pointerBindings = ArrayList<Input.GamePointerBinding>()

    /**
     * Reads 0 while input is disabled.
     */
    override fun getAxisValue(gameAxisId: GameAxisId): Float =
        input?.getAxisValue(gameAxisId) ?: 0.0f

    override fun addActionBinding(gameActionId: GameActionId, listener: (GameActionEvent) -> Unit) {
        val binding = Input.GameActionBinding(gameActionId, listener)
        actionBindings.add(binding)
        input?.addActionBinding(binding)
    }

    override fun removeActionBinding(gameActionId: GameActionId, listener: (GameActionEvent) -> Unit) {
        // Collects every binding with the same id and an equal listener, so duplicates are removed
        // together and an unmatched pair changes nothing.
        val binding = actionBindings.filter {
            it.gameActionId == gameActionId && it.listener == listener
        }
        actionBindings.removeAll(binding)
        input?.removeActionBindings(binding)
    }

    override fun addPointerBinding(gamePointerId: GamePointerId, listener: (GamePointerEvent) -> Unit) {
        val binding = Input.GamePointerBinding(gamePointerId, listener)
        pointerBindings.add(binding)
        input?.addPointerBinding(binding)
    }

    override fun removePointerBinding(gamePointerId: GamePointerId, listener: (GamePointerEvent) -> Unit) {
        val binding = pointerBindings.filter {
            it.gamePointerId == gamePointerId && it.listener == listener
        }
        pointerBindings.removeAll(binding)
        input?.removePointerBindings(binding)
    }

    fun enableInput(input: Input) {
        // Detaches from any previous Input first, so the bindings leave it before joining the new
        // one.
        disableInput()
        input.addActionBindings(actionBindings)
        input.addPointerBindings(pointerBindings)
        this.input = input
    }

    fun disableInput() {
        input?.apply {
            removeActionBindings(actionBindings)
            removePointerBindings(pointerBindings)
        }
        input = null
    }

}
