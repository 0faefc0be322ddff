/*
 * Invoking it on an entity creates the tutorial components in a fixed order, each set up inside
 * its creation block. TutorialDataCache comes first because the finger, the hints and the running
 * arrows take their textures from it.
 */
package alternativa.tanks.battle.tutorial

import alternativa.ServiceDelegate
import alternativa.resources.registry.ResourceRegistry
import alternativa.tanks.battle.map.PrivateMapData
import alternativa.tanks.battle.tutorial.bonuses.BonusDataCache
import alternativa.tanks.battle.tutorial.bonuses.BonusesTrackerComponent
import alternativa.tanks.battle.tutorial.bonuses.TypedBonusesSpawner
import alternativa.tanks.battle.tutorial.bots.NavigationData
import alternativa.tanks.bonuses.BattleBonusesComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.services.hud.BattleHudService
import android.content.Context
import com.minofen.redux.model.ReduxToModelGateway
import platform.client.gametypes.GameTypesCatalog
import platform.client.resource.ResourceMetadataRegistry
import tanks.client.html5.lobby.redux.TOState

/**
 * Builds the tutorial's game mode entity: the game mode, the bots' nav-mesh, bonuses, respawns,
 * the tanks factory, the hints and, last, the sequence of stages that runs them.
 */
class TutorialConfig(
    private val mapData: PrivateMapData,
    private val bonusDataCache: BonusDataCache,
    private val navigationData: String
) : (BattleEntity) -> Unit {
    /**
     * Each service is read through ServiceDelegate on each access rather than passed in; only
     * invoke reads them.
     */
    private val resourceRegistry by ServiceDelegate<ResourceRegistry>()
    private val resourceMetadataRegistry by ServiceDelegate<ResourceMetadataRegistry>()
    private val gameTypesCatalog by ServiceDelegate<GameTypesCatalog>()
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    private val context by ServiceDelegate<Context>()
    private val battleHudService by ServiceDelegate<BattleHudService>()

    override fun invoke(entity: BattleEntity) {
        // The cache gets the Android context; its textures are read below, after its init has run.
        val dataCache = entity.createComponent(TutorialDataCache::class) { init(context) }
        // Read once and shared by the finger, the chassis hint and the camera hint.
        val joystickParams = battleHudService.joystickParams
        entity.createComponent(BattleTutorial::class)
        entity.createComponent(CoroutineScopeComponent::class)
        entity.createComponent(NavigationData::class) { init(navigationData) }
        entity.createComponent(BattleBonusesComponent::class)
        entity.createComponent(BonusesTrackerComponent::class)
        // The spawner takes the bonus data cache and the map's bonus spawn points; the respawner
        // below takes the map's tank spawn points.
        entity.createComponent(TypedBonusesSpawner::class) { init(bonusDataCache, mapData.bonusSpawnPoints) }
        entity.createComponent(TanksRespawner::class) { spawnPoints = mapData.spawnPoints }
        entity.createComponent(TutorialTanksFactory::class) {
            init(resourceRegistry, resourceMetadataRegistry, gameTypesCatalog)
        }
        // Argument order differs here: the finger and camera hint take the texture first, the
        // chassis hint takes the joystick parameters first.
        entity.createComponent(TutorialFinger::class) { init(dataCache.fingerTexture, joystickParams) }
        entity.createComponent(ChassisControlHint::class) { init(joystickParams, dataCache.smallArrowTexture) }
        entity.createComponent(CameraControlHint::class) { init(dataCache.leftRightArrows, joystickParams) }
        entity.createComponent(RunningArrowsIndicator::class) { init(dataCache.smallArrowTexture) }
        // Each button hint takes the parameters of its own button from the HUD service.
        entity.createComponent(CenteringButtonHint::class) { init(battleHudService.centeringButtonParams) }
        entity.createComponent(ShootingHint::class) { init(battleHudService.shotButtonParams) }
        entity.createComponent(PointOfInterestIndicatorComponent::class)
        // Created last, after every component above, and given the Redux gateway.
        entity.createComponent(TutorialSequence::class) { init(gateway) }
    }
}
