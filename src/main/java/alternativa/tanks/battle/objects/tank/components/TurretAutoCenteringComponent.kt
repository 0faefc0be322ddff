package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.camera.CustomCameraDisabled
import alternativa.tanks.camera.CustomCameraEnabled
import alternativa.tanks.camera.PointerCameraDisabled
import alternativa.tanks.camera.PointerCameraEnabled
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.input.GameActionId
import alternativa.tanks.utils.LockMask

/**
 * While user is not idle, hull and turret rotations are not aligned. This component turns on auto centering mode when user is idle for 10 seconds.
 *
 * ## User is not idle if:
 * * Camera is in pointer mode (as checked with [PointerCameraEnabled]/[PointerCameraDisabled])
 * * Camera is in custom mode (as checked with [CustomCameraEnabled]/[CustomCameraDisabled])
 * * Centering is explicitly disabled (as checked with [DisableTurretAutoCentering]/[EnableTurretAutoCentering])
 * * User is interacting with the tank (as checked with tracked actions, such as shooting or turret rotation, and their releases)
 * * Entity is not possessed by the user
 */
class TurretAutoCenteringComponent : EntityComponent(), TickFunction {

    override val tickGroup: TickGroup = TickGroup.BEFORE_PHYSICS

    companion object {
        /**
         * Each lock is a separate bit, so the three reasons can be held together and releasing one
         * keeps the others in force.
         */
        private const val LOCK_CUSTOM_CAMERA = 1
        private const val LOCK_POINTER_CAMERA = 2
        private const val LOCK_DISABLED = 4
        /**
         * Milliseconds, compared against the sum of deltaMillis across idle ticks.
         */
        private const val MAX_IDLE_TIME = 10_000L
        /**
         * Only these actions count as activity; other input never resets the idle timer.
         */
        private val trackedActions = listOf(
                GameAction.SHOT,
                GameAction.ROTATE_TURRET_LEFT,
                GameAction.ROTATE_TURRET_RIGHT,
                GameAction.CENTER_TURRET
        )
    }

    /**
     * Time we are idle for.
     */
    private var idleTime = 0L
    /**
     * Cached turret controller of the tank.
     */
    private lateinit var turretController: TurretController
    /**
     * Keyboard/mouse actions that are currently pressed.
     */
    private val activeActions = HashSet<GameActionId>()
    /**
     * Locks that disable auto centering.
     */
    internal val locks = LockMask()

    override fun initComponent() {
        turretController = entity.get()
        with(entity) {
            added {
                world.addTickFunction(this@TurretAutoCenteringComponent)
            }
            removed {
                world.removeTickFunction(this@TurretAutoCenteringComponent)
            }
            incoming<CustomCameraEnabled> {
                locks.lock(LOCK_CUSTOM_CAMERA)
            }
            incoming<CustomCameraDisabled> {
                locks.unlock(LOCK_CUSTOM_CAMERA)
            }
            incoming<PointerCameraEnabled> {
                locks.lock(LOCK_POINTER_CAMERA)
            }
            incoming<PointerCameraDisabled> {
                locks.unlock(LOCK_POINTER_CAMERA)
            }
            incoming<DisableTurretAutoCentering> {
                locks.lock(LOCK_DISABLED)
            }
            incoming<EnableTurretAutoCentering> {
                locks.unlock(LOCK_DISABLED)
            }
            for(action in trackedActions) {
                input.addActionBinding(action, ::handleGameAction)
            }
        }
    }

    private inline fun <reified L: EntityMessage, reified U: EntityMessage> registerLockMessages(lockMask: Int) {
        with(entity) {
            incoming<L> {
                locks.lock(lockMask)
            }
            incoming<U> {
                locks.unlock(lockMask)
            }
        }
    }

    /**
     * Tracks keyboard/mouse input.
     */
    private fun handleGameAction(e: GameActionEvent) {
        if (e.isPressed) {
            // A set, so repeated press events for one action count once and a single release
            // clears it.
            activeActions += e.id
        } else {
            activeActions -= e.id
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (isNotIdle()) {
            // Any activity restarts the count from zero rather than pausing it.
            idleTime = 0L
            return
        }

        // Checked before adding this tick's delta: at 16 ms per tick, idleTime first exceeds 10000
        // at 10016, so centering starts on the 627th idle tick.
        if (idleTime > MAX_IDLE_TIME) {
            // Reset so that, while still idle, the centering request repeats roughly every ten
            // seconds.
            idleTime = 0
            // If idle for long enough, send the local control event and turn on automatic centering.
            entity.send(LocalTurretControlEvent)
            with(turretController) {
                autoRotationMode = TurretController.AutoRotationMode.LOCAL
                autoRotationDirection = 0f
                userControlState.autoRotate = true
            }
        } else {
            idleTime += deltaMillis
        }
    }

    /**
     * Returns `true` if not idle.
     */
    private fun isNotIdle() = locks.isLocked || activeActions.isNotEmpty() || !entity.isPossessed
}
