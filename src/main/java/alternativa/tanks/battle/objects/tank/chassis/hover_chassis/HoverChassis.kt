/*
 * HoverChassis turns the tank's discrete drive and turn input into forces and torque on its
 * physics body once per physics step, while four hover engines add upward thrust.
 * runBeforePhysicsUpdate normalizes the input when it has changed, updates the speed smoothers and
 * caps horizontal speed. If the chassis is not locked, it refreshes the cached local frame,
 * applies move force and turn torque when input is allowed, and adds engine thrust, then it caps
 * angular speed. init must run before initComponent, because createEngines reads params. Death and
 * stun share one lock mask, whose changes swap the chassis friction material and announce
 * ChassisDisabled or ChassisEnabled.
 */
package alternativa.tanks.battle.objects.tank.chassis.hover_chassis

import alternativa.math.Matrix3
import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.SimpleValueSmoother
import alternativa.tanks.battle.objects.tank.chassis.SpeedCharacteristics
import alternativa.tanks.battle.objects.tank.chassis.message.ChassisControlHasChanged
import alternativa.tanks.battle.objects.tank.chassis.message.ChassisControlQuery
import alternativa.tanks.battle.objects.tank.chassis.message.SpecificationMessage
import alternativa.tanks.battle.objects.tank.components.DisableStunEffect
import alternativa.tanks.battle.objects.tank.components.EnableStunEffect
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ChassisDisabled
import alternativa.tanks.battle.objects.tank.messages.ChassisEnabled
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.HoverTankDescriptor
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.AnalogInput
import alternativa.tanks.utils.LockMask
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sqrt

class HoverChassis : EntityComponent(), PhysicsController {
    /**
     * World Z entry of the body's inertia tensor, refreshed by initVariables on every unlocked
     * step; rotate multiplies it by an angular acceleration to get a torque.
     */
    private var inertiaZ: Float = 0f
    /**
     * Body basis plus position, rebuilt by initVariables; it maps vectors between local and world
     * space and is passed to every engine.
     */
    private val localMatrix = Matrix4()

    override fun runBeforePhysicsUpdate(dt: Float) {
        // Runs first so that the speed cap below and the engines see this step's normalized input.
        finalizeControlState()
        maxSpeedSmoother.update(dt)
        val max: Float
        if (hasActiveMovementControl()) {
            // Масштабируем максимальную скорость длиной вектора управления
            max = maxSpeedSmoother.targetValue * sqrt((normalizedControlState.forward * normalizedControlState.forward + normalizedControlState.right * normalizedControlState.right).toDouble()).toFloat()
        } else {
            // Максимальная скорость при отсутствии управления
            max = maxSpeedSmoother.targetValue
        }
        // Because the normalized control vector never exceeds length 1, the cap is at most
        // maxSpeedSmoother.targetValue. For example, with a target of 10 and forward and right
        // both 0.6, the length is sqrt(0.72) ≈ 0.849, so the cap becomes about 8.49. The analog
        // smoother then moves toward this value gradually.
        analogMaxSpeedSmoother.targetValue = max
        val currentMaxAnalogSpeed = analogMaxSpeedSmoother.update(dt)
        // Updated on every step, even while locked, so the turn limit stays current when the lock
        // is lifted.
        val maxTurnSpeed = maxTurnSpeedSmoother.update(dt)
        // Ограничение горизонтальной скорости корпуса
        body.getPhysicsModifier().setMaxSpeedXY(currentMaxAnalogSpeed)
        // While dead or stunned, no move, turn or engine force is added, but the speed caps set
        // above and the angular limit below still apply.
        if (locks.isNotLocked) {
            initVariables()
            // This gate covers driving and turning only; engine thrust is applied regardless.
            if (checkInputAvailability()) {
                move()
                rotate()
            }
            // Engines read localMatrix, so initVariables must already have run in this step.
            for (engine in engineList) {
                engine.calculateThrust(normalizedControlState, localMatrix, dt)
                body.addLocalForce(engine.position, engine.force)
            }
        }
        limitAngularSpeed(maxTurnSpeed)
    }

