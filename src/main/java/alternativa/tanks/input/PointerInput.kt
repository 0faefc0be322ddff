/*
 * Routes up to ten game pointers from Input to registered PointerHandlers, and each handler is
 * held by at most one pointer at a time. A newly pressed pointer goes to the highest-zIndex
 * handler that accepts its position, moves of a held pointer go to that handler, and a release
 * deactivates it. Adding or removing handlers re-runs that choice for pointers already down. Once
 * closed, add and remove throw.
 */
package alternativa.tanks.input

class PointerInput(private val input: Input) {
    private var isClosed = false
    private val entries = mutableListOf<HandlerEntry>()
    /**
     * Slot i matches the binding built below for GamePointer.POINTER_i, so each pointer's events
     * always land in the same state.
     */
    private val pointerStates = Array(MAX_POINTERS) { PointerState() }
    private val pointerBindings = listOf(
            GamePointer.POINTER_0,
            GamePointer.POINTER_1,
            GamePointer.POINTER_2,
            GamePointer.POINTER_3,
            GamePointer.POINTER_4,
            GamePointer.POINTER_5,
            GamePointer.POINTER_6,
            GamePointer.POINTER_7,
            GamePointer.POINTER_8,
            GamePointer.POINTER_9
    ).mapIndexed { index, pointer -> Input.GamePointerBinding(pointer) { event -> handlePointerEvent(index, event) } }

    init {
        input.addPointerBindings(pointerBindings)
    }

    private fun handlePointerEvent(pointerIndex: Int, e: GamePointerEvent) {
        val pointer = pointerStates[pointerIndex]
        // Coordinates are stored before deactivation, so the handler's deactivate receives the
        // release position.
        pointer.x = e.x
        pointer.y = e.y
        pointer.isActive = e.isActive
        if (pointer.isActive) {
            if (e.wasActive) {
                pointer.handlerEntry?.handler?.update(e.x, e.y)
            } else {
                // Only the top matching handler is tried. If another pointer already holds it,
                // this pointer stays unassigned and does not fall through to a lower handler.
                selectHandlerEntry(e.x, e.y)?.takeIf { !it.isActive }?.let { pointer.activate(it) }
            }
        } else {
            pointer.deactivateHandler()
        }
    }

    /**
     * Returns the first accepting entry in list order, which add keeps sorted by descending
     * zIndex.
     */
    private fun selectHandlerEntry(x: Float, y: Float): HandlerEntry? {
        val size = entries.size
        for (i in 0 until size) {
            val entry = entries[i]
            if (entry.handler.canActivate(x, y)) return entry
        }
        return null
    }

    /**
     * Registers [handler] with [zIndex].
     */
    fun add(handler: PointerHandler, zIndex: Int = 0) {
        if (isClosed) throw IllegalStateException("PointerInput is closed")
        if (entries.any { it.handler == handler }) throw IllegalStateException("Handler already exists")
        val entry = HandlerEntry(handler, zIndex)
        entries.add(entry)
        // sortByDescending is stable, so handlers with equal zIndex keep their registration order
        // and the earlier one wins ties.
        if (entries.size > 1) entries.sortByDescending { it.zIndex }
        tryActivateNewHandler(entry)
    }

    private fun tryActivateNewHandler(entry: HandlerEntry) {
        // If the new handler is now the top choice for a pressed pointer, it takes that pointer
        // and deactivates whatever handler the pointer held.
        pointerStates.firstOrNull { it.isActive && selectHandlerEntry(it.x, it.y) == entry }?.activate(entry)
    }

    /**
     * Removes [handler].
     */
    fun remove(handler: PointerHandler) {
        if (isClosed) throw IllegalStateException("PointerInput is closed")
        entries.removeAll { it.handler == handler }
        // The entry is already gone from the list, so the reselection that follows cannot pick the
        // removed handler again.
        pointerStates.firstOrNull { it.handlerEntry?.handler == handler }?.deactivateHandler()
        tryActivateAnyHandler()
    }

    // Hands the first free active pointer over to a matching handler, at most one per call.
    private fun tryActivateAnyHandler() {
        val size = pointerStates.size
        for (i in 0 until size) {
            val pointer = pointerStates[i]
            if (pointer.isActive && pointer.handlerEntry === null) {
                val entry = selectHandlerEntry(pointer.x, pointer.y)
                if (entry != null && !entry.isActive) {
                    pointer.activate(entry)
                    return
                }
            }
        }
    }

    /**
     * Closes this input. Removes all registered handlers and unbinds the pointers from the input.
     */
    fun close() {
        if (isClosed) return
        isClosed = true
        pointerStates.forEach { it.deactivateHandler() }
        entries.clear()
        input.removePointerBindings(pointerBindings)
    }

    private class HandlerEntry(val handler: PointerHandler, val zIndex: Int, var isActive: Boolean = false)

    private class PointerState(var isActive: Boolean = false, var x: Float = 0f, var y: Float = 0f, var handlerEntry: HandlerEntry? = null) {

        /**
         * Activating the same entry again does nothing. Otherwise the old handler is deactivated
         * at the current position before the new one is activated there.
         */
        fun activate(entry: HandlerEntry) {
            if (handlerEntry != entry) {
                deactivateHandler()
                entry.handler.activate(x, y)
                entry.isActive = true
                handlerEntry = entry
            }
        }

        fun deactivateHandler() {
            handlerEntry?.let {
                it.isActive = false
                it.handler.deactivate(x, y)
                handlerEntry = null
            }
        }
    }

    companion object {
        private const val MAX_POINTERS = 10
    }
}
