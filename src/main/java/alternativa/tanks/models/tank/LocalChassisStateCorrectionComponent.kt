/*
 * Reports the local tank's movement to a StateCorrectionListener from inside the physics loop.
 * Entering the battle registers the component as a post-physics controller and sends one full
 * state. Control-change and specification messages only set fields, which runAfterPhysicsUpdate
 * then reads after every physics step. The moveCommand and rotateTurretCommand objects are
 * refilled in place before each send, so every call hands the listener the same two instances.
 */
package alternativa.tanks.models.tank

import alternativa.physics.Body
import alternativa.tanks.battle.PostPhysicsController
import alternativa.tanks.battle.objects.tank.chassis.message.ChassisControlHasChanged
import alternativa.tanks.battle.objects.tank.chassis.message.SpecificationMessage
import alternativa.tanks.battle.objects.tank.components.ChassisController
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.WeaponDirectionProvider
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.physics.TankBody
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.MoveCommand
import projects.tanks.multiplatform.battlefield.models.user.tank.commands.RotateTurretCommand

/**
 * Tells the server how the local tank moves: its full state when it enters the battle, its
 * chassis control whenever that changes, its body state every MAX_INTERVAL_MS, and each tank it
 * runs into.
 */
class LocalChassisStateCorrectionComponent : EntityComponent(), PostPhysicsController {

    /**
     * Implemented outside this component; addToBattle and runAfterPhysicsUpdate are its only
     * callers here.
     */
    interface StateCorrectionListener {
        fun handleCollisionWithOtherTank(otherTank: BattleEntity)
        fun sendChassisControl(time: Int, specificationId: Int, control: Int, turnSpeedNumber: Int)
        fun sendChassisState(time: Int, specificationId: Int, moveCommand: MoveCommand)
        fun sendFullState(time: Int, specificationId: Int, moveCommand: MoveCommand, rotateTurretCommand: RotateTurretCommand)
    }

    private lateinit var listener: StateCorrectionListener
    private lateinit var tankBody: TankBody
    private lateinit var chassisController: ChassisController
    private lateinit var chassis: TrackedChassis

    /**
     * Stays 0 until a SpecificationMessage arrives, and is sent with every command.
     */
    private var specificationId = 0
    /**
     * Several control changes within one physics step become a single sendChassisControl in the
     * next runAfterPhysicsUpdate.
     */
    private var controlChanged = false
    /** Counts the chassis control changes, so that an unchanged count means the player is idle. */
    var controlStateChangeCount: Long = 0
    /**
     * Physics time of the last full or periodic state send.
     */
    private var lastStateTime = 0
    /**
     * Tank bodies that were penetrated in the previous step, so each contact is reported once
     * rather than once per step.
     */
    private val touchedBodies = HashSet<Body>()
    private val moveCommand = MoveCommand()
    private val rotateTurretCommand = RotateTurretCommand()

    fun init(listener: StateCorrectionListener) {
        this.listener = listener
    }

    /**
     * getComponent requires TankBodyComponent, ChassisController and TrackedChassis to be on the
     * entity.
     */
    override fun initComponent() {
        tankBody = getComponent<TankBodyComponent>().tankBody
        chassisController = getComponent()
        chassis = getComponent()
        entity.on(AddToBattleMessage::class) { addToBattle() }
        entity.on(RemoveFromBattleMessage::class) { world.removePostPhysicsController(this) }
        entity.on(ChassisControlHasChanged::class) { controlChanged = true; controlStateChangeCount++ }
        entity.on(SpecificationMessage::class) { specificationId = it.specification.id.toInt() }
    }

    override fun destroyComponent() {
        world.removePostPhysicsController(this)
    }

    /**
     * Resetting controlChanged and lastStateTime here means the full state replaces any pending
     * control send, and the first periodic state follows MAX_INTERVAL_MS after it. Without a
     * WeaponDirectionProvider, the turret angle and control are sent as 0.
     */
    private fun addToBattle() {
        world.addPostPhysicsController(this, TankControllersPriority.POST_PHYSICS_TURRET_CORRECTION_TASK)
        controlChanged = false
        lastStateTime = world.physicsTime
        fillMoveCommand()
        val turret = getComponentOrNull<WeaponDirectionProvider>()
        rotateTurretCommand.angle = turret?.weaponDirection ?: 0f
        rotateTurretCommand.control = (turret?.rotationDirection ?: 0).toByte()
        listener.sendFullState(world.physicsTime, specificationId, moveCommand, rotateTurretCommand)
    }

    override fun runAfterPhysicsUpdate(dt: Float) {
        val time = world.physicsTime
        if (controlChanged) {
            controlChanged = false
            listener.sendChassisControl(time, specificationId, chassisController.userControlState.bits, chassis.turnSpeedNumber)
        }
        // With lastStateTime 1000, a step at time 3000 sends the state and a step at 2999 does
        // not.
        if (time - lastStateTime >= MAX_INTERVAL_MS) {
            lastStateTime = time
            fillMoveCommand()
            listener.sendChassisState(time, specificationId, moveCommand)
        }
        reportNewCollisions()
    }

    /**
     * retainAll drops bodies that are no longer penetrated, and add is true only for a body that
     * was not already held, so only new contacts are reported. For example, tank B penetrated in
     * steps 1 to 3 is reported in step 1; if it separates in step 4 and touches again in step 5,
     * it is reported again. Bodies without a BattleEntity tank are skipped and never stored.
     */
    private fun reportNewCollisions() {
        val bodies = tankBody.penetratedBodies
        touchedBodies.retainAll(bodies)
        for (i in 0 until bodies.size) {
            val other = bodies[i]
            val otherTank = other.tank as? BattleEntity ?: continue
            if (touchedBodies.add(other)) {
                listener.handleCollisionWithOtherTank(otherTank)
            }
        }
    }

    /**
     * Orientation is stored as Euler angles, and the control bits and turn speed number are cut to
     * a byte each.
     */
    private fun fillMoveCommand() {
        val state = tankBody.body.state
        moveCommand.position.init(state.position)
        state.orientation.getEulerAngles(moveCommand.orientation)
        moveCommand.linearVelocity.init(state.velocity)
        moveCommand.angularVelocity.init(state.angularVelocity)
        moveCommand.control = chassisController.userControlState.bits.toByte()
        moveCommand.turnSpeedNumber = chassis.turnSpeedNumber.toByte()
    }

    companion object {
        private const val MAX_INTERVAL_MS = 2000
    }
}