    // Ограничиваем угловую скорость
    private fun limitAngularSpeed(maxTurnSpeed: Float) {
        // With maxTurnSpeed 0 and some spin, the ratio is infinite and scaling by 0 stops
        // rotation; with no spin, the NaN result fails the test and nothing changes. Example: a
        // spin of 6 with a limit of 3 gives 2, and scaling by 0.5 brings it to 3.
        val rotation = body.getState().getAngularVelocity().length() / maxTurnSpeed
        if (rotation > 1) {
            // |w| = maxTurnSpeed
            body.getState().getAngularVelocity().scale(1 / rotation)
        }
    }

    // Двигатели:
    //   0   1
    //   2   3
    lateinit var engineList: List<HoverEngine>
        private set
    /**
     * Physics time at which the body was last upright enough to steer; checkInputAvailability
     * compares against it.
     */
    private var parkourTimer: Int = 0

    private lateinit var tankPhysicsComponent: TankPhysicsComponent
    private lateinit var body: Body
    val controlState = HoverChassisControlState()
    /**
     * Copy of the last controlState that was processed; finalizeControlState compares against it
     * to skip work and messages when input is unchanged.
     */
    private val oldControlState = HoverChassisControlState()
    val normalizedControlState = HoverChassisNormalizedControlState()
    /**
     * onStateChanged receives whether any lock bit is set; LOCK_DEAD and LOCK_STUNNED are the bits
     * this class uses.
     */
    private val locks = LockMask(1) { onStateChanged(it) }
    private lateinit var speedCharacteristics: SpeedCharacteristics
    /** Максимальная скорость без учёта управления по горизонтали  */
    private lateinit var maxSpeedSmoother: SimpleValueSmoother
    /** Текущая максимальная скорость (при управлении во все направления используется сглаживание)  */
    private lateinit var analogMaxSpeedSmoother: SimpleValueSmoother
    /** Максимальная угловая скорость  */
    private lateinit var maxTurnSpeedSmoother: SimpleValueSmoother

    /**
     * Read by createEngines and checkInputAvailability.
     */
    private lateinit var params: HoverChassisParams

    /**
     * Задаёт параметры шасси.
     */
    fun init(
            speedCharacteristics: SpeedCharacteristics,
            params: HoverChassisParams,
            maxSpeedSmoother: SimpleValueSmoother,
            analogMaxSpeedSmoother: SimpleValueSmoother,
            maxTurnSpeedSmoother: SimpleValueSmoother
    ) {
        // Must be called before initComponent: createEngines reads params and the
        // SpecificationMessage handler writes to speedCharacteristics, and both are lateinit.
        this.speedCharacteristics = speedCharacteristics
        this.params = params
        this.maxSpeedSmoother = maxSpeedSmoother
        this.analogMaxSpeedSmoother = analogMaxSpeedSmoother
        this.maxTurnSpeedSmoother = maxTurnSpeedSmoother
    }

    /** Возвращает момент, нейтрализирующий вращение танка.  */
    val turnDeceleration: Float
        get() = -body.getState().getAngularVelocity().z * speedCharacteristics.turnDeceleration

    /** Возвращает момент силы ускорения при повороте в заданную сторону.  */
    val turnAcceleration: Float
        get() = normalizedControlState.turnLeft * speedCharacteristics.turnAcceleration

    /** Возвращает момент силы ускорения при повороте в направлении, противоположном текущему направлению вращения.  */
    val turnReverseAcceleration: Float
        get() = normalizedControlState.turnLeft * speedCharacteristics.turnReverseAcceleration

