/*
 * Turns raw device input (analog axes, keys and pointers) into game-level axes, actions and
 * pointers, and passes their changes to registered listeners. Callers push device state through
 * setAxisValue, setKeyState and setPointerState, then call processInput once per frame; it runs
 * pointers, axes and actions in that order. Mappings link device ids to game ids, and bindings
 * attach listeners to game actions and pointers. Edge flags collect between two processInput calls
 * and are reset at the end of each pass, so each binding gets at most two events per frame. One
 * event object per kind is reused for every dispatch, so listeners must read its fields during the
 * call.
 */
package alternativa.tanks.input

import com.carrotsearch.hppc.ObjectObjectHashMap

class Input {

    /**
     * Latest raw value per device axis, created on the first setAxisValue; processAxes reads it by
     * id.
     */
    private val deviceAxes = ObjectObjectHashMap<DeviceAxisId, DeviceAxis>()
    /**
     * Keys are created on first use by either setKeyState or mapAction, so a key can be mapped
     * before it is ever pressed.
     */
    private val deviceKeys = ObjectObjectHashMap<DeviceKeyId, DeviceKey>()
    private val devicePointers = ObjectObjectHashMap<DevicePointerId, DevicePointer>()
    /**
     * Only these three game maps are cleared by removeMappings; device entries and their mapping
     * lists stay, and lookups of missing game entries are skipped.
     */
    private val gameAxes = ObjectObjectHashMap<GameAxisId, GameAxis>()
    private val gameActions = ObjectObjectHashMap<GameActionId, GameAction>()
    private val gamePointers = ObjectObjectHashMap<GamePointerId, GamePointer>()

    // Bindings are copied into the buffers before dispatch so listeners may change the binding lists.
    private val actionBindings = mutableListOf<GameActionBinding>()
    /**
     * Filled and emptied within a single processActions call.
     */
    private val actionBindBuffer = arrayListOf<GameActionBinding>()
    private val pointerBindings = mutableListOf<GamePointerBinding>()
    private val pointerBindindgBuffer = arrayListOf<GamePointerBinding>()

    // Reused for every dispatched event.
    private val actionEvent = GameActionEventImpl()
    private val pointerEvent = GamePointerEventImpl()

    /**
     * Throws IllegalArgumentException if this device axis is already mapped to the game axis. The
     * device value is multiplied by scale, so a value of 0.5 with scale -2 contributes -1 before
     * clamping.
     */
    fun mapAxis(gameAxisId: GameAxisId, deviceAxisId: DeviceAxisId, scale: Float = 1.0f) {
        require(!hasAxisMapping(gameAxisId, deviceAxisId)) { "Duplicate mapping (GameAxis.$gameAxisId => DeviceAxis.$deviceAxisId)" }
        val axisMapping = GameAxisToAxisMapping(deviceAxisId, scale)
        gameAxes.getOrPut(gameAxisId, ::GameAxis).axisMappings.add(axisMapping)
    }

    /**
     * Removes only device-axis mappings; key and pointer mappings stay, and the GameAxis entry
     * remains even when empty. Does nothing for an unmapped game axis.
     */
    fun unmapAxis(gameAxisId: GameAxisId, deviceAxisId: DeviceAxisId) {
        gameAxes[gameAxisId]?.axisMappings?.removeAll { it.deviceAxisId == deviceAxisId }
    }

    private fun hasAxisMapping(gameAxisId: GameAxisId, deviceAxisId: DeviceAxisId): Boolean {
        return gameAxes[gameAxisId]?.axisMappings?.any { it.deviceAxisId == deviceAxisId } ?: false
    }

    /**
     * A pressed key adds its full scale. Two keys with scales 1 and -1 cancel out when both are
     * held.
     */
    fun mapAxis(gameAxisId: GameAxisId, deviceKeyId: DeviceKeyId, scale: Float = 1.0f) {
        require(!hasAxisMapping(gameAxisId, deviceKeyId)) { "Duplicate mapping (GameAxis.$gameAxisId => DeviceKey.$deviceKeyId)" }
        val keyMapping = GameAxisToKeyMapping(deviceKeyId, scale)
        gameAxes.getOrPut(gameAxisId, ::GameAxis).keyMappings.add(keyMapping)
    }

