/*
 * Wraps each input change in a HandlerTask and posts it to the PlatformHandler, so the shared
 * Input is written on the handler's thread rather than on the caller's, such as the UI thread that
 * delivers touch events.
 */
package tanks.client.html5.mobile.hud.input

import alternativa.handler.HandlerTask
import alternativa.tanks.input.DeviceAxisId
import alternativa.tanks.input.DeviceKeyId
import alternativa.tanks.input.DevicePointerId
import alternativa.tanks.input.Input
import platform.client.android.handler.PlatformHandler

/**
 * Dispatch input states to handler thread
 */
class AndroidInput(private val input: Input, val handler: PlatformHandler) {

    fun setAxisValue(id: DeviceAxisId, value: Float) {
        // The lambda captures id and value now, but Input changes only when the task runs.
        handler.post(HandlerTask { input.setAxisValue(id, value) })
    }

    fun setKeyState(id: DeviceKeyId, isPressed: Boolean) {
        handler.post(HandlerTask { input.setKeyState(id, isPressed) })
    }

    fun setPointerState(id: DevicePointerId, x: Float, y: Float, isActive: Boolean) {
        handler.post(HandlerTask { input.setPointerState(id, x, y, isActive) })
    }

}