    override fun initComponent() {
        val tankEntity = getEntity()

        // The entity must already carry a TankPhysicsComponent, because the body and engines are
        // derived from it.
        tankPhysicsComponent = tankEntity.getComponent(TankPhysicsComponent::class)
        body = tankPhysicsComponent.getBody()

        engineList = createEngines(this.body)

        tankEntity.on(AddToBattleMessage::class, 0, false, this::addToBattle)
        tankEntity.on(RemoveFromBattleMessage::class, 0, false, this::removeFromBattle)
        tankEntity.on(ClientTankStateMessage::class, 0, false, this::onChangedClientTankState)
        // Обновляем ускорение из полученной спецификации
        tankEntity.on(SpecificationMessage::class, 0, false) {
            // Mutates the shared speedCharacteristics object, so the new acceleration applies from
            // the next getMoveAcceleration call.
            speedCharacteristics.acceleration = it.specification.acceleration
        }
        tankEntity.on(ChassisControlQuery::class, 0, false) {
            // Answers from the raw discrete controlState, so it holds even before
            // finalizeControlState has run.
            it.moving = hasActiveMovementControl()
            it.turning = hasActiveTurnControl()
        }
        tankEntity.on(EnableStunEffect::class, 0, false) {
            // The chassis stays locked while either stun or death is set.
            locks.lock(LOCK_STUNNED)
        }
        tankEntity.on(DisableStunEffect::class, 0, false) {
            locks.unlock(LOCK_STUNNED)
        }
    }

    override fun destroyComponent() {
        getWorld().removePhysicsController(this)
    }

    internal fun addToBattle(m: AddToBattleMessage) {
        // From here until removeFromBattle or destroyComponent, the world calls
        // runBeforePhysicsUpdate on every step.
        getWorld().addPhysicsController(this, -1)
        // Clears any input left over from before the tank entered or left the battle.
        resetControl()
    }

    internal fun removeFromBattle(m: RemoveFromBattleMessage) {
        getWorld().removePhysicsController(this)
        resetControl()
    }

    internal fun onChangedClientTankState(m: ClientTankStateMessage) {
        // Every state other than the two dead ones lifts the death lock; the stun lock is
        // unaffected.
        if (m.state != ClientTankState.DEAD && m.state != ClientTankState.DEAD_PHANTOM) {
            locks.unlock(LOCK_DEAD)
        } else {
            locks.lock(LOCK_DEAD)
        }
    }

    internal fun onStateChanged(isLocked: Boolean) {
        val shapes = tankPhysicsComponent.getBody().getCollisionShapes()
        val tankShapes = shapes.filter { it.getTag() == "chassis" }
        // Only shapes tagged "chassis" change material: high friction while locked and low
        // friction while free.
        if (isLocked) {
            for (tankShape in tankShapes) {
                tankShape.setMaterial(HoverTankDescriptor.CHASSIS_HIGH_FRICTION_MATERIAL)
            }
            getEntity().send(ChassisDisabled)
        } else {
            for (tankShape in tankShapes) {
                tankShape.setMaterial(HoverTankDescriptor.CHASSIS_LOW_FRICTION_MATERIAL)
            }
            getEntity().send(ChassisEnabled)
        }
    }

    private fun finalizeControlState() {
        // When input is unchanged, normalizedControlState keeps its previous values and no
        // ChassisControlHasChanged message is sent.
        if (controlState == oldControlState) {
            return
        }
        oldControlState.init(controlState)
        var forwardFactor = AnalogInput.discreteToGameValue(controlState.forwardSpeed, AnalogInput.moveFractions)
        var rightFactor = AnalogInput.discreteToGameValue(controlState.rightSpeed, AnalogInput.moveFractions)
        val left = AnalogInput.discreteToGameValue(controlState.turnLeft, AnalogInput.turnFractions)
        val controlVectorLength2 = forwardFactor * forwardFactor + rightFactor * rightFactor
        // Only the forward and right components are normalized. For example, forward 1 and right 1
        // give a squared length of 2, and both become about 0.707. Turn input is left as it is.
        if (controlVectorLength2 > 1) {
            val controlVectorLength = sqrt(controlVectorLength2.toDouble()).toFloat()
            forwardFactor /= controlVectorLength
            rightFactor /= controlVectorLength
        }
        normalizedControlState.init(forwardFactor, rightFactor, left)
        getEntity().send(ChassisControlHasChanged)
    }

