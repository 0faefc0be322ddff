/*
 * On every TickMessage, casts a cone from barrel 0 through ConicAreaTargetingSystem and reports
 * any bodies found in one HitTargetsMessage. init must run before initComponent, since the
 * targeting system is built there from conicAreaData and targetValidator.
 */
package alternativa.tanks.battle.weapons.stream.components

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.stream.messages.HitTargetsMessage
import alternativa.tanks.battle.weapons.stream.messages.TickMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.ConicAreaData
import alternativa.tanks.models.weapon.shared.ConicAreaTargetValidator
import alternativa.tanks.models.weapon.shared.ConicAreaTargetingSystem
import alternativa.tanks.models.weapon.streamweapon.StreamConeParams
import alternativa.tanks.physics.TankBody

class StreamWeaponShootingModule : EntityComponent() {

    private lateinit var conicAreaData: ConicAreaData
    private lateinit var targetValidator: ConicAreaTargetValidator

    /**
     * The validator is taken from the world's base game mode, so the world must be available when
     * this is called.
     */
    fun init(conicAreaData: ConicAreaData) {
        this.conicAreaData = conicAreaData
        this.targetValidator = world.getBaseGameMode().conicAreaTargetValidator
    }

    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var tankBody: TankBody
    /**
     * Assigned only in initComponent; reading it earlier throws.
     */
    lateinit var targetingSystem: ConicAreaTargetingSystem

    /**
     * These three lists are filled together by getTargets and reused every tick to avoid
     * allocation.
     */
    private val targetBodies = arrayListOf<Body>()
    private val targetDistances = arrayListOf<Float>()
    private val targetHitPositions = arrayListOf<Vector3>()

    override fun initComponent() {
        gunParamsCalculator = entity.getComponent()
        tankBody = entity.getComponent<TankBodyComponent>().tankBody

        val range = conicAreaData.range
        val coneRange = conicAreaData.coneAngle
        val rays = StreamConeParams.NUM_RAYS
        val steps = StreamConeParams.NUM_STEPS
        val collisionDetector = world.collisionDetector
        // targetValidator initialized in init()
        targetingSystem = ConicAreaTargetingSystem(range, coneRange, rays, steps, collisionDetector, targetValidator)

        entity.on<TickMessage>(handler = ::tick)
    }

    private fun tick(m: TickMessage) {
        val barrelParams = gunParamsCalculator.getBarrelParams(0)
        // Barrel origin, direction and elevation axis are read fresh each tick, so the cone tracks
        // the current turret pose.
        targetingSystem.getTargets(tankBody.body, barrelParams.barrelLength, FIRE_ORIGIN_OFFSET_COEFF, barrelParams.barrelOrigin, barrelParams.direction,
                barrelParams.elevationAxis, targetBodies, targetDistances, targetHitPositions)
        // When no target is found, no message is sent. Otherwise the message carries these same
        // list instances, which are cleared right after send returns. A handler that keeps the
        // data past the send must copy it.
        if (targetBodies.isNotEmpty()) {
            entity.send(HitTargetsMessage(targetBodies, targetDistances, targetHitPositions))
            targetBodies.clear()
            targetDistances.clear()
            targetHitPositions.clear()
        }
    }

    companion object {
        private const val FIRE_ORIGIN_OFFSET_COEFF = 0.3f
    }

}
