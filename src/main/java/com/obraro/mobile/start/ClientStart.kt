package com.obraro.mobile.start

import alternativa.audio.AudioActivator
import alternativa.client.AlternativaClientActivator
import alternativa.client.AlternativaClientAndroidActivator
import alternativa.client.connection.ClusterConnectionController
import alternativa.client.connection.ClusterConnectionControllerListener
import alternativa.client.connection.balancer.ServerSelectorSimpleImpl
import alternativa.client.connection.server.ServerConnector
import alternativa.client.connection.server.ServerConnectorImpl
import alternativa.init.BattlefieldModelActivator
import alternativa.init.playTutorial
import alternativa.init.shouldPlayTutorial
import alternativa.osgi.OSGi
import alternativa.osgi.service.locale.Lang
import alternativa.osgi.service.locale.LocaleService
import alternativa.osgi.service.locale.LocaleServiceImpl
import alternativa.osgi.service.storage.StorageService
import alternativa.osgi.service.storage.StorageServiceImpl
import alternativa.protocol.osgi.AlternativaProtocolActivator
import alternativa.resources.ResourcesActivator
import alternativa.resources.resource.ResourceLoaderService
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway
import com.obraro.mobile.R
import java.util.Locale
import kotlinx.coroutines.runBlocking
import osgi.PlatformCommonsModelsBaseKtActivator
import osgi.PlatformResourceModelsBaseKtActivator
import osgi.PlatformSocialNetworkModelsBaseKtActivator
import osgi.PlatformSpacesModelsBaseKtActivator
import osgi.TanksAchievementsModelsBaseKtActivator
import osgi.TanksBattleSelectModelsBaseKtActivator
import osgi.TanksBattleServiceModelsBaseKtActivator
import osgi.TanksBattlefieldModelsBaseKtActivator
import osgi.TanksChatModelsBaseKtActivator
import osgi.TanksClansModelsBaseKtActivator
import osgi.TanksCommonsModelsBaseKtActivator
import osgi.TanksEntranceModelsBaseKtActivator
import osgi.TanksGarageModelsBaseKtActivator
import osgi.TanksPanelModelsBaseKtActivator
import osgi.TanksPartnersModelsBaseKtActivator
import osgi.TanksServicesModelsBaseKtActivator
import osgi.TanksUsersModelsBaseKtActivator
import platform.client.android.handler.PlatformHandler
import platform.client.android.handler.PlatformHandlerName
import platform.loading.init.SpacesModelsActivator
import projects.tanks.clients.html5.libraries.tanksservices.TanksServiceActivator
import projects.tanks.resources.osgi.TanksResourcesActivator
import tanks.client.html5.lobby.models.LobbyModelsActivator
import tanks.client.html5.lobby.redux.LobbyReduxActivator
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.system.LoadingActions
import tanks.client.html5.lobby.redux.system.SystemActions
import tanks.client.html5.mobile.hud.BattlefieldHUDMobileActivator
import tanks.client.html5.shop.model.ShopModelActivator

/**
 * Starts the client: registers the services that no activator registers, runs the activators in
 * the order their lookups need, then connects to the game server on a thread of its own.
 */
object ClientStart {
    /** Set by start; the thread that connects ends when the controller has connected. */
    lateinit var connectionThread: Thread

