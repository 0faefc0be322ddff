/*
 * Creates and spawns the player's tank in a coroutine, and reports the stage complete only after
 * that whole sequence finishes. initComponent must run before startTutorialStage, since the
 * coroutine scope, cache and factory are lateinit fields fetched from the entity. The new tank is
 * possessed and given a camera setting. It then gets a spawn message, is spawned through the stage
 * entity, and has turret centering and its HUD button turned off.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.DisableTurretAutoCentering
import alternativa.tanks.battle.objects.tank.components.DisableTurretCentering
import alternativa.tanks.battle.objects.tank.hud.HideCenteringButton
import alternativa.tanks.battle.objects.tank.hud.TankHudTextures
import alternativa.tanks.battle.tutorial.BaseTutorialStage
import alternativa.tanks.battle.tutorial.CoroutineScopeComponent
import alternativa.tanks.battle.tutorial.PlayerTankConfig
import alternativa.tanks.battle.tutorial.SpawnTank
import alternativa.tanks.battle.tutorial.TutorialDataCache
import alternativa.tanks.battle.tutorial.TutorialTankHudConfig
import alternativa.tanks.battle.tutorial.TutorialTanksFactory
import alternativa.tanks.battle.weapons.LocalRotatingTurretConfig
import alternativa.tanks.camera.FollowCameraController
import alternativa.tanks.models.plus
import alternativa.tanks.models.tank.spawn.PrepareToSpawnMessage
import kotlinx.coroutines.launch

class PlayerTankStage : BaseTutorialStage() {
    private lateinit var coroutineScope: CoroutineScopeComponent
    private var stageComplete = false
    private lateinit var tanksFactory: TutorialTanksFactory
    private lateinit var tutorialDataCache: TutorialDataCache

    private val initialSpawnPosition = Vector3(5f, -630f, 382f)
    private val initialRotation = -0.06f

    override fun isTutorialStageComplete() = stageComplete

    override fun initComponent() {
        super.initComponent()
        coroutineScope = entity.getComponent(CoroutineScopeComponent::class)
        tutorialDataCache = entity.getComponent(TutorialDataCache::class)
        tanksFactory = entity.getComponent(TutorialTanksFactory::class)
    }

    override fun startTutorialStage() {
        // The flag is set only after the suspend call returns, so isTutorialStageComplete stays
        // false while the tank is still loading.
        coroutineScope.launch {
            createPlayerTank()
            stageComplete = true
        }
    }

    internal suspend fun createPlayerTank() {
        val assets = TutorialTanksFactory.TankDescriptor(
                "Titan/Titan_0/Titan_0",
                "Smoky/Smoky_0/Smoky_0",
                "Green/Green"
        )
        // The player, rotating-turret and HUD configs are joined with plus into a single config
        // for the factory.
        val config = PlayerTankConfig(gateway) + LocalRotatingTurretConfig() + TutorialTankHudConfig(TankHudTextures(), battleHudService, gateway)
        val tank = tanksFactory.createTank(assets, config)
        tank.possess()
        (tank.getComponent(FollowCameraController::class)).pathPosition = 0.092f
        // The tank is told where it will spawn before the entity spawns it, using the same
        // position and rotation as the SpawnTank message.
        tank.send(PrepareToSpawnMessage(initialSpawnPosition, initialRotation))
        entity.send(SpawnTank(tank, initialSpawnPosition, initialRotation))
        // Centering is disabled only after spawning, and the centering button is hidden to match.
        tank.send(DisableTurretCentering)
        tank.send(DisableTurretAutoCentering)
        tank.send(HideCenteringButton)
    }
}
