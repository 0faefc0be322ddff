/*
 * Wires the mobile battle HUD into the OSGi container when the bundle starts. start() registers
 * the turnover service and an AndroidInput built over the shared Input and the "spaces" platform
 * handler. It then applies default key mappings to that Input, adds the HUD models to the model
 * registry, and subscribes BattleLoaderWatchdog to space creation.
 */
package tanks.client.html5.mobile.hud

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.client.registry.SpaceRegistry
import alternativa.osgi.OSGi
import alternativa.osgi.bundle.IBundleActivator
import alternativa.tanks.input.DefaultInputMappings
import alternativa.tanks.input.Input
import alternativa.tanks.models.battle.statistics.fps.FpsStatisticsModel
import alternativa.tanks.services.TankTurnOverService

import com.minofen.redux.model.ReduxToModelGateway

import platform.client.android.handler.PlatformHandler

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.mobile.hud.chat.BattleChatModel
import tanks.client.html5.mobile.hud.input.AndroidInput
import tanks.client.html5.mobile.hud.inventory.InventoryItemModel
import tanks.client.html5.mobile.hud.inventory.InventoryModel
import tanks.client.html5.mobile.hud.inventory.cooldown.InventoryCooldownModel
import tanks.client.html5.mobile.hud.inventory.sound.InventorySfxModel
import tanks.client.html5.mobile.hud.model.device.TankDeviceModel
import tanks.client.html5.mobile.hud.model.reloader.TankReloaderModel
import tanks.client.html5.mobile.hud.model.resistance.TankResistancesModel
import tanks.client.html5.mobile.hud.model.statistics.StatisticsDmModel
import tanks.client.html5.mobile.hud.model.statistics.StatisticsModel
import tanks.client.html5.mobile.hud.model.statistics.StatisticsTeamModel
import tanks.client.html5.mobile.hud.pause.TankPauseModel
import tanks.client.html5.mobile.hud.services.turnover.TankTurnOverServiceImpl

class BattlefieldHUDMobileActivator : IBundleActivator {

    /**
     * The same Input instance is wrapped by AndroidInput in start() and given the default mappings
     * in initInput().
     */
    private val input: Input by ServiceDelegate(Input::class, null)
    /**
     * Looked up with the "spaces" qualifier rather than the null qualifier the other delegates
     * use.
     */
    private val spaceHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "spaces")
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

    override fun start(osgi: OSGi) {
        osgi.registerService(TankTurnOverService::class, TankTurnOverServiceImpl())
        val androidInput = AndroidInput(input, spaceHandler)
        // Registered under its own class with a null qualifier, so lookups by AndroidInput::class
        // get this one instance.
        osgi.registerService(AndroidInput::class, androidInput, null)
        initInput()
        registerModels(osgi)
        // Subscribed after the models are registered; BattleLoaderWatchdog is an object, so every
        // activator shares one listener and one loading flag.
        osgi.getService(SpaceRegistry::class).addSpaceRegistryListener(BattleLoaderWatchdog)
    }

    private fun registerModels(osgi: OSGi) {
        val registry = osgi.getService(ModelRegistry::class)
        // Only the reloader model receives the Redux gateway; the other models are built with no
        // arguments.
        registry.add(TankReloaderModel(gateway))
        registry.add(TankResistancesModel())
        registry.add(TankDeviceModel())
        registry.add(StatisticsModel())
        registry.add(StatisticsDmModel())
        registry.add(StatisticsTeamModel())
        registry.add(TankPauseModel())
        registry.add(InventoryModel())
        registry.add(InventoryItemModel())
        registry.add(InventorySfxModel())
        registry.add(BattleChatModel())
        registry.add(FpsStatisticsModel())
        registry.add(InventoryCooldownModel())
    }

    /**
     * Mappings go onto the shared Input, not onto the AndroidInput wrapper.
     */
    private fun initInput() {
        DefaultInputMappings.apply(input)
    }
}