    private fun hasAxisMapping(gameAxisId: GameAxisId, deviceKeyId: DeviceKeyId): Boolean {
        return gameAxes[gameAxisId]?.keyMappings?.any { it.deviceKeyId == deviceKeyId } ?: false
    }

    /**
     * Unlike the other overloads there is no duplicate check, so each call adds another mapping.
     * The pointer's offset from where it went down is divided by range.
     */
    fun mapAxis(gameAxisId: GameAxisId, devicePointerId: DevicePointerId, pointerAxis: PointerAxis, range: Float) {
        val pointerMapping = GameAxisToPointerMapping(
                pointerId = devicePointerId,
                pointerAxisValue = when (pointerAxis) {
                    PointerAxis.X -> PointerAxisX
                    PointerAxis.Y -> PointerAxisY
                },
                range = range
        )
        gameAxes.getOrPut(gameAxisId, ::GameAxis).pointerMappings.add(pointerMapping)
    }

    /**
     * The signature requires at least one key. The GameAction is created here so that setKeyState
     * has a press counter to update.
     */
    fun mapAction(gameActionId: GameActionId, deviceKeyId: DeviceKeyId, vararg deviceKeyIds: DeviceKeyId) {
        gameActions.getOrPut(gameActionId) { GameAction() }
        getDeviceKey(deviceKeyId).mappedGameActions.add(gameActionId)
        for (keyId in deviceKeyIds) {
            getDeviceKey(keyId).mappedGameActions.add(gameActionId)
        }
    }

    /**
     * A device pointer drives at most one game pointer, and a later call replaces it. Several
     * device pointers may share one game pointer.
     */
    fun mapPointer(gamePointerId: GamePointerId, devicePointerId: DevicePointerId) {
        gamePointers.getOrPut(gamePointerId) { GamePointer() }
        getDevicePointer(devicePointerId).mappedGamePointer = gamePointerId
    }

    /**
     * Stored at once, but the mapped game axes only see it after the next processInput.
     */
    fun setAxisValue(deviceAxisId: DeviceAxisId, value: Float) {
        deviceAxes.getOrPut(deviceAxisId, ::DeviceAxis).value = value
    }

    /**
     * Reporting the same state twice is ignored, so repeated press reports do not count twice.
     * With keys A and B on one action: press A (count 1, wasPressed), press B (2), release A (1);
     * the action stays pressed until B is released.
     */
    fun setKeyState(deviceKeyId: DeviceKeyId, isPressed: Boolean) {
        val deviceKey = getDeviceKey(deviceKeyId)
        if (deviceKey.isPressed != isPressed) {
            deviceKey.isPressed = isPressed
            deviceKey.mappedGameActions.fastForEach {
                val gameAction = gameActions[it]
                if (gameAction != null) {
                    if (isPressed) {
                        gameAction.incPressCount()
                    } else {
                        gameAction.decPressCount()
                    }
                }
            }
        }
    }

    /**
     * Device state is always updated; the game pointer is updated only if it is mapped and exists.
     */
    fun setPointerState(devicePointerId: DevicePointerId, x: Float, y: Float, isActive: Boolean) {
        val devicePointer = getDevicePointer(devicePointerId)
        devicePointer.isActive = isActive
        devicePointer.x = x
        devicePointer.y = y

        val gamePointerId = devicePointer.mappedGamePointer
        if (gamePointerId != null) {
            val gamePointer = gamePointers[gamePointerId]
            if (gamePointer != null) {
                gamePointer.isActive = isActive
                // Transitions are judged against wasActive, the state at the last processPointers,
                // not against the previous call. Example: active last frame, released and pressed
                // again in this frame; the release sets wasDeactivated, the press matches neither
                // case, and processPointers then sends a release followed by a press.
                when {
                    isActive && !gamePointer.wasActive -> gamePointer.wasActivated = true
                    !isActive && gamePointer.wasActive -> gamePointer.wasDeactivated = true
                }
                gamePointer.x = x
                gamePointer.y = y
            }
        }
    }

