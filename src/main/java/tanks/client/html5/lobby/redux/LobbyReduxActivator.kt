/*
 * Builds the lobby's Redux store when the bundle starts and shares it with activities, fragments
 * and models. The gateway implementation takes two posting callbacks, one for the spaces handler
 * and one for the ui handler. Its middleware runs ahead of the thunk middleware. When statistics
 * collection is enabled, a statistics middleware is appended and battle metrics collection begins.
 * The store and the gateway are then registered as OSGi services.
 */
package tanks.client.html5.lobby.redux

import alternativa.ServiceDelegate
import alternativa.osgi.OSGi
import alternativa.osgi.bundle.IBundleActivator

import com.minofen.redux.ReduxActivity
import com.minofen.redux.ReduxFragment
import com.minofen.redux.Store
import com.minofen.redux.middlewares.thunkMiddleware
import com.minofen.redux.model.ReduxToModelGateway
import com.minofen.redux.model.ReduxToModelGatewayImpl

import platform.client.android.handler.PlatformHandler

import tanks.client.html5.lobby.redux.metrics.BattleMetrics
import tanks.client.html5.lobby.redux.metrics.ReduxStatisticsCollector

class LobbyReduxActivator(private val collectStatisticEvents: Boolean = false) : IBundleActivator
{
    // Two PlatformHandler services, told apart by the names spaces and ui.
    private val spaceHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")
    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

    override fun start(osgi: OSGi) {
        val impl = ReduxToModelGatewayImpl<TOState>({ spaceHandler.post(it) }, { uiHandler.post(it) })
        val functions: Array<MiddlewareFun<TOState>> = arrayOf<MiddlewareFun<TOState>>(impl::middleware, ::thunkMiddleware)
        // The statistics middleware is appended last, after the gateway and thunk entries.
        val middlewares = if (collectStatisticEvents) functions + ReduxStatisticsCollector::middleware else functions
        val store: Store<TOState> = StoreBuilder.build(middlewares)
        // Activities and fragments get the same store instance, so they share one state tree.
        ReduxActivity.setStore(store)
        ReduxFragment.setStore(store)
        OSGi.getInstance().registerService<ReduxToModelGateway<*>>(ReduxToModelGateway::class, impl)
        OSGi.getInstance().registerService<Store<*>>(Store::class, store)
        if (collectStatisticEvents) {
            BattleMetrics.collect()
        }
    }
}
