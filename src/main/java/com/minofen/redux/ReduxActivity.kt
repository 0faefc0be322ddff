/*
 * Base activity that mirrors a shared store into screen state. Each instance builds a watcher from
 * the mapper and the store, and subscribes it in onCreate. The watcher delivers changes only
 * between onResume and onPause, and the activity unsubscribes it in onDestroy. setStore must fill
 * the static slot before any subclass is constructed; otherwise construction logs the error and
 * restarts the application.
 */
package com.minofen.redux

import alternativa.AlternativaLogger
import alternativa.utils.ApplicationRestartUtils
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import kotlin.UninitializedPropertyAccessException
import kotlin.Lazy
import kotlin.lazy

abstract class ReduxActivity<RSTATE : RState, STORE_STATE>(
        mapStoreToReactState: (Store<STORE_STATE>, RSTATE?) -> RSTATE
) : AppCompatActivity() {
    companion object {
        /**
         * Held as Any and cast on every read of store; this slot belongs to ReduxActivity alone
         * and is separate from the one in ReduxFragment's companion, so each must be set.
         */
        lateinit var unsafeStore: Any

        fun setStore(store: Any) {
            unsafeStore = store
        }
    }

    abstract fun onChange(state: RSTATE, oldState: RSTATE?): Unit

    private lateinit var reduxWatcher: ReduxStateWatcher<RSTATE, STORE_STATE>

    init {
        try {
            // Reading store here throws UninitializedPropertyAccessException when setStore has not
            // run yet, which is what the catch below relies on.
            reduxWatcher = ReduxStateWatcher(mapStoreToReactState, ::onChange, store)
        } catch (e: UninitializedPropertyAccessException) {
            // No store has been set yet, so the application is restarted
            AlternativaLogger.error(this, e)
            ApplicationRestartUtils.doRestart()
        }
    }

    val state: RSTATE
        get() {
            return reduxWatcher.state
        }

    val store: Store<STORE_STATE>
        get() = unsafeStore as Store<STORE_STATE>

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(null)
            store.subscribe(reduxWatcher)
        } catch (e: Throwable) {
            AlternativaLogger.error(this, e)
        }
    }

    override fun onResume() {
        super.onResume()
        reduxWatcher.watch()
    }

    override fun onPause() {
        super.onPause()
        reduxWatcher.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        store.unsubscribe(reduxWatcher)
    }

    protected fun <T : View> lazyView(viewId: Int): Lazy<T> {
        return lazy { this.findViewById<T>(viewId) }
    }
}