    /**
     * Returns the value from the last processInput, within MIN_AXIS_VALUE..MAX_AXIS_VALUE, or 0
     * for an unmapped axis.
     */
    fun getAxisValue(gameAxisId: GameAxisId): Float = gameAxes[gameAxisId]?.value ?: 0f

    fun addActionBinding(binding: GameActionBinding) {
        actionBindings.add(binding)
    }

    fun addActionBindings(bindings: List<GameActionBinding>) {
        actionBindings.addAll(bindings)
    }

    /**
     * The binding classes do not override equals, so removal matches the same instances that were
     * added.
     */
    fun removeActionBindings(bindings: List<GameActionBinding>) {
        actionBindings.removeAll(bindings)
    }

    fun addPointerBinding(binding: GamePointerBinding) {
        pointerBindings.add(binding)
    }

    fun addPointerBindings(bindings: List<GamePointerBinding>) {
        pointerBindings.addAll(bindings)
    }

    fun removePointerBinding(binding: GamePointerBinding) {
        pointerBindings.remove(binding)
    }

    fun removePointerBindings(bindings: List<GamePointerBinding>) {
        pointerBindings.removeAll(bindings)
    }

    /**
     * Listeners are dropped while mappings and device state stay in place.
     */
    fun removeBindings() {
        actionBindings.clear()
        pointerBindings.clear()
    }

    fun removeMappings() {
        gameAxes.clear()
        gameActions.clear()
        gamePointers.clear()
    }

    /**
     * Must run after the frame's device state has been set, because each step resets its edge
     * flags when it ends.
     */
    fun processInput() {
        processPointers()
        processAxes()
        processActions()
    }

    private fun processAxes() {
        // The values array of the hash map also contains empty slots.
        for (entry in gameAxes.values) {
            val gameAxis = entry as? GameAxis ?: continue
            var value = 0f

            gameAxis.axisMappings.fastForEach {
                val axis = deviceAxes[it.deviceAxisId]
                if (axis != null) {
                    // Contributions add up before the single clamp: a stick at 0.8 with scale 1
                    // plus a held key with scale 1 gives 1.8, stored as 1.
                    value += axis.value * it.scale
                }
            }

            gameAxis.keyMappings.fastForEach {
                val key = deviceKeys[it.deviceKeyId]
                if (key != null && key.isPressed) {
                    value += it.scale
                }
            }

            gameAxis.pointerMappings.fastForEach {
                val pointer = devicePointers[it.pointerId]
                if (pointer != null) {
                    when {
                        // On the first active frame the mapping only records the start position
                        // and adds nothing; after that it adds the offset. When the pointer goes
                        // inactive the flag resets, so the next press sets a new start position.
                        pointer.isActive -> {
                            if (it.isPointerActive) {
                                value += it.getAxisValue(pointer)
                            } else {
                                it.initOnPointerDown(pointer)
                            }
                        }
                        else -> it.isPointerActive = false
                    }
                }
            }

            gameAxis.value = value.coerceIn(MIN_AXIS_VALUE, MAX_AXIS_VALUE)
        }
    }

    private fun processActions() {
        // Because of this copy, a binding removed by a listener still gets the rest of this
        // frame's events, and a binding added by a listener waits until the next frame.
        actionBindBuffer.fastAddAll(actionBindings)

        actionBindBuffer.fastForEach { binding ->
            val gameAction = gameActions[binding.gameActionId]
            if (gameAction != null) {
                // Order the events so that the last one matches the current state of the action.
                if (gameAction.pressCount > 0) {
                    if (gameAction.wasReleased) {
                        binding.dispatch(false)
                    }
                    if (gameAction.wasPressed) {
                        binding.dispatch(true)
                    }
                } else {
                    // Count 0 with both flags set means the action was pressed and released within
                    // one frame, so the press goes first.
                    if (gameAction.wasPressed) {
                        binding.dispatch(true)
                    }
                    if (gameAction.wasReleased) {
                        binding.dispatch(false)
                    }
                }
            }
        }

        actionBindBuffer.clear()
        // Resets the id so the shared event no longer carries the last action's id.
        actionEvent.clear()

        // Flags are reset for every action, including actions with no bindings, so unobserved
        // edges are lost.
        for (entry in gameActions.values) {
            val gameAction = entry as? GameAction ?: continue
            gameAction.wasPressed = false
            gameAction.wasReleased = false
        }
    }

