/*
 * Ties a tank entity to a domination beam effect that runs from the tank's turret mount point to a
 * key point. Entering a point zone aims the beam and adds it to the world. Leaving the zone or any
 * ClientTankStateMessage kills it. init must supply the team properties before the first enter
 * message arrives, because beamProperties is lateinit.
 */
package alternativa.tanks.models.controlpoints.sfx

import alternativa.math.Matrix4
import alternativa.math.Vector3
import alternativa.tanks.battle.objects.tank.components.HullComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.components.getTeamType
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.controlpoints.hud.KeyPoint
import alternativa.tanks.sfx.PositionProvider
import tanks.material.paint.TextureResourcesRegistry

class BeamEffectComponent : EntityComponent() {
    private lateinit var beamProperties: AllBeamProperties
    private lateinit var beamEffect: DominationBeamEffect
    private lateinit var hull: HullComponent
    private lateinit var tankPysicsComponent: TankPhysicsComponent
    /**
     * Must run before an EnterPointZoneMessage is handled, otherwise reading beamProperties
     * throws.
     */
    fun init(beamProperties: AllBeamProperties) {
        this.beamProperties = beamProperties
    }

    /**
     * Needs HullComponent and TankPhysicsComponent on the entity, or getComponent throws.
     */
    override fun initComponent() {
        hull = entity.getComponent(HullComponent::class)
        tankPysicsComponent = entity.getComponent(TankPhysicsComponent::class)
        // One effect instance lives for the whole component and is reused on every zone entry.
        beamEffect = DominationBeamEffect(PointPositionProvider())
        entity.on(EnterPointZoneMessage::class, 0, false) { startEffect(it.point) }
        entity.on(LeavePointZoneMessage::class, 0, false) { stopEffect() }
        entity.on(ClientTankStateMessage::class, 0, false) { stopEffect() }
    }

    /**
     * The beam segment is created only on the first call, so the team texture chosen then stays
     * for later entries. The same effect object is added to the world again on every entry.
     */
    private fun startEffect(point: KeyPoint) {
        beamEffect.setPoint(point)
        val effectsTexturesRegistry: TextureResourcesRegistry = world.effectsTexturesRegistry
        beamEffect.setBeamProperties(effectsTexturesRegistry, beamProperties.getBeamProperties(entity.getTeamType()))
        world.addGraphicEffect(beamEffect)
    }

    /**
     * Only clears the alive flag, so the effect's next play returns false. It does not remove
     * anything itself.
     */
    private fun stopEffect() {
        beamEffect.kill()
    }

    // Provides the turret mount point transformed into world space.
    private inner class PointPositionProvider() : PositionProvider {
        override fun getPosition(position: Vector3) {
            val matrix: Matrix4 = tankPysicsComponent.interpolatedMatrix
            val turretMountPoint: Vector3 = hull.turretMountPoint
            // Applies the matrix's rotation rows plus the translation column (m03, m13, m23) to
            // the mount point, which is an affine transform into world space.
            position.x = matrix.m00 * turretMountPoint.x + matrix.m01 * turretMountPoint.y + matrix.m02 * turretMountPoint.z + matrix.m03
            position.y = matrix.m10 * turretMountPoint.x + matrix.m11 * turretMountPoint.y + matrix.m12 * turretMountPoint.z + matrix.m13
            position.z = matrix.m20 * turretMountPoint.x + matrix.m21 * turretMountPoint.y + matrix.m22 * turretMountPoint.z + matrix.m23
        }
    }
}
