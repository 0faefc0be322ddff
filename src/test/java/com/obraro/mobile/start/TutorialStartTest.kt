package com.obraro.mobile.start

import alternativa.client.registry.SpaceRegistry
import alternativa.init.shouldPlayTutorial
import alternativa.math.Vector3
import alternativa.math.clampAngleDelta
import alternativa.osgi.OSGi
import alternativa.osgi.service.storage.StorageService
import alternativa.tanks.World
import alternativa.tanks.battle.objects.tank.components.HealthComponent
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.tutorial.bots.BotPath
import alternativa.tanks.battle.tutorial.tankcomponents.TargetDirectionIndicator
import alternativa.tanks.camera.FollowCameraController
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.Input
import alternativa.tanks.services.hud.BattleHudService
import alternativa.tanks.services.hud.params.HudRectParams
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.minofen.redux.Store
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import platform.client.android.handler.PlatformHandler
import projects.tanks.battlefield.R as BattlefieldR
import projects.tanks.battlefield.hud.R as HudR
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.BattleViewElement
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sqrt

/**
 * A new player's start: the offline tutorial plays before the server is reached, and is played
 * through here as a player does, by touching the battle view that the HUD maps to the game's axes
 * and actions (joystick, camera drag, shot and centering buttons); each stage begins when the last
 * one's condition is met, and the server is reached once the tutorial is done.
 *
 * Time: the world ticks on its own looper from Choreographer frames, and under Robolectric each
 * frame moves the Android clock on by the frame delay (16 ms here) as soon as the last one is done,
 * far faster than real time. So the test holds the world's looper between frames and plays in steps
 * of one frame: it lets one frame run, then looks at the battle and touches the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class TutorialStartTest : StartsAgainstStandIn() {
    private lateinit var store: Store<TOState>
    private lateinit var spaces: PlatformHandler
    private lateinit var touchView: View
    private val hud by lazy { OSGi.getInstance().getService(BattleHudService::class) }
    private var world: World? = null

    @Test
    fun aNewPlayerPlaysTheTutorialThroughBeforeTheServerIsReached() {
        StartSupport.prepareDevice("tutorial-device", tutorialPlayed = false, realTime = false)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS))
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        spaces = OSGi.getInstance().getService(PlatformHandler::class, "spaces")
        assertTrue("nothing in storage says the tutorial was played", shouldPlayTutorial())

        // The set-up stage opens the battle screen in DM with the menu hidden; the player's tank
        // is made and the driving stage shows its hint and an arrow to a point.
        assertTrue("battle screen", StartSupport.runUntil(Duration.ofSeconds(60)) { store.state.screen.current is NavigationRoot.Battle })
        touchView = activity.findViewById(R.id.pointer_events_source)
        startGate()
        assertTrue("player's tank", play(30_000) { findWorld()?.let { w -> onSpaces { w.findEntityByTag("LocalTank") } } != null })
        val tank = onSpaces { world!!.findEntityByTag("LocalTank")!! }
        assertTrue("driving hint", play(10_000) { message() == text(BattlefieldR.string.tutorial_chassis_control) && tracked(tank) != null })
        assertTrue(store.state.battleTutorialState.isTutorialActive)
        assertTrue(!store.state.battleViewState.isVisible(BattleViewElement.Menu))
        val hint = activity.findViewById<View>(R.id.battle_tutorial_fragment_root).findViewById<TextView>(HudR.id.message_text)
        assertEquals("the HUD shows the hint", text(BattlefieldR.string.tutorial_chassis_control), hint.text.toString())

        // Driving: the joystick pushed towards the point that the arrow shows.
        val start = position(tank)
        assertTrue("drove to the point", play(90_000) {
            tracked(tank)?.let { steerTowards(tank, it) }
            message() == text(BattlefieldR.string.tutorial_camera_control)
        })
        release(JOYSTICK)
        assertTrue(position(tank).distanceXY(start) > 500f)

        // The camera stage follows: the joystick gives way to the view, the arrow now points at
        // the target; the tutorial is not complete, nothing is stored, and the connection to the
        // server waits behind it.
        assertTrue("the arrow shows the target", tracked(tank) != null)
        assertTrue(shouldPlayTutorial())
        assertTrue("no space before the tutorial ends",
                runCatching { OSGi.getInstance().getService(SpaceRegistry::class).currentSpace }.isFailure)
        assertTrue(ClientStart.connectionThread.isAlive)

        // Camera: a finger on the view turns the camera and the turret follows it; once the aim
        // has held the target for a second, the shooting stage begins.
        val target = Vector3().also { p -> onSpaces { tracked(tank)!!(p) } }
        assertTrue("target locked", play(30_000) {
            lookAt(tank, target)
            message() == text(BattlefieldR.string.tutorial_shooting)
        })
        release(CAMERA)

        // Shooting: the shot button held until the target is destroyed; the tutorial then turns
        // the turret away and the centering button brings it back.
        assertTrue("target destroyed", play(60_000) {
            press(SHOT, hud.shotButtonParams)
            message() == text(BattlefieldR.string.tutorial_turret_centering)
        })
        release(SHOT)
        var frame = 0
        assertTrue("turret centred", play(30_000) {
            if (frame++ % 20 == 0) press(CENTERING, hud.centeringButtonParams) else release(CENTERING)
            message() == text(BattlefieldR.string.tutorial_bonus_pickup)
        })
        release(CENTERING)

        // Bonus: driven to the first aid kit that the arrow shows.
        assertTrue("bonus picked up", play(90_000) {
            tracked(tank)?.let { steerTowards(tank, it) }
            message() == text(BattlefieldR.string.tutorial_battle)
        })
        release(JOYSTICK)

        // Battle: six bots find paths on the nav-mesh and drive them; the player aims at the
        // nearest with the camera finger, holds the shot button while on target and closes in
        // with the joystick, until three are destroyed.
        val firstSeen = HashMap<BattleEntity, Vector3>()
        var farthestDrive = 0f
        var longestPath = 0
        assertTrue("three bots destroyed", play(400_000) {
            val here = position(tank)
            val bots = aliveBots()
            bots.forEach { (bot, at) ->
                farthestDrive = maxOf(farthestDrive, firstSeen.getOrPut(bot) { at }.distanceXY(at))
                longestPath = maxOf(longestPath, onSpaces { bot.getComponent(BotPath::class).getDebugPath().size })
            }
            val nearest = bots.minByOrNull { it.second.distanceXY(here) }?.second
            if (nearest == null) {
                release(SHOT)
                release(JOYSTICK)
            } else {
                if (abs(lookAt(tank, nearest)) < 0.1f) press(SHOT, hud.shotButtonParams) else release(SHOT)
                if (nearest.distanceXY(here) > 1200f) steerTowards(tank) { it.init(nearest) } else release(JOYSTICK)
            }
            store.state.battleTutorialState.showTutorialCompleteMessage
        })
        fingers.keys.toList().forEach(::release)
        assertEquals(6, firstSeen.size)
        assertTrue("a bot followed a path", longestPath >= 2 && farthestDrive > 300f)
        assertEquals(3, store.state.battleTutorialState.fragsCount)

        // The tutorial ends, is stored as done, and the start goes on to the server.
        assertTrue("tutorial over", play(30_000) { !store.state.battleTutorialState.isTutorialActive })
        stopGate()
        assertFalse(shouldPlayTutorial())
        assertTrue(OSGi.getInstance().getService(StorageService::class).storage.getBoolean("battle_tutorial_complete", false))
        assertTrue("the space of the server", StartSupport.runUntil(Duration.ofSeconds(60)) {
            runCatching { OSGi.getInstance().getService(SpaceRegistry::class).currentSpace }.isSuccess
        })
    }

    /** The bots in the battle with health left, and where they are. */
    private fun aliveBots(): List<Pair<BattleEntity, Vector3>> = onSpaces {
        world!!.collisionDetector.tankBodies.mapNotNull { b -> b.body.tank as? BattleEntity }
                .filter { it.tag != "LocalTank" && it.getComponent(HealthComponent::class).health > 0f }
                .map { it to it.getComponent(TankBodyComponent::class).body.state.position.clone() }
    }

    @After
    fun letTheWorldRun() = stopGate()

    // --- the player ---

    /** The fingers on the screen, by pointer id. */
    private val fingers = LinkedHashMap<Int, FloatArray>()

    private fun steerTowards(tank: BattleEntity, target: (Vector3) -> Unit) {
        val point = Vector3().also { onSpaces { target(it) } }
        val angle = angleTo(tank, point)
        val p = hud.joystickParams.joystickPosition
        val r = hud.joystickParams.joystickRadius * 0.9f
        val turn = (-angle * 2f).coerceIn(-1f, 1f)
        val x = p.x + turn * r
        val y = p.y - r * (if (abs(angle) > 1f) 0.3f else 1f)
        touch(JOYSTICK, x, y)
    }

    /** Moves the camera finger so that the camera turns to the point, a little each frame. */
    private fun lookAt(tank: BattleEntity, point: Vector3): Float {
        val error = onSpaces {
            val from = tank.getComponent(TankBodyComponent::class).body.state.position
            val wanted = atan2(-(point.x - from.x), point.y - from.y)
            clampAngleDelta(wanted, tank.getComponent(FollowCameraController::class).yaw)
        }
        val at = fingers[CAMERA] ?: floatArrayOf(touchView.width * 0.5f, touchView.height * 0.4f)
        // the camera's yaw falls as the finger moves right; small moves turn it slowly
        val move = if (abs(error) < 0.01f) 0f else -sign(error) * min(0.3f, sqrt(abs(error)) * 0.5f)
        touch(CAMERA, at[0] + move, at[1])
        return error
    }

    private fun press(finger: Int, button: HudRectParams) =
            touch(finger, button.x + button.width / 2f, button.y + button.height / 2f)

    private fun touch(finger: Int, x: Float, y: Float) {
        val isNew = finger !in fingers
        fingers[finger] = floatArrayOf(x, y)
        val index = fingers.keys.indexOf(finger)
        send(when {
            !isNew -> MotionEvent.ACTION_MOVE
            fingers.size == 1 -> MotionEvent.ACTION_DOWN
            else -> MotionEvent.ACTION_POINTER_DOWN or (index shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        })
    }

    private fun release(finger: Int) {
        if (finger !in fingers) return
        val index = fingers.keys.indexOf(finger)
        send(if (fingers.size == 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_POINTER_UP or (index shl MotionEvent.ACTION_POINTER_INDEX_SHIFT))
        fingers.remove(finger)
    }

    private fun send(action: Int) {
        val now = SystemClock.uptimeMillis()
        val ids = fingers.keys.toList()
        val properties = Array(ids.size) { MotionEvent.PointerProperties().apply { id = ids[it]; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(ids.size) { i -> MotionEvent.PointerCoords().apply { x = fingers[ids[i]]!![0]; y = fingers[ids[i]]!![1]; pressure = 1f; size = 1f } }
        val event = MotionEvent.obtain(now, now, action, ids.size, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        touchView.dispatchTouchEvent(event)
        event.recycle()
    }

    /** The angle from the tank's forward direction to the point, positive to the left. */
    private fun angleTo(tank: BattleEntity, point: Vector3): Float = onSpaces {
        val body = tank.getComponent(TankBodyComponent::class).body
        val local = point.clone().subtract(body.state.position).transformTransposed(body.baseMatrix)
        atan2(-local.x, local.y)
    }

    private fun position(tank: BattleEntity) = onSpaces { tank.getComponent(TankBodyComponent::class).body.state.position.clone() }

    // --- observing the program ---

    private fun message() = store.state.battleTutorialState.message

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The world of the tutorial battle, as its input holds it: the tank's components bind the game actions. */
    private fun findWorld(): World? {
        world?.let { return it }
        val input = OSGi.getInstance().getService(Input::class)
        val field = Input::class.java.getDeclaredField("actionBindings").apply { isAccessible = true }
        world = onSpaces {
            @Suppress("UNCHECKED_CAST")
            (field.get(input) as List<Input.GameActionBinding>).asSequence().map { it.listener }
                    .filterIsInstance<kotlin.jvm.internal.CallableReference>()
                    .map { it.boundReceiver }.filterIsInstance<EntityComponent>()
                    .firstOrNull()?.world
        }
        return world
    }

    /** The point that the arrow around the screen centre shows the player, while it shows one. */
    private fun tracked(tank: BattleEntity): ((Vector3) -> Unit)? = onSpaces {
        val indicator = tank.getComponent(TargetDirectionIndicator::class)
        @Suppress("UNCHECKED_CAST")
        TargetDirectionIndicator::class.java.getDeclaredField("positionProvider").apply { isAccessible = true }.get(indicator) as ((Vector3) -> Unit)?
    }

    /**
     * The world's looper held between two frames: a gate message that, each time it runs, posts the
     * next one (behind the frame that the Choreographer has just queued, before the one after it)
     * and waits for the test. So each step runs exactly one frame of the world.
     */
    private val gateArrived = Semaphore(0)
    private val gateOpened = Semaphore(0)
    @Volatile private var gating = false
    private var gateHeld = false

    private fun gate() {
        if (!gating) return
        spaces.post(::gate)
        gateArrived.release()
        gateOpened.acquireUninterruptibly()
    }

    private fun startGate() {
        gating = true
        spaces.post(::gate)
        awaitGate()
    }

    private fun awaitGate() {
        assertTrue("the world's thread answers", gateArrived.tryAcquire(60, TimeUnit.SECONDS))
        gateHeld = true
    }

    /** Lets the world run one frame and holds it again. */
    private fun step() {
        gateHeld = false
        gateOpened.release()
        awaitGate()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun stopGate() {
        gating = false
        gateHeld = false
        gateOpened.release()
    }

    /** Runs the block with the world's thread still: held at the gate, or between its messages. */
    private fun <T> onSpaces(block: () -> T): T {
        if (gateHeld) return block()
        val done = CountDownLatch(1)
        var result: Result<T>? = null
        spaces.post { result = runCatching(block); done.countDown() }
        assertTrue("the world's thread answers", done.await(30, TimeUnit.SECONDS))
        return result!!.getOrThrow()
    }

    /** Plays frame by frame up to the given game time until the condition holds; returns the condition. */
    private fun play(ms: Long, condition: () -> Boolean): Boolean {
        val end = SystemClock.uptimeMillis() + ms
        while (SystemClock.uptimeMillis() < end) {
            if (condition()) return true
            step()
        }
        return condition()
    }

    companion object {
        private const val FRAME_MS = 16L
        private const val JOYSTICK = 0
        private const val CAMERA = 1
        private const val SHOT = 2
        private const val CENTERING = 3
    }
}