    private fun GameActionBinding.dispatch(isPressed: Boolean) {
        actionEvent.id = gameActionId
        actionEvent.isPressed = isPressed
        listener(actionEvent)
    }

    private fun processPointers() {
        pointerBindindgBuffer.fastAddAll(pointerBindings)

        pointerBindindgBuffer.fastForEach { binding ->
            val gamePointer = gamePointers[binding.gamePointerId]
            if (gamePointer != null) {
                when {
                    // A plain transition sends one event with the current and previous state; for
                    // example, inactive last frame and active now gives isActive true and
                    // wasActive false.
                    gamePointer.isActive != gamePointer.wasActive -> binding.dispatch(gamePointer.x, gamePointer.y, gamePointer.isActive, gamePointer.wasActive)
                    gamePointer.isActive -> {
                        // Released and pressed again since the last frame.
                        if (gamePointer.wasDeactivated) {
                            binding.dispatch(gamePointer.x, gamePointer.y, false, true)
                            binding.dispatch(gamePointer.x, gamePointer.y, true, false)
                        } else {
                            // A held pointer sends an event every frame with the current position.
                            binding.dispatch(gamePointer.x, gamePointer.y, true, true)
                        }
                    }
                    // Pressed and released again since the last frame.
                    gamePointer.wasActivated -> {
                        // A pointer that stayed inactive and was never activated sends nothing.
                        binding.dispatch(gamePointer.x, gamePointer.y, true, false)
                        binding.dispatch(gamePointer.x, gamePointer.y, false, true)
                    }
                }
            }
        }

        pointerBindindgBuffer.clear()
        pointerEvent.clear()

        for (entry in gamePointers.values) {
            val gamePointer = entry as? GamePointer ?: continue
            // Updated only after dispatch, so the next frame compares against this frame's state.
            gamePointer.wasActive = gamePointer.isActive
            gamePointer.wasActivated = false
            gamePointer.wasDeactivated = false
        }
    }

    private fun GamePointerBinding.dispatch(x: Float, y: Float, isActive: Boolean, wasActive: Boolean) {
        pointerEvent.id = gamePointerId
        pointerEvent.isActive = isActive
        pointerEvent.wasActive = wasActive
        pointerEvent.x = x
        pointerEvent.y = y
        listener(pointerEvent)
    }

    private fun getDeviceKey(deviceKeyId: DeviceKeyId) = deviceKeys.getOrPut(deviceKeyId, ::DeviceKey)

    private fun getDevicePointer(devicePointerId: DevicePointerId) = devicePointers.getOrPut(devicePointerId, ::DevicePointer)

    /**
     * Both helpers loop over indices instead of creating an iterator.
     */
    private fun <T> MutableList<T>.fastAddAll(list: List<T>) {
        for (i in 0 until list.size) {
            add(list[i])
        }
    }

    private inline fun <T> List<T>.fastForEach(iteration: (T) -> Unit) {
        for (i in indices) iteration(get(i))
    }

    /**
     * A stored null counts as missing, so the factory result replaces it.
     */
    private inline fun <K : Any, V> ObjectObjectHashMap<K, V>.getOrPut(key: K, factory: () -> V): V {
        var value = get(key)
        return if (value == null) {
            value = factory()
            put(key, value)
            value
        } else {
            value
        }
    }

    /**
     * pressCount is the number of mapped keys now held. wasPressed marks a 0→1 change and
     * wasReleased a 1→0 change since the last processActions.
     */
    private class GameAction {
        var pressCount = 0
        var wasPressed: Boolean = false
        var wasReleased: Boolean = false

        fun incPressCount() {
            if (pressCount == 0) {
                wasPressed = true
            }
            pressCount++
        }

