/*
 * Runs the target-practice step of the tutorial in two phases. Starting the stage shows the camera
 * hint and point-of-interest indicator, locks the chassis and spawns a bot. The bot is built
 * asynchronously in initComponent, and whichever of the two finishes last does the spawn,
 * coordinated through bot and stageStarted. A TargetLocked event then opens the shooting phase,
 * which reveals the HUD controls and binds the shot action. The bot config calls complete back,
 * which stops tracking, clears bot and marks the stage done, while a tick function watches the
 * turret angle to hide the camera hint.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.math.Vector3
import alternativa.math.asRadians
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.queries.GetPosition
import alternativa.tanks.battle.objects.tank.components.GetTurretDirection
import alternativa.tanks.battle.objects.tank.hud.HideJoystick
import alternativa.tanks.battle.objects.tank.hud.ShowHealthIndicator
import alternativa.tanks.battle.objects.tank.hud.ShowJoystick
import alternativa.tanks.battle.objects.tank.hud.ShowShotButton
import alternativa.tanks.battle.objects.tank.hud.ShowWeaponStatusIndicator
import alternativa.tanks.battle.tutorial.BaseTutorialStage
import alternativa.tanks.battle.tutorial.CoroutineScopeComponent
import alternativa.tanks.battle.tutorial.HideCameraControlHint
import alternativa.tanks.battle.tutorial.HidePointOfInterestIndicator
import alternativa.tanks.battle.tutorial.HideShootingHint
import alternativa.tanks.battle.tutorial.ShowCameraControlHint
import alternativa.tanks.battle.tutorial.ShowPointOfInterestIndicator
import alternativa.tanks.battle.tutorial.ShowShootingHint
import alternativa.tanks.battle.tutorial.SpawnTank
import alternativa.tanks.battle.tutorial.TutorialTanksFactory
import alternativa.tanks.battle.tutorial.bot.CommonBotConfig
import alternativa.tanks.battle.tutorial.bot.TargetPracticeBotConfig
import alternativa.tanks.battle.tutorial.statistics.TutorialStatisticsSender
import alternativa.tanks.battle.tutorial.tankcomponents.StartPointTracking
import alternativa.tanks.battle.tutorial.tankcomponents.StopPointTracking
import alternativa.tanks.battle.tutorial.tankcomponents.TargetLocked
import alternativa.tanks.battle.weapons.components.EnableWeaponMessage
import alternativa.tanks.camera.EnablePointerCamera
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.send
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.models.plus
import kotlinx.coroutines.launch
import projects.tanks.battlefield.R
import kotlin.math.abs

class TargetPracticeStage : BaseTutorialStage() {

    /**
     * Null until the coroutine in initComponent finishes, and set back to null by complete, so
     * readers such as projectBotPositionOnGround must check it.
     */
    private var bot: BattleEntity? = null
    private lateinit var coroutineScope: CoroutineScopeComponent
    /**
     * Returned by isTutorialStageComplete; only complete sets it to true.
     */
    private var stageComplete: Boolean = false
    /**
     * Set in startTutorialStage so that the bot-creating coroutine knows whether it must spawn the
     * bot itself.
     */
    private var stageStarted: Boolean = false
    private lateinit var tanksFactory: TutorialTanksFactory

    /**
     * The query objects are reused for every lookup; send fills them, and the result is read from
     * the same instance right after.
     */
    val positionQuery = GetPosition()
    private val turretDirectionQuery = GetTurretDirection()

    private val targetPosition: Vector3 = Vector3(-1663f, 1734f, 382f) //[wtf] How to remove hardcode

    private val targetRotation = -1.52f //[wtf] How to remove hardcode


    private fun setTutorialStageComplete(isTutorialStageComplete: Boolean) {
        this.stageComplete = isTutorialStageComplete
    }

    override fun isTutorialStageComplete(): Boolean {
        return stageComplete
    }

    override fun initComponent() {
        // Both components are fetched before the coroutine is launched, because
        // createTargetPracticeBot uses tanksFactory.
        coroutineScope = entity.getComponent(CoroutineScopeComponent::class)
        tanksFactory = entity.getComponent(TutorialTanksFactory::class)

        // The shooting phase opens only on TargetLocked; until then the chassis stays locked and
        // the shot action is unbound.
        entity.on(TargetLocked::class) {
            startShootingStage()
        }

        coroutineScope.launch {
            val createdBot = createTargetPracticeBot()
            bot = createdBot
            // If the stage has not started yet, the bot is only stored, and startTutorialStage
            // spawns it later.
            if (stageStarted) {
                spawnBot(createdBot)
            }
        }
    }


    private fun startShootingStage() {
        TutorialStatisticsSender.onStepRotateTurret()

        showTutorialMessage(R.string.tutorial_shooting)

        entity.send(HideCameraControlHint)
        entity.send(ShowShootingHint)

        val playerTank = playerTank
        playerTank.send(ShowJoystick)
        playerTank.send(ShowShotButton)
        playerTank.send(ShowHealthIndicator)
        playerTank.send(ShowWeaponStatusIndicator)

        // Reverses the lockChassisControl call made in startTutorialStage.
        unlockChassisControl()

        input.addActionBinding(GameAction.SHOT, this::onShot)
    }

    /**
     * Only a press counts; after the first press the hint is hidden and the binding removed, so
     * later shots do nothing here.
     */
    private fun onShot(e: GameActionEvent) {
        if (e.isPressed) {
            entity.send(HideShootingHint)
            input.removeActionBinding(GameAction.SHOT, this::onShot)
        }
    }


    override fun startTutorialStage() {
        showTutorialMessage(R.string.tutorial_camera_control)
        showPointOfInterestIndicator()

        entity.send(ShowCameraControlHint)

        lockChassisControl()

        val playerTank = playerTank
        playerTank.send(HideJoystick)
        playerTank.send(EnablePointerCamera)

        playerTank.send(EnableWeaponMessage)


        // Copied to a local so it can be smart-cast. The bot is created in a coroutine started in
        // initComponent, so it can still be null here; then the spawn and the point tracking
        // happen once the coroutine has created it.
        stageStarted = true
        val bot = this.bot
        if (bot != null) {
            spawnBot(bot)
        }


        // The watcher removes itself after it fires once.
        world.addTickFunction(TurretDirectionWatcher())
    }

    /**
     * Tracking receives a lambda rather than a fixed point, and the lambda reads the bot's
     * position through positionQuery each time it runs.
     */
    private fun spawnBot(bot: BattleEntity) {
        entity.send(SpawnTank(bot, targetPosition, targetRotation))
        playerTank.send(StartPointTracking({
            it.init(positionQuery.send(bot).position)
        }))
    }

    private fun showPointOfInterestIndicator() {
        val x1 = 100f
        val x2 = 300f
        val y = 1200f
        // Passed as a function reference, so the indicator gets the projected bot position through
        // this method instead of a fixed point.
        val positionProvider = this::projectBotPositionOnGround
        val colorR = -0.33333334f
        val colorG = 0f
        val B = -0.1f


        entity.send(ShowPointOfInterestIndicator(x1, x2, y, positionProvider, colorR, colorG, B))
    }

    /**
     * Writes the point below the bot by casting a ray against static geometry straight down from
     * its position, up to 1000 units; leaves result untouched when there is no bot.
     */
    private fun projectBotPositionOnGround(result: Vector3) {
        val bot = this.bot ?: return

        bot.send(positionQuery)
        // rayHit is a single companion instance shared by every stage object, and this call
        // overwrites it before it is read.
        world.raycastStatic(positionQuery.position, Vector3.DOWN, 1000f, 16, rayHit)
        result.init(rayHit.position)
    }


    /**
     * Suspends until the factory has built the tank; the merged config passes complete as the
     * callback that ends the stage.
     */
    suspend fun createTargetPracticeBot(): BattleEntity {//[wtf] How to remove hardcoded params

        return tanksFactory.createTank(
                TutorialTanksFactory.TankDescriptor(
                        "Hornet/Hornet_0/Hornet_0",
                        "Smoky/Smoky_0/Smoky_0",
                        "Red/Red"
                ),
                CommonBotConfig.plus(TargetPracticeBotConfig(::complete))
        )
    }


    /**
     * Clearing bot also turns projectBotPositionOnGround into a no-op from then on.
     */
    private fun complete() {
        TutorialStatisticsSender.onStepTargetComplete()

        playerTank.send(StopPointTracking)

        entity.send(HidePointOfInterestIndicator)
        bot = null
        setTutorialStageComplete(true)
    }


    // Hides the camera control hint once the turret has been turned more than 5 degrees
    private inner class TurretDirectionWatcher : TickFunction {
        override val tickGroup: TickGroup get() = TickGroup.BEFORE_PHYSICS

        /**
         * Example: a turret direction of 0.1 rad exceeds 5 degrees (about 0.087 rad), so the hint
         * is hidden; abs makes a turn in either direction count.
         */
        override fun tick(timeMillis: Int, deltaMillis: Int) {
            val angle = turretDirectionQuery.send(playerTank).direction
            if (abs(angle) > 5f.asRadians) {
                world.removeTickFunction(this)

                entity.send(HideCameraControlHint)
            }
        }
    }
    companion object {
        private val rayHit = RayHit()
    }


}
