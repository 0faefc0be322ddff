package alternativa.tanks

class Signal1<T> : AbstractSignal<(T) -> Unit>() {

    private val dispatcher = Dispatcher<T>()

    fun dispatch(arg: T) {
        val previous = dispatcher.arg
        dispatcher.arg = arg
        dispatch(dispatcher)
        // Restored for an enclosing dispatch, or cleared at top level, so the dispatcher does not keep the argument.
        dispatcher.arg = previous
    }

    private class Dispatcher<T> : SignalDispatcher<(T) -> Unit> {
        var arg: T? = null

        override fun dispatch(binding: SignalBindingImpl<(T) -> Unit>) {
            // A null argument is never delivered, so listeners are skipped.
            arg?.let {
                (binding.listener as (T) -> Unit).invoke(it)
            }
        }
    }

}
