/*
 * Builds a test scene in which a bot tank is spawned and the player flies a free camera with
 * on-screen pads. startTutorialStage sets the battle view, creates two pads and a vertical axis,
 * maps their axes onto the free camera's axes, possesses a new free camera and then starts bot
 * creation in a coroutine. Control layout is given as lambdas of the World, so sizes and positions
 * follow the current camera view. A separate pointer handler turns each pointer release into a ray
 * cast that places a point-of-interest indicator.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.battle.camera.freecamera.FreeCamera
import alternativa.tanks.battle.camera.freecamera.FreeCameraBuilder
import alternativa.tanks.battle.objects.tank.messages.SetMaxHealthMessage
import alternativa.tanks.battle.tutorial.BaseTutorialStage
import alternativa.tanks.battle.tutorial.CoroutineScopeComponent
import alternativa.tanks.battle.tutorial.ShowPointOfInterestIndicator
import alternativa.tanks.battle.tutorial.SpawnTank
import alternativa.tanks.battle.tutorial.TutorialTanksFactory
import alternativa.tanks.battle.tutorial.bot.BattleBotConfig
import alternativa.tanks.battle.tutorial.bot.CommonBotConfig
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.input.DeviceAxis
import alternativa.tanks.input.PointerHandler
import alternativa.tanks.models.plus

import java.io.IOException

import kotlinx.coroutines.launch

import tanks.client.html5.lobby.redux.battle.BattleViewActions

/**
 * Test stage that spawns a bot and controls a free camera with on-screen pads.
 */
class BotMovementTestStage : BaseTutorialStage(), TickFunction {

    private lateinit var coroutineScope: CoroutineScopeComponent

    private var isTutorialStageComplete = false

    /**
     * initComponent must run before startTutorialStage, because createBot uses both components
     * fetched there.
     */
    private lateinit var tanksFactory: TutorialTanksFactory

    /**
     * Assigned only inside the launched coroutine, so it stays uninitialized until tank creation
     * finishes and reading it earlier throws.
     */
    private lateinit var bot: BattleEntity

    private lateinit var waypointSetter: WaypointSetter

    private lateinit var moveControl: Pad
    private lateinit var anglesControl: Pad
    private lateinit var heightControl: VerticalAxis

    override val tickGroup: TickGroup = TickGroup.BEGIN_FRAME

    override fun isTutorialStageComplete(): Boolean {
        return isTutorialStageComplete
    }

    @Throws(IOException::class)
    override fun initComponent() {
        super.initComponent()
        tanksFactory = entity.getComponent(TutorialTanksFactory::class)
        coroutineScope = entity.getComponent(CoroutineScopeComponent::class)
    }

    override fun startTutorialStage() {
        gateway.dispatch(BattleViewActions.SetBattleView(world.renderer))

        // With a 1280x720 view the pad size is 0.5 × 720 = 360, so the move pad sits at left 0,
        // top 720 − 360 = 360, and the angles pad at left 1280 − 360 = 920.
        moveControl = Pad(world, viewHeightFraction(0.5f), left = padLeft(0f), top = padBottom(0f))
        moveControl.enable()
        anglesControl = Pad(world, viewHeightFraction(0.5f), left = padRight(0f), top = padBottom(0f))
        anglesControl.enable()
        // Fixed at 200 wide and half the view tall, anchored to the top-right corner: with a
        // 1280x720 view left is 1280 − 200 = 1080 and top is 0.
        heightControl = VerticalAxis(world, constant(200f), viewHeightFraction(0.5f), padRight(0f), padTop(0f))
        heightControl.enable()

        waypointSetter = WaypointSetter().apply { enable() }


        world.input.mapAxis(FreeCamera.Axis.RIGHT, moveControl.xAxisId)
        world.input.mapAxis(FreeCamera.Axis.FORWARD, moveControl.yAxisId)

        // Scale −1 inverts the pad's horizontal axis before it drives yaw.
        world.input.mapAxis(FreeCamera.Axis.YAW, anglesControl.xAxisId, -1f)
        world.input.mapAxis(FreeCamera.Axis.PITCH, anglesControl.yAxisId)

        world.input.mapAxis(FreeCamera.Axis.UP, heightControl.axisId)

        // Runs after the pad mappings; it adds device-axis mappings for forward and right, places
        // the camera and then possesses it.
        createFreeCamera()

        world.addTickFunction(this)

        createBot()
    }

