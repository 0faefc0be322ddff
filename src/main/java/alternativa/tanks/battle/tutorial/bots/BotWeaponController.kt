/*
 * Drives a bot's weapon: firing goes through the WeaponTrigger, and aiming tells the turret
 * controller to rotate automatically to an angle in the tank's local frame. The angle to the
 * current target in BotData is found by sending the target a position query and converting its
 * answer into tank coordinates. The turret only turns toward the angle while autoRotate stays set.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.math.choose
import alternativa.tanks.battle.objects.queries.GetPosition
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.components.TurretController
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.entity.EntityComponent
import kotlin.math.atan2

class BotWeaponController : EntityComponent() {

    private lateinit var turretController: TurretController
    private lateinit var trigger: WeaponTrigger
    private lateinit var tankPhysics: TankPhysicsComponent
    private lateinit var botData: BotData

    private val positionQuery = GetPosition()

    override fun initComponent() {
        tankPhysics = entity[TankPhysicsComponent::class]
        turretController = entity[TurretController::class]
        trigger = entity[WeaponTrigger::class]
        botData = entity[BotData::class]
    }

    fun startShooting() {
        trigger.pull()
    }

    fun shootOnce() {
        trigger.pull()
        trigger.release()
    }

    fun stopShooting() {
        trigger.release()
    }
    
    fun centerWeapon() {
        rotateWeaponToAngle(0f)
    }

    fun stopRotation() {
        turretController.userControlState.left = false
        turretController.userControlState.right = false
    }

    fun fakeRotateWeaponToTarget() {
        // Aims about 0.52 radians to one side of the target, with the side picked by choose.
        rotateWeaponToTarget(choose(-0.52f, 0.52f))
    }

    fun rotateWeaponToTarget(angleOffset: Float = 0f) {

        // With no target, the method returns and the turret keeps its previous orders.
        val currentTarget = botData.currentTarget ?: return

        currentTarget.send(positionQuery)
        // The same query object is reused, so its position must be read right after send.
        val position = positionQuery.position
        position.transformInverseOrtho(tankPhysics.interpolatedMatrix)
        // Measured from the local forward y axis, positive toward -x: a target at (-100, 100)
        // gives atan2(100, 100) ≈ 0.785.
        val targetRotation = atan2(-position.x, position.y)
        rotateWeaponToAngle(targetRotation + angleOffset)
    }

    private fun rotateWeaponToAngle(angle: Float) {
        turretController.userControlState.autoRotate = true
        turretController.autoRotationMode = TurretController.AutoRotationMode.LOCAL
        turretController.autoRotationDirection = angle
    }
}
