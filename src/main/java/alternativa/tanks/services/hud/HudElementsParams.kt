/*
 * Base for HUD parameter holders that notify subscribed listeners when a layout changes. A
 * subclass calls notifyLayoutListeners, which invokes onLayoutUpdate on each listener in
 * subscription order.
 */
package alternativa.tanks.services.hud

import alternativa.ServiceDelegate
import platform.client.android.handler.PlatformHandler
import java.util.concurrent.LinkedBlockingQueue

abstract class HudElementsParams {
    protected val spaceHandler by ServiceDelegate(PlatformHandler::class, "spaces")

    /**
     * The iterator of a concurrent queue does not fail if listeners subscribe or unsubscribe while
     * a notification is running.
     */
    private val layoutListeners = LinkedBlockingQueue<LayoutListener>()

    fun subscribe(listener: LayoutListener) {
        layoutListeners.add(listener)
    }

    protected fun notifyLayoutListeners() = layoutListeners.forEach { it.onLayoutUpdate() }

    fun unsubscribe(listener: LayoutListener) {
        layoutListeners.remove(listener)
    }

    interface LayoutListener {
        fun onLayoutUpdate()
    }
}