    fun start(context: Context) {
        val osgi = OSGi.getInstance()
        osgi.registerService(Context::class, context)
        val uiHandler = PlatformHandler(Handler(Looper.getMainLooper()))
        val spacesHandler = PlatformHandler(Handler(looperThread(PlatformHandlerName.Spaces)))
        osgi.registerService(PlatformHandler::class, uiHandler, PlatformHandlerName.UI)
        osgi.registerService(PlatformHandler::class, spacesHandler, PlatformHandlerName.Spaces)
        osgi.registerService(PlatformHandler::class, PlatformHandler(Handler(looperThread(PlatformHandlerName.Audio))), PlatformHandlerName.Audio)
        osgi.registerService(StorageService::class, StorageServiceImpl(context))
        osgi.registerService(LocaleService::class, LocaleServiceImpl(deviceLanguage(), context))
        val serverConnector = ServerConnectorImpl(setting(context, "client.configUrl", R.string.server_config_url), context)
        osgi.registerService(ServerConnector::class, serverConnector)

        // The client and the resources activators both register the registries: both run before
        // anything is stored in them.
        AlternativaProtocolActivator().start(osgi)
        AlternativaClientActivator().start(osgi)
        AlternativaClientAndroidActivator().start(osgi)
        ResourcesActivator(setting(context, "client.resourcesUrl", R.string.resources_url)).start(osgi)
        TanksResourcesActivator().start(osgi)
        AudioActivator().start(osgi)
        // Every model base fetches its codecs at construction: the codecs come first. The space
        // loading codecs written by hand replace the generated ones, so they run after them.
        codecActivators.forEach { it() }
        SpacesModelsActivator().start()
        TanksServiceActivator().start(osgi)
        // The store must exist before any activity is built.
        LobbyReduxActivator(context.resources.getBoolean(R.bool.collect_statistic_events)).start(osgi)
        // The loader shows how many resources are still loading.
        val gateway = osgi.getService(ReduxToModelGateway::class)
        osgi.getService(ResourceLoaderService::class).progressHandler = { gateway.dispatch(LoadingActions.UpdateLoadingResourceCount(it)) }

        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        connectionThread = Thread({
            // The lobby models wait for the store on the "ui" looper, so they are added here.
            LobbyModelsActivator(context).start(osgi)
            ShopModelActivator().start(osgi)
            BattlefieldModelActivator().start(osgi)
            BattlefieldHUDMobileActivator().start(osgi)
            // A player who has not finished the offline tutorial plays it before the server is
            // reached; the lobby models have loaded whether it is finished.
            if (shouldPlayTutorial()) runBlocking { playTutorial() }
            ClusterConnectionController(ConnectionListener(osgi.getService(Store::class) as Store<TOState>, uiHandler, spacesHandler),
                    ServerSelectorSimpleImpl(), serverConnector, version).connect()
        }, "connection")
        connectionThread.start()
    }

    private val codecActivators: List<() -> Unit> = listOf(
            { PlatformCommonsModelsBaseKtActivator().start() },
            { PlatformResourceModelsBaseKtActivator().start() },
            { PlatformSocialNetworkModelsBaseKtActivator().start() },
            { PlatformSpacesModelsBaseKtActivator().start() },
            { TanksAchievementsModelsBaseKtActivator().start() },
            { TanksBattleSelectModelsBaseKtActivator().start() },
            { TanksBattleServiceModelsBaseKtActivator().start() },
            { TanksBattlefieldModelsBaseKtActivator().start() },
            { TanksChatModelsBaseKtActivator().start() },
            { TanksClansModelsBaseKtActivator().start() },
            { TanksCommonsModelsBaseKtActivator().start() },
            { TanksEntranceModelsBaseKtActivator().start() },
            { TanksGarageModelsBaseKtActivator().start() },
            { TanksPanelModelsBaseKtActivator().start() },
            { TanksPartnersModelsBaseKtActivator().start() },
            { TanksServicesModelsBaseKtActivator().start() },
            { TanksUsersModelsBaseKtActivator().start() })

    private fun looperThread(name: String): Looper {
        val thread = HandlerThread(name)
        thread.start()
        return thread.looper
    }

    private fun deviceLanguage(): Lang =
            Lang.values().firstOrNull { it.name == Locale.getDefault().language.uppercase(Locale.ROOT) } ?: Lang.EN

    /** A system property overrides the app's setting (the desktop start and the tests set it). */
    private fun setting(context: Context, property: String, resource: Int): String =
            System.getProperty(property) ?: context.getString(resource)

    /**
     * The version callbacks lead to the update-application screen, errors to the system message;
     * the store is only touched on the "ui" thread.
     */
    private class ConnectionListener(private val store: Store<TOState>, private val ui: PlatformHandler, private val spaces: PlatformHandler) : ClusterConnectionControllerListener {
        override fun onVersionLessWhenServerSupported() = showMessage(R.string.update_application_message, NavigationRoot.System.UpdateApplicationDialog())
        override fun onVersionMoreWhenServerSupported() = showMessage(R.string.update_application_message, NavigationRoot.System.UpdateApplicationDialog())
        override fun onDeviceOffline() = showMessage(R.string.device_offline_message)
        override fun onClusterConnect() {}
        override fun onClusterConnectError() = showMessage(R.string.connection_error_message)
        // Told on the "spaces" thread while the closed spaces' unloading is still queued there: the
        // message follows it, so that the screens their unloading shows (the loader) come before it.
        override fun onClusterDisconnect() = spaces.post { ui.post { store.dispatch(SystemActions.RestartApplication(R.string.connection_error_message)) } }

        private fun showMessage(message: Int, screen: NavigationRoot? = null) = ui.post {
            store.dispatch(SystemActions.ShowMessage(message))
            if (screen != null) store.dispatch(NavigationActions.GoTo(screen))
        }
    }
}
