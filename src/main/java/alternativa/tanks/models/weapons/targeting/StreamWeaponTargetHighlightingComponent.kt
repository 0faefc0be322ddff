/*
 * Collects highlight targets for a stream weapon by running the weapon module's own targeting from
 * the current barrel parameters. Only the bodies list outlives a call; the distance and
 * hit-position buffers are cleared after each call. initComponent must run before getTargets,
 * because both lateinit fields are set there.
 */
package alternativa.tanks.models.weapons.targeting

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.stream.components.StreamWeaponShootingModule
import alternativa.tanks.physics.TankBody

class StreamWeaponTargetHighlightingComponent : AbstractTargetHighlightComponent() {

    private lateinit var streamWeaponShootingModule: StreamWeaponShootingModule
    private lateinit var tankBody: TankBody

    /* Буферы для вызова целеуказания Stream-оружия, после вызова очищаются */
    private val targetDistances = ArrayList<Float>()
    private val targetHitPositions = ArrayList<Vector3>()

    override fun initComponent() {
        super.initComponent()

        // getComponent is used for both lookups, so the entity must already hold the shooting
        // module and the tank body component.
        streamWeaponShootingModule = entity.getComponent(StreamWeaponShootingModule::class)
        tankBody = entity.getComponent(TankBodyComponent::class).tankBody
    }

    override fun getTargets(bodies: MutableList<Body>, distanceOrigin: Vector3) {

        val params = gunParamsCalculator.getBarrelParams()

        // The caller's origin is overwritten with the same barrel origin that the targeting uses.
        distanceOrigin.init(params.barrelOrigin)

        // Цели собираются целеуказанием Stream-оружия
        streamWeaponShootingModule.targetingSystem.getTargets(tankBody.body, params.barrelLength, FIRE_ORIGIN_OFFSET_COEFF, params.barrelOrigin, params.direction, params.elevationAxis, bodies, targetDistances, targetHitPositions)

        // The buffers are cleared so the next call starts empty and does not keep Vector3
        // references from this call.
        targetDistances.clear()
        targetHitPositions.clear()
    }

    companion object {
        /**
         * This is passed unchanged to the stream targeting as its fire-origin offset coefficient.
         */
        private const val FIRE_ORIGIN_OFFSET_COEFF = 0.3f
    }
}
