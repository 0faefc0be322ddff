/*
 * Signal with no-argument listeners; dispatch passes a shared stateless dispatcher that invokes a
 * binding's listener.
 */
package alternativa.tanks

class Signal0 : AbstractSignal<() -> Unit>() {

    fun dispatch() {
        dispatch(Dispatcher)
    }

    private object Dispatcher : SignalDispatcher<() -> Unit> {
        override fun dispatch(binding: SignalBindingImpl<() -> Unit>) {
            (binding.listener as () -> Unit).invoke()
        }
    }

}
