/*
 * Shows the local player's laser spot while aiming with this weapon. Aiming start and stop
 * messages on the entity switch enabled, which adds or removes a per-frame tick in the world. Each
 * tick rotates the barrel direction by the interpolated barrel pitch and records how far that
 * result points up. It then asks the targeting system for a hit point. With a hit, the spot is
 * shown, scaled by hit distance and set just past the camera's near clip plane, and a hit on a
 * target is also stored in that target's local frame. init must build the spot sprite before
 * aiming shows it.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.math.mapValue
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.laserpointer.components.LocalLaserPointer
import alternativa.tanks.battle.weapons.types.shaft.ShaftUtils
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.utils.changeNotifier
import projects.tanks.battlefield.R
import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.colorized.ColorizedSpriteMaterial

class ShaftLocalLaserPointer : EntityComponent(), TickFunction, LocalLaserPointer {

    override val targetLocalHitPoint = Vector3()
    override var target: BattleEntity? = null
    /**
     * True registers this component's tick with the world; false clears the aim state and hides
     * the spot through disableLaser.
     */
    override var enabled: Boolean by changeNotifier(false) {
        if (it) {
            enableLaser()
        } else {
            disableLaser()
        }
    }
        private set

    private fun enableLaser() {
        world.addTickFunction(this)
    }

    private fun disableLaser() {
        // Clearing target and directionUp here means that, once aiming stops, code reading this
        // pointer sees no aim left over from the last tick.
        target = null
        directionUp = 0F
        world.removeTickFunction(this)
        showSpot = false
    }

    private lateinit var laserSpot: Sprite3D
    private var showSpot: Boolean by changeNotifier(false) {
        if (it) {
            world.addObject(laserSpot)
        } else {
            world.removeObject(laserSpot)
        }
    }

    /**
     * Dot product of the pitched laser direction with the barrel's up axis. For example, with zero
     * pitch the rotation is identity, so the laser equals the barrel direction, which is
     * perpendicular to that axis, giving 0.
     */
    override var directionUp: Float = 0F

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    override fun tick(time: Int, deltaMillis: Int) {
        val gunParams = gunParamsCalculator.getBarrelParams(0.toByte())
        // This must run before setSpotPosition, which reads the shared laserDirection filled here.
        getLaserDirection(gunParams, laserDirection)
        directionUp = getDirectionUp(gunParams, laserDirection)
        val hasHitPoint = shaftTargetingSystem.hasHitPoint
        showSpot = hasHitPoint
        // Reset every tick, so a frame with no hit, or a hit on nothing with a target, leaves
        // target null.
        target = null
        if (hasHitPoint) {
            val target = shaftTargetingSystem.target
            if (target != null) {
                this.target = target
                targetLocalHitPoint.init(shaftTargetingSystem.hitPoint)
                // Moves the world hit point into the target tank's local frame using its
                // interpolated matrix, so the point stays fixed on the tank as it moves.
                targetLocalHitPoint.transformInverseOrtho(target.getComponent(TankPhysicsComponent::class).interpolatedMatrix)
            }

            val laserOrigin = gunParams.barrelOrigin
            // Nearer hits give a larger spot. The distance range 50 to 5000 maps onto scales 8
            // down to 1, then times 5, so 50 gives 40 and 5000 gives 5.
            val spotScale = getSpotScale(laserOrigin.distance(shaftTargetingSystem.hitPoint))
            laserSpot.scale = spotScale * SPOT_SCALE_MULTIPLIER
            // The spot sits a short fixed way along the laser, not at the hit point, so only its
            // scale reflects distance.
            setSpotPosition(gunParams.barrelOrigin)
        }
    }

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var shaftAimingController: ShaftAimingController
    private lateinit var shaftAimingShotModule: ShaftAimedShotModule
    private lateinit var shaftTargetingSystem: ShaftTargetingSystem

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        shaftAimingController = entity.getComponent(ShaftAimingController::class)
        shaftAimingShotModule = entity.getComponent(ShaftAimedShotModule::class)
        shaftTargetingSystem = entity.getComponent(ShaftTargetingSystem::class)
        entity.on(StartAimingMessage::class, 0, false) { enabled = true }
        entity.on(StopAimingMessage::class, 0, false) { enabled = false }
    }

    /**
     * Builds the spot sprite at unit size, tinted with spotColor; tick later sets its scale.
     */
    fun init(registry: TextureResourcesRegistry, spotColor: Int) {
        val texture = registry[spotTexture]
        val laserSpotMaterial = ColorizedSpriteMaterial(texture, spotColor)
        laserSpot = ShaftUtils.createHudSprite(1F, 1F, laserSpotMaterial)
    }

    /**
     * Applies the rotation by barrel pitch about the elevation axis to the barrel direction by
     * hand, writing into result.
     */
    private fun getLaserDirection(gunParams: GlobalGunParams, result: Vector3) {
        val axis = gunParams.elevationAxis
        matrix.init(axis, shaftAimingController.interpolatedBarrelPitch)
        val direction = gunParams.direction
        result.x = matrix.m00 * direction.x + matrix.m01 * direction.y + matrix.m02 * direction.z
        result.y = matrix.m10 * direction.x + matrix.m11 * direction.y + matrix.m12 * direction.z
        result.z = matrix.m20 * direction.x + matrix.m21 * direction.y + matrix.m22 * direction.z
    }

    // Projection of the laser direction onto the barrel's up axis (elevation axis x direction)
    private fun getDirectionUp(gunParams: GlobalGunParams, laserDirection: Vector3): Float {
        val elevationAxis = gunParams.elevationAxis
        val direction = gunParams.direction
        upAxis.x = elevationAxis.y * direction.z - elevationAxis.z * direction.y
        upAxis.y = elevationAxis.z * direction.x - elevationAxis.x * direction.z
        upAxis.z = elevationAxis.x * direction.y - elevationAxis.y * direction.x
        return laserDirection.x * upAxis.x + laserDirection.y * upAxis.y + laserDirection.z * upAxis.z
    }

    private fun getSpotScale(distance: Float): Float {
        return mapValue(distance, MIN_SPOT_DISTANCE, MAX_SPOT_DISTANCE, MAX_SPOT_SCALE, MIN_SPOT_SCALE)
    }

    // Places the spot along the laser just beyond the camera's near clipping plane
    private fun setSpotPosition(laserOrigin: Vector3) {
        // The extra 4 units keep the spot in front of the near clip plane. For example, a near
        // clip of 10 puts the spot 14 units along the laser.
        val offset = world.camera.nearClipping + 4F
        val pos = spotPosition.init(laserOrigin)
        pos.x += (laserDirection.x * offset)
        pos.y += (laserDirection.y * offset)
        pos.z += (laserDirection.z * offset)
        laserSpot.setPosition(spotPosition)
    }

    /**
     * The scratch vectors and matrix are shared by every instance; each value is only used within
     * one call or one tick.
     */
    companion object {
        private const val MIN_SPOT_DISTANCE: Float = 50F
        private const val MAX_SPOT_DISTANCE: Float = 5000F
        private const val MIN_SPOT_SCALE: Float = 1F
        private const val MAX_SPOT_SCALE: Float = 8F
        private const val SPOT_SCALE_MULTIPLIER: Float = 5F
        private val spotTexture = EmbeddedResources.getBitmapProvider(R.raw.laser_spot)
        private val matrix = Matrix3()
        private val laserDirection = Vector3()
        private val spotPosition = Vector3()
        private val upAxis = Vector3()
    }

}
