/*
 * Drives the local tank's turret from player input once per tick, before physics. Each tick reads
 * the turret axis, copies the left and right flags into the TurretController's user control state,
 * and switches its auto-rotation mode. A centering request from the CENTER_TURRET action is stored
 * and handled on a later tick. Messages from other components lock and unlock the controller and
 * switch centering on or off. The tick is registered when the tank is added to a battle and
 * removed when it leaves.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.input.GameAxis
import alternativa.utils.changeNotifier

/**
 * Управляет башней локального танка по вводу игрока.
 */
class LocalTurretController : EntityComponent(), TickFunction {

    /**
     * Pending centering request. centerTurret sets it, and the next unlocked tick clears it,
     * whether the turret centers or rotation input cancels it.
     */
    private var center: Boolean = false
    private var left: Boolean = false
    private var right: Boolean = false

    /**
     * Shared TurretController of the same entity. It must be present when initComponent runs.
     */
    private lateinit var turretController: TurretController

    override val tickGroup = TickGroup.BEFORE_PHYSICS

    /**
     * Указывает, заблокирован ли контроллер.
     * Заблокированный контроллер не передаёт команды ввода башне.
     */
    private var locked: Boolean by changeNotifier(false, this::lockChangeHandler)

    /**
     * Only gates new requests in centerTurret. A request stored before centering was disabled
     * still runs on the next unlocked tick.
     */
    private var isCenteringEnabled = true

    /**
     * Указывает, активен ли контроллер.
     * При активации отправляет [LocalTurretControlEvent].
     */
    private var isControlActive: Boolean by changeNotifier(false) { active ->
        if (active) {
            entity.send(LocalTurretControlEvent)
        }
    }

    override fun initComponent() {
        turretController = entity.getComponent(TurretController::class)

        entity.apply {
            on(AddToBattleMessage::class) { addToBattle() }
            on(RemoveFromBattleMessage::class) { world.removeTickFunction(this@LocalTurretController) }

            on(CustomTurretControllerEnabled::class) {
                locked = true
            }
            on(CustomTurretControllerDisabled::class){
                locked = false
            }

            on(EnableTurretCentering::class) {
                isCenteringEnabled = true
            }
            on(DisableTurretCentering::class) {
                isCenteringEnabled = false
            }
        }
        entity.input.addActionBinding(GameAction.CENTER_TURRET, this::centerTurret)
    }

    /**
     * Unlocking here clears a lock left over from a previous battle before the tick starts
     * running.
     */
    private fun addToBattle() {
        locked = false
        world.addTickFunction(this)
    }

    /**
     * Acts only on the press of the action, so the release does not set the flag again.
     */
    private fun centerTurret(e: GameActionEvent) {
        if (isCenteringEnabled && e.isPressed) center = true
    }

    /**
     * Считывает значение оси, соответствующей вращению башни, из устройств ввода, и управляет курсом башни.
     * Отклонения оси не более 0.5 по модулю игнорируются.
     */
    override fun tick(time: Int, deltaMillis: Int) {
        // Читаем направление вращения башни с устройств ввода

        left = entity.input.getAxisValue(GameAxis.TURRET_RIGHT) < -0.5f
        // For example, an axis value of -0.7 sets left, 0.8 sets right, and 0.3 sets neither, so
        // the turret gets no rotation command.
        right = entity.input.getAxisValue(GameAxis.TURRET_RIGHT) > 0.5f

        // While locked, the axis is still read, but nothing is written to the TurretController and
        // a pending centering request is kept until unlock.
        if (!locked) {
            turretController.userControlState.apply {
                this.left = this@LocalTurretController.left
                this.right = this@LocalTurretController.right
            }

            // Rotation input takes priority: it drops any pending centering and turns auto-rotate
            // off.
            if (left || right) {
                center = false
                resetAutoRotationMode(false)
            } else if (center) {
                center = false
                entity.send(LocalTurretControlEvent)
                resetAutoRotationMode(true)
            }

            isControlActive = left || right
        }
    }

    /**
     * Locking clears the directions so the turret does not keep turning on the last input.
     * Unlocking returns to LOCAL mode with auto-rotate off.
     */
    private fun lockChangeHandler(locked: Boolean) {
        if (locked) {
            turretController.userControlState.apply {
                left = false
                right = false
            }
        } else {
            resetAutoRotationMode(false)
        }
    }

    /**
     * Always sets LOCAL mode with a zero direction. Only the autoRotate flag depends on the
     * caller.
     */
    private fun resetAutoRotationMode(autoRotate: Boolean) {
        turretController.apply {
            autoRotationMode = TurretController.AutoRotationMode.LOCAL
            autoRotationDirection = 0f
            userControlState.autoRotate = autoRotate
        }
    }
}
