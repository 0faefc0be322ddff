/*
 * Tracks which registered tutorial element is active: the first, in registration order, whose view
 * exists and is shown. The active element is recomputed on register, unregister and
 * getActiveElement. While a change callback is set, a task on the ui handler also recomputes it
 * every 100 ms. The callback runs only when the result differs from the last active element.
 */
package tanks.client.html5.mobile.lobby.components.tutorial

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask

import android.os.SystemClock

import platform.client.android.handler.PlatformHandler

class TutorialHintUI {
    private var activeElement: TutorialElement? = null
        private set
    private var onActiveElementChangedCallback: ((TutorialElement?) -> Unit)? = null
    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")
    private val tutorialElements = ArrayList<TutorialElement>()

    fun register(tutorialElement: TutorialElement) {
        // Duplicates are ignored, so each element keeps a single place in the order.
        if (!tutorialElements.contains(tutorialElement)) {
            tutorialElements.add(tutorialElement)
        }

        updateActiveElement()
    }

    fun unregister(tutorialElement: TutorialElement) {
        tutorialElements.remove(tutorialElement)

        updateActiveElement()
    }

    fun setOnActiveElementChangedCallback(callback: ((TutorialElement?) -> Unit)?) {
        onActiveElementChangedCallback = callback

        // A non-null callback starts the polling loop. After the callback is set to null, the next
        // task run does not repost, so polling ends.
        postUpdateIfCallbackNotNull()
    }


    private val UPDATE_TIME = 100 // ms
    private val updateAsRunnable = HandlerTask {
        update()
    }

    private fun update() {
        updateActiveElement()
        postUpdateIfCallbackNotNull()
    }

    private fun updateActiveElement() {
        val newActiveElement = findActiveElement()
        // The callback fires only on a change, including a change to null when no element is
        // visible.
        if (newActiveElement != activeElement) {
            activeElement = newActiveElement
            onActiveElementChangedCallback?.invoke(activeElement)
        }
    }

    private fun postUpdateIfCallbackNotNull() {
        if (onActiveElementChangedCallback != null) {
            uiHandler.postAtTime(updateAsRunnable, SystemClock.uptimeMillis() + UPDATE_TIME)
        }
    }

    fun getActiveElement(): TutorialElement? {
        updateActiveElement()

        return activeElement
    }

    /**
     * Scans in registration order and returns the first element with a non-null, shown view. For
     * example, with the first element hidden and the second shown, it returns the second. It
     * returns null when none qualify.
     */
    private fun findActiveElement(): TutorialElement? {
        val size = tutorialElements.size
        for (i in 0 until size) {
            val tutorialElement = tutorialElements[i]
            val element = tutorialElement.getElementView()
            if (element != null && element.isShown) {
                return tutorialElement
            }
        }

        return null
    }

}