        fun decPressCount() {
            // A release while the count is 0 is ignored, so the count never goes negative.
            if (pressCount > 0) {
                pressCount--
                if (pressCount == 0) {
                    wasReleased = true
                }
            }
        }
    }

    /**
     * wasActive holds the state at the last processPointers; wasActivated and wasDeactivated
     * record changes since then.
     */
    private class GamePointer {
        var x = 0f
        var y = 0f
        var isActive: Boolean = false
        var wasActive: Boolean = false
        var wasActivated: Boolean = false
        var wasDeactivated: Boolean = false
    }

    private class GameAxis {
        val axisMappings = mutableListOf<GameAxisToAxisMapping>()
        val keyMappings = mutableListOf<GameAxisToKeyMapping>()
        val pointerMappings = mutableListOf<GameAxisToPointerMapping>()
        /**
         * The clamped sum from the last processAxes.
         */
        var value = 0f
    }

    private class DeviceAxis {
        var value = 0f
    }

    private class DeviceKey {
        var isPressed = false
        /**
         * Game actions this key drives; setKeyState changes their counts.
         */
        val mappedGameActions = mutableListOf<GameActionId>()
    }

    private class DevicePointer {
        var x = 0f
        var y = 0f
        var isActive: Boolean = false
        /**
         * Null until mapPointer is called, and setPointerState then updates no game pointer.
         */
        var mappedGamePointer: GamePointerId? = null
    }

    private class GameAxisToAxisMapping(val deviceAxisId: DeviceAxisId, val scale: Float)

    private class GameAxisToKeyMapping(val deviceKeyId: DeviceKeyId, val scale: Float)

    /**
     * Chooses which coordinate of the device pointer a mapping reads.
     */
    private interface PointerAxisValue {
        fun getValue(pointer: DevicePointer): Float
    }

    private object PointerAxisX : PointerAxisValue {
        override fun getValue(pointer: DevicePointer) = pointer.x
    }

    private object PointerAxisY : PointerAxisValue {
        override fun getValue(pointer: DevicePointer) = pointer.y
    }

    /**
     * Each mapping keeps its own start position. With range 100 and a press at x = 200, x = 250
     * gives 0.5 and x = 350 gives 1.5, clamped to 1.
     */
    private class GameAxisToPointerMapping(val pointerId: DevicePointerId, val pointerAxisValue: PointerAxisValue, val range: Float) {
        var isPointerActive: Boolean = false
        var initialPointerValue = 0f

        fun initOnPointerDown(pointer: DevicePointer) {
            isPointerActive = true
            initialPointerValue = pointerAxisValue.getValue(pointer)
        }

        // Offset from the position where the pointer went down, relative to range.
        fun getAxisValue(pointer: DevicePointer) = ((pointerAxisValue.getValue(pointer) - initialPointerValue) / range).coerceIn(MIN_AXIS_VALUE, MAX_AXIS_VALUE)
    }

    class GameActionBinding(
            val gameActionId: GameActionId,
            val listener: (GameActionEvent) -> Unit
    )

    class GamePointerBinding(
            val gamePointerId: GamePointerId,
            val listener: (GamePointerEvent) -> Unit
    )

    /**
     * Placeholder ids the shared events hold while no dispatch is in progress.
     */
    private object GameActionIdNone : GameActionId

    private object GamePointerIdNone : GamePointerId

    private class GameActionEventImpl : GameActionEvent {
        override var isPressed: Boolean = false
        override var id: GameActionId = GameActionIdNone

        fun clear() {
            id = GameActionIdNone
        }
    }

    private class GamePointerEventImpl : GamePointerEvent {
        override var isActive: Boolean = false
        override var wasActive: Boolean = false
        override var x = 0f
        override var y = 0f
        override var id: GamePointerId = GamePointerIdNone

        fun clear() {
            id = GamePointerIdNone
        }
    }

    companion object {
        /**
         * Clamp bounds for game-axis values and pointer-mapping contributions.
         */
        const val MIN_AXIS_VALUE = -1f
        const val MAX_AXIS_VALUE = 1f
    }

}
