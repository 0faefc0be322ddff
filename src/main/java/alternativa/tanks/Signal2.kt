/*
 * Two-argument signal: dispatch stores the arguments in one reused dispatcher, lets the base class
 * call it, then puts back the previous values so nested dispatches keep working.
 */
package alternativa.tanks

class Signal2<P1, P2> : AbstractSignal<(P1, P2) -> Unit>() {

    private val dispatcher = Dispatcher<P1, P2>()

    fun dispatch(p1: P1, p2: P2) {
        val prevP1 = dispatcher.p1
        val prevP2 = dispatcher.p2
        dispatcher.p1 = p1
        dispatcher.p2 = p2
        dispatch(dispatcher)
        // Restored so an outer dispatch keeps its arguments and the outermost call leaves none behind.
        dispatcher.p1 = prevP1
        dispatcher.p2 = prevP2
    }

    private class Dispatcher<P1, P2> : SignalDispatcher<(P1, P2) -> Unit> {
        var p1: P1? = null
        var p2: P2? = null

        override fun dispatch(binding: SignalBindingImpl<(P1, P2) -> Unit>) {
            // A listener is not called when either argument is null, even if P1 or P2 allows null.
            p1?.let {
                p2?.let {
                    (binding.listener as (P1, P2) -> Unit).invoke(p1!!, p2!!)
                }
            }
        }
    }

}
