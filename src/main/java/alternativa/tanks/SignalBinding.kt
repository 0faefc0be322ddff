package alternativa.tanks

/**
 * Handle of a listener added to a signal. An inactive binding is skipped by dispatch; detach
 * removes the listener.
 */
interface SignalBinding {
    var active: Boolean

    fun detach()
}
