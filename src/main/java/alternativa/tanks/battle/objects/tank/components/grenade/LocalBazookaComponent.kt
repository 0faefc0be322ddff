/*
 * Handles the local player's grenade throw for the bazooka: holding the bound key charges a throw,
 * and releasing it launches the grenade. The key handler checks reload state, stun and flag
 * carrying, and records when the key was pressed. On release it fills one reused throw message.
 * The launch velocity is a charge-dependent speed along a direction built from the throw angle,
 * barrel elevation and gun matrix, plus a scaled share of the hull velocity. The throw is first
 * sent to the entity's components and then reported to the server under the bazooka game object.
 * init must run before any throw, because params, the game object and the server interface are
 * read on release.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.math.DEG_AS_RAD
import alternativa.math.Matrix3
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.math.transform
import alternativa.physics.Body
import alternativa.tanks.battle.objects.tank.components.DisableStunEffect
import alternativa.tanks.battle.objects.tank.components.EnableStunEffect
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.components.WeaponMount
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.models.battle.ctf.CtfFlagCarrier

class LocalBazookaComponent : EntityComponent() {
    lateinit var gunParamsCalculator: GunParamsCalculator
    lateinit var weaponMount: WeaponMount

    /** Время начала зарядки гранаты. */
    private var startTime = 0
    private var charging = false
    private var isStunned = false

    private var ctfFlagCarrier: CtfFlagCarrier? = null

    lateinit var reloadingComponent: BazookaReloadingComponent

    lateinit var weaponSkin: CommonTurretSkinComponent

    lateinit var body: Body

    private var throwingMessage = GrenadeThrowMessage()

    /**
     * Обрабатывает клавишу броска: при нажатии начинает зарядку, при отпускании бросает гранату.
     */
    private fun tryToThrow(e: GameActionEvent) {
        // Any blocking condition also clears charging, so a release after a blocked or interrupted
        // press throws nothing.
        if (!reloadingComponent.isReady() || isStunned || ctfFlagCarrier != null && ctfFlagCarrier!!.hasFlag) {
            charging = false
            return
        }

        if (e.isPressed) {
            // The press time is the zero point for charge, and charge stays 0 unless charging is
            // true.
            startTime = world.gameTime
            charging = true

            entity.send(GrenadeStartCharging)
        } else if (charging) {
            entity.send(GrenadeStopCharging)
            sendThrowingMessage()
            charging = false
        }
    }

    /**
     * Adds the tank velocity, scaled by movementSpeedScale, to the charge-based speed along the
     * aim direction. It writes the unit direction of the sum into direction and the mount point
     * into origin, and returns the magnitude. For example, speed 20 straight ahead with velocity 5
     * along the same line and scale 0.5 gives 22.5.
     */
    fun getThrowingState(origin: Vector3, direction: Vector3): Float {
        val charge = this.charge
        val initialShellSpeed = getInitialShellSpeed(charge)

        val shellInitialMotion = getGrenadeDirection().scale(initialShellSpeed)
        val tankVelocity = this.tankVelocity
        val movementSpeedScale = params.movementSpeedScale
        shellInitialMotion.x += tankVelocity.x * movementSpeedScale
        shellInitialMotion.y += tankVelocity.y * movementSpeedScale
        shellInitialMotion.z += tankVelocity.z * movementSpeedScale

        val speed = shellInitialMotion.length()
        direction.init(shellInitialMotion.scale(1 / speed))

        weaponSkin.readGlobalFlagMountPoint(origin, rotation)
        return speed
    }

    private fun sendThrowingMessage() {
        throwingMessage.apply {
            // Each throw gets the next id, and the same message object is reused, so its fields
            // hold only the latest throw.
            grenadeId++
            speed = getThrowingState(origin, direction)
        }

        // Оповещаем компоненты сущности о броске
        entity.send(throwingMessage)

        // The current object is set for the server call and popped in finally, so the model stack
        // is restored even if shot throws.
        Model.setCurrentObject(bazookaObject)
        try {
            serverInterface.shot(world.physicsTime,
                    throwingMessage.grenadeId, throwingMessage.origin, throwingMessage.direction, throwingMessage.speed)
        } finally {
            Model.popObject()
        }
    }

    /**
     * @return текущий заряд гранаты, диапазон [0..1]
     */
    val charge: Float
        get() {
            if (!charging) {
                return 0f
            } else {
                // Elapsed game time divided by the full charging time, clamped to [0..1]. With
                // fullChargingTimeMs 1000, holding for 400 ms gives 0.4 and holding for 1500 ms
                // gives 1.
                return ((world.gameTime - startTime).toFloat() / params.fullChargingTimeMs).coerceIn(0f, 1f)
            }
        }

    private val tankVelocity: Vector3
        get() = body.state.velocity

    /**
     * Считает единичный вектор направления вылета гранаты
     */
    private fun getGrenadeDirection(): Vector3 {
        // Поворачиваем ось Y на угол броска гранаты относительно горизонта.
        grenadeElevationMatrix.init(Vector3.X_AXIS, params.angleDeg * DEG_AS_RAD)
        direction.init(Vector3.Y_AXIS)
        transform(grenadeElevationMatrix, direction)

        // Ось подъёма ствола; значение не используется.
        val gunParams = gunParamsCalculator.getBarrelParams(0.toByte())
        gunParams.elevationAxis

        // Если ствол поднят, поворачиваем направление на угол подъёма ствола, иначе поворот не требуется.
        if (weaponMount.barrelElevation > 0f) {
            // Интерполированный угол подъёма ствола.
            val barrelAngle = weaponMount.interpolatedBarrelElevation
            gunElevationMatrix.init(Vector3.X_AXIS, barrelAngle)
            // The transposed matrix applies the inverse rotation about X by the barrel angle. This
            // step is skipped when the barrel elevation is zero or below.
            gunElevationMatrix.transformTransposed(direction)
        }
        // Переводим направление интерполированной матрицей орудия.
        gunParamsCalculator.interpolatedMatrix.transformVector(direction)
        // The returned vector is the shared companion direction, so the next call overwrites it.
        return direction
    }

    /**
     * Возвращает скорость вылета гранаты в зависимости от зарядки, минимальной и максимальной скорости
     */
    private fun getInitialShellSpeed(shotPower: Float): Float {
        val minSpeed = params.minSpeed
        val maxSpeed = params.maxSpeed
        // Linear between minSpeed at charge 0 and maxSpeed at charge 1. minSpeed 10, maxSpeed 30
        // and charge 0.5 give 20.
        return minSpeed + (maxSpeed - minSpeed) * shotPower
    }

    fun init(params: GrenadeParams, bazookaObject: IGameObject, serverInterface: BazookaServerInterface) {
        this.params = params
        this.bazookaObject = bazookaObject
        this.serverInterface = serverInterface
    }

    override fun initComponent() {
        body = entity.getComponent(TankPhysicsComponent::class).body
        reloadingComponent = entity.getComponent(BazookaReloadingComponent::class)
        weaponSkin = entity.getComponent(CommonTurretSkinComponent::class)
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        weaponMount = entity.getComponent(WeaponMount::class)

        // The flag carrier is looked up when the tank is added to the battle and stays null if the
        // entity has none, which drops the flag condition from the throw check.
        entity.on(AddToBattleMessage::class, 0, false) {
            ctfFlagCarrier = entity.getComponentOrNull(CtfFlagCarrier::class)
        }
        // The stun flag is set and cleared only by these two messages, and tryToThrow refuses
        // throws while it is set.
        entity.on(EnableStunEffect::class, 0, false) {
            isStunned = true
        }
        entity.on(DisableStunEffect::class, 0, false) {
            isStunned = false
        }

        // Throws are driven by the DROP_FLAG action, and tryToThrow tells press from release by
        // isPressed.
        input.addActionBinding(GameAction.DROP_FLAG, this::tryToThrow)
    }

    lateinit var params: GrenadeParams
    lateinit var bazookaObject: IGameObject
    lateinit var serverInterface: BazookaServerInterface

    /**
     * Scratch objects shared by every instance of this component and reused on every call.
     */
    companion object {
        private val direction = Vector3()
        private val rotation = Quaternion()

        private val grenadeElevationMatrix = Matrix3()
        private val gunElevationMatrix = Matrix3()
    }
}