    fun resetControl() {
        // Only the raw state is reset; normalizedControlState follows at the next
        // finalizeControlState.
        controlState.init(defaultControlState)
    }

    private fun hasActiveMovementControl(): Boolean {
        return controlState.forwardSpeed != 0 || controlState.rightSpeed != 0
    }

    private fun hasActiveTurnControl(): Boolean {
        return controlState.turnLeft != 0
    }

    /**
     * @return true - управление доступно, false - управление ограничено
     */
    fun checkInputAvailability(): Boolean {
        // Паркур: закрывает глаза на запрет управления если долго не был на полу
        if (localUp.z > 0) {
            // localUp is world up in body space, as refreshed by initVariables earlier in the
            // step. Its z > 0 means the body is not upside down, and cos > cosMax means the tilt
            // is below maxControllableAngle, in radians.
            val cos = localUp.cos(Vector3.UP)
            val cosMax = cos(params.maxControllableAngle.toDouble()).toFloat()
            if (cos > cosMax) {
                parkourTimer = getWorld().getPhysicsTime()
            }
        }
        // Input stays available until PARKOUR_MAX_TIME_MS after the last upright moment. For
        // example, upright at 1000 means control is still allowed at 1400 but not at 1500.
        return getWorld().getPhysicsTime() - parkourTimer < PARKOUR_MAX_TIME_MS
    }

    /** Возвращает силу замедления по всем осям, когда нет управления движением.  */
    fun getMoveDeceleration(): Vector3 {
        // Pushes against the horizontal local velocity, in proportion to speed and mass. The
        // returned vector is shared scratch and is overwritten by the next call.
        localMoveForce.init(localSpeedXY)
        localMoveForce.scale(-speedCharacteristics.deceleration * body.getMass() / 100)
        return localMoveForce
    }

    /**
     * Вычисляет силу ускорения по текущим осям и данным о текущем состоянии управления.
     *
     * @return сила ускорения относительно локальной системы координат.
     */
    fun getMoveAcceleration(): Vector3 {
        // Local x takes the right input and y takes the forward input, so the force's direction
        // and magnitude fraction (≤ 1) come from the normalized control.
        localMoveForce.init(normalizedControlState.right, normalizedControlState.forward)

        // Доля обратного ускорения: 0 при движении по скорости, 1 при движении против неё
        var deceleration = 0f
        if (localSpeedXY.length() != 0f) {
            // Driving along the motion gives cos 1, so the fraction is 0; driving against it gives
            // cos -1, so the fraction is 1; perpendicular gives 0.5. A stationary body skips this
            // step and uses plain acceleration.
            deceleration = (1 - localMoveForce.cos(localSpeedXY)) / 2
        }
        // Интерполируем значение ускорения в зависимости от направления движения
        val acceleration = speedCharacteristics.acceleration
        // Linear blend. For example, with acceleration 10, reverse 20 and a fraction of 0.5, the
        // force is 15 times the mass.
        val accelerationForce = body.getMass() * (acceleration + (speedCharacteristics.reverseAcceleration - acceleration) * deceleration)
        localMoveForce.scale(accelerationForce)
        return localMoveForce
    }

    @Suppress("unused")
    fun truncateRotationSpeed() {
        // Zeroes a yaw rate below THRESHOLD_ANGULAR_SPEED so tiny residual spin stops.
        if (abs(body.getState().getAngularVelocity().z) < THRESHOLD_ANGULAR_SPEED) {
            body.getState().getAngularVelocity().z = 0f
        }
    }

    private fun initVariables() {
        // Базис и центр масс корпуса
        localMatrix.init(body.getBaseMatrix(), body.state.position)
        // Inverting the world inverse-inertia gives the world inertia tensor, whose m22 is used as
        // inertiaZ.
        inertiaMatrix.init(body.invInertiaWorld)
        inertiaMatrix.invert()
        // Момент инерции относительно оси Z
        inertiaZ = inertiaMatrix.m22
        // Мировая ось Z в локальных координатах корпуса
        localMatrix.transformVectorInverseOrtho(Vector3.Z_AXIS, localUp)
        // Переводим вектор скорости корпуса танка в локальную систему
        localMatrix.transformVectorInverseOrtho(body.getState().getVelocity(), localSpeedXY)
        // Vertical speed is dropped so that move forces react only to horizontal motion.
        localSpeedXY.z = 0f
    }

