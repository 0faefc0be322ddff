/*
 * Fragment counterpart of the activity base with the same store wiring. Its watcher is subscribed
 * in onCreate, runs only between onResume and onPause, and is stopped and unsubscribed in
 * onDestroy. Unlike the activity, it does not catch a missing store, so constructing a subclass
 * before setStore throws UninitializedPropertyAccessException.
 */
package com.minofen.redux

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.os.Bundle
import android.view.View
import kotlin.Lazy
import kotlin.lazy

abstract class ReduxFragment<RSTATE : RState, STORE_STATE>(
    mapStoreToReactState: (Store<STORE_STATE>, RSTATE?) -> RSTATE
) : Fragment() {
    companion object {
        lateinit var unsafeStore: Any

        fun setStore(store: Any) {
            unsafeStore = store
        }
    }

    abstract fun onChange(state: RSTATE, oldState: RSTATE?): Unit

    /**
     * Built during construction, so the store getter and its cast run before any lifecycle
     * callback.
     */
    private val reduxWatcher: ReduxStateWatcher<RSTATE, STORE_STATE> = ReduxStateWatcher(mapStoreToReactState, ::onChange, store)

    val state: RSTATE
        get() {
            return reduxWatcher.state
        }

    val store: Store<STORE_STATE>
        get() = unsafeStore as Store<STORE_STATE>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store.subscribe(reduxWatcher)
    }

    override fun onDestroy() {
        super.onDestroy()
        reduxWatcher.stop()
        store.unsubscribe(reduxWatcher)
    }

    override fun onPause() {
        super.onPause()
        reduxWatcher.stop()
    }

    override fun onResume() {
        super.onResume()
        reduxWatcher.watch()
    }

    // The androidx-style accessors the screens call; each throws while the fragment lacks it.
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")
    fun requireActivity(): Activity = activity ?: throw IllegalStateException("Fragment $this is not attached")

    protected fun <T : View> lazyView(viewId: Int): Lazy<T> {
        // The lookup runs on first access only, and later reads reuse that first result.
        return lazy { this.view.findViewById<T>(viewId) }
    }
}