    private fun createBot() {
        val tankDescriptor = TutorialTanksFactory.TankDescriptor(
            "Hornet/Hornet_0/Hornet_0",
            "Smoky/Smoky_0/Smoky_0",
            "Red/Red")
        // Tank creation runs inside the coroutine, so the spawn message goes out from the same
        // coroutine only after the bot exists.
        coroutineScope.launch {
            bot = tanksFactory.createTank(tankDescriptor, CommonBotConfig + BattleBotConfig).apply {
                // Raise the bot's max health
                send(SetMaxHealthMessage(1000f))
            }

            entity.send(SpawnTank(bot, Vector3(1f, 1f, 300f), 2.67f))
        }
    }

    private fun createFreeCamera() {
        world.input.mapAxis(FreeCamera.Axis.FORWARD, DeviceAxis.MOVE_FORWARD)
        world.input.mapAxis(FreeCamera.Axis.RIGHT, DeviceAxis.TURN_RIGHT)
        world.camera.setPosition(0f, -2000f, 2000f)
        world.camera.lookAt(0f, 0f, 0f)
        FreeCameraBuilder.create(world, 5000f, 3f).possess()
    }

    /**
     * Width and height providers take only the World; left and top providers also get the computed
     * width and height, which lets padRight and padBottom anchor a control to the right or bottom
     * edge.
     */
    private fun viewHeightFraction(multiplier: Float) = { world: World -> world.camera.viewHeight * multiplier }
    private fun constant(value: Float): (World) -> Float = { value }
    private fun padLeft(pad: Float) = { _: World, _: Float, _: Float -> pad }
    private fun padRight(pad: Float) = { world: World, width: Float, _: Float -> world.camera.viewWidth - width - pad }
    private fun padTop(pad: Float) = { _: World, _: Float, _: Float -> pad }
    private fun padBottom(pad: Float) = { world: World, _: Float, height: Float -> world.camera.viewHeight - height - pad }

    /**
     * On pointer release casts a ray from the camera and shows an indicator at the hit point.
     */
    private inner class WaypointSetter : PointerHandler {
        /**
         * Buffers reused on every release rather than allocated per ray.
         */
        private val rayDirection = Vector3()
        private val position = Vector3()
        private val normal = Vector3()
        private val rayHit = RayHit()
        /**
         * Copies the last hit position into the vector the indicator passes in, so each call reads
         * the current value.
         */
        private val positionProvider: (Vector3) -> Unit = {
            it.init(position)
        }

        fun enable() {
            world.pointerInput.add(this, -1)
        }

        /**
         * Accepting unconditionally means this handler takes every gesture offered to it; the work
         * happens only on release.
         */
        override fun canActivate(x: Float, y: Float) = true

        override fun activate(x: Float, y: Float) = true

        override fun update(x: Float, y: Float) {

        }

        override fun deactivate(x: Float, y: Float) {
            val camera = world.camera
            camera.getDirection(x, y, rayDirection)
            // On a miss position is left unchanged, so the indicator is still sent, at the
            // previous hit point.
            if (world.raycast(camera.position, rayDirection, 100000f, 16, rayHit)) {
                position.init(rayHit.position)
                normal.init(rayHit.normal)
            }
            entity.send(ShowPointOfInterestIndicator(
                100f,
                100f,
                100f,
                positionProvider
            ))
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
    }

}