    private fun move() {
        // Сила ускорения при управлении движением, иначе сила замедления (в локальных координатах)
        val moveLocalForce = if (hasActiveMovementControl()) getMoveAcceleration() else getMoveDeceleration()
        // Преобразуем направление и силу в мировые значения
        localMatrix.transformVector(moveLocalForce, moveForce)
        // Напрямую используем X и Y координаты результата
        moveForce.z = 0f
        body.addForce(moveForce)
    }

    private fun rotate() {
        // Yaw rate around world Z, which decides whether the turn input opposes the current spin.
        val rot = body.getState().getAngularVelocity().z
        val deceleration: Float
        // Правила вращения:
        // 1. Если нет управления - тормозим
        // 2. Клавиша нажата в одну сторону и вращение в другую - тормозим что бы развернуться
        // 3. Если не выполняются первые 2 условия, то ускоряемся в нужном направлении
        if (!hasActiveTurnControl()) {
            deceleration = turnDeceleration
        } else if (rot != 0f && normalizedControlState.turnLeft * rot < 0) {
            // Chosen when input and spin have opposite signs. For example, turnLeft 1 and a spin
            // of -0.5 give a negative product.
            deceleration = turnReverseAcceleration
        } else {
            deceleration = turnAcceleration
        }
        // Torque is inertia times the chosen angular acceleration, so the turn response does not
        // depend on the body's inertia.
        torque.z = inertiaZ * deceleration
        body.addTorque(torque)
    }

    private fun createEngines(body: Body): List<HoverEngine> {
        // The absolute value keeps the lift positive whatever the sign of gravity.
        val gravitationalForce = Math.abs(body.mass * getWorld().getScene().getGravity())
        val engineMountPoint = body.getSize().scale(0.5f)

        val list = mutableListOf<HoverEngine>()

        val x = engineMountPoint.x * params.enginesPosition
        val y = engineMountPoint.y * params.enginesPosition
        // Mounts sit 10 units above the bottom face of the body.
        val z = -engineMountPoint.z + 10

        val engineMounts = arrayOf(Vector3(x, y, z), Vector3(-x, y, z), Vector3(x, -y, z), Vector3(-x, -y, z))

        // Total lift is split evenly. For example, mass 100, gravity magnitude 1000 and factor 1
        // give 25000 per engine.
        val engineForce = gravitationalForce * params.enginesProportionalFactor / engineMounts.size

        for (mount in engineMounts) {
            // Each engine thrusts along local +Z and shares the world's collision detector.
            list.add(HoverEngine(mount, Vector3(0f, 0f, 1f), engineForce, params, getWorld().getCollisionDetector()))
        }
        return list
    }

    companion object {

        /**
         * LOCK_DEAD and LOCK_STUNNED are distinct bits, so either one alone locks the chassis.
         */
        const val LOCK_DEAD = 1
        /**
         * Lock x stun effect.
         */
        const val LOCK_STUNNED = 2

        /**
         * Compared against the difference in physics time in checkInputAvailability.
         */
        const val PARKOUR_MAX_TIME_MS = 500
        const val THRESHOLD_ANGULAR_SPEED = 1e-5f

        /** Будет содержать состояние управления по умолчанию (ничего не нажато)  */
        private val defaultControlState = HoverChassisControlState()
        /**
         * Companion scratch objects are shared by every HoverChassis instance and hold valid data
         * only within a single call.
         */
        private val inertiaMatrix = Matrix3()
        private val localUp = Vector3()
        private val localSpeedXY = Vector3()
        private val localMoveForce = Vector3()
        private val moveForce = Vector3()
        private val torque = Vector3()
    }
}
