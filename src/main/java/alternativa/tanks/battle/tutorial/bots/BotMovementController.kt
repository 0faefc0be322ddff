/*
 * Steers a bot tank toward the navigation points supplied by BotPath by setting the forward, back,
 * left and right flags of the chassis controller's user control state, as a player's input would.
 * Each nav point is moved into the tank's local frame, where y points ahead and x to the side, and
 * the flags are chosen by comparing those coordinates against fixed tolerances. The path is
 * computed when the tank is added to battle, and moveToNavPoint or driveBack must be called again
 * whenever fresh steering is wanted. savePosition and isNotMoving together let callers tell
 * whether the tank has moved since a chosen moment.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.ChassisController
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.tankchassis.TrackedChassis
import alternativa.tanks.entity.EntityComponent

class BotMovementController : EntityComponent() {

    private lateinit var chassis: TrackedChassis

    private lateinit var chassisController: ChassisController
    private lateinit var tankPhysics: TankPhysicsComponent
    private lateinit var botPath: BotPath
    
    private lateinit var tankBody: Body
    
    
    /**
     * Read from the physics body on every access, so it reflects the body's current state rather
     * than a stored value.
     */
    private val tankPosition: Vector3 get() = tankBody.state.position
    private val savedPosition = Vector3()
    private val currentNavPoint = Vector3()
    
    override fun initComponent() {
        chassis = entity[TrackedChassis::class]
        chassisController = entity[ChassisController::class]
        tankPhysics = entity[TankPhysicsComponent::class]
        botPath = entity[BotPath::class]
        
        tankBody = entity[TankBodyComponent::class].body
        
        chassis.turnSpeedNumber = 7
        
        // BotPath indexes its path directly, so it must hold a path before getCurrentNavPoint
        // runs; this handler fills it when the tank enters battle.
        entity.on(AddToBattleMessage::class, 0, false) {
            botPath.calculatePath(tankPosition)
        }
    }
    
    fun moveToNavPoint() {
        botPath.getCurrentNavPoint(currentNavPoint)

        transformWorldPointToTankSpace(currentNavPoint)
        
        val userControlState = chassisController.userControlState
        
        // Example: a local point (-2, 50) has y within ±100, so neither forward nor back is set,
        // while x < -0.5 sets left, so the tank turns in place.
        userControlState.forward = currentNavPoint.y > MAX_DISTANCE_ERROR
        userControlState.back = currentNavPoint.y < -MAX_DISTANCE_ERROR
        
        turnToPoint(currentNavPoint)
    }
    
    private fun transformWorldPointToTankSpace(point: Vector3) {
        point.subtract(tankPosition)
        // Multiplying by the transposed rotation undoes the body's orientation, which leaves the
        // offset expressed in the tank's own axes.
        point.transformTransposed(tankBody.baseMatrix)
    }
    
    fun driveBack() {
        val userControlState = chassisController.userControlState
        
        botPath.getCurrentNavPoint(currentNavPoint)
        transformWorldPointToTankSpace(currentNavPoint)
        
        userControlState.back = true
        userControlState.forward = false
        
        turnToPoint(currentNavPoint)
    }

    private fun turnToPoint(localNavPoint: Vector3) {
        val userControlState = chassisController.userControlState
        
        userControlState.left = localNavPoint.x < -MAX_ANGLE_ERROR
        userControlState.right = localNavPoint.x > MAX_ANGLE_ERROR
    }
    
    fun stopMovement() {
        chassisController.userControlState.clearMovement()
    }
    
    /**
     * Reports the flags set by the last turnToPoint, not whether the body is actually rotating.
     */
    fun isTurning(): Boolean {
        return chassisController.userControlState.left || chassisController.userControlState.right
    }

    fun savePosition() {
        savedPosition.init(tankPosition)
    }

    /**
     * Measures world distance since the last savePosition; before the first call, savedPosition
     * still holds its initial value.
     */
    fun isNotMoving(): Boolean {
        return savedPosition.distance(tankPosition) < 500
    }

    companion object {
        private const val MAX_ANGLE_ERROR = 0.5f
        private const val MAX_DISTANCE_ERROR = 100f
    }

    private inner class Debug : TickFunction {
        override val tickGroup: TickGroup get() = TickGroup.EFFECTS
        
        override fun tick(time: Int, deltaMillis: Int) {
            botPath.getCurrentNavPoint(currentNavPoint)
            currentNavPoint.add(0f, 0f, 10f)
            world.debugDraw.circle(currentNavPoint, 100f, Vector3.Z_AXIS, 12, 0xff00ffff.toInt(), 2)
        }
    }
}
