/*
 * Finds where the Shaft barrel's sighting ray lands while manual aiming is active, and which
 * entity it hits, and passes normal targeting requests to a wrapped targeting system.
 * StartAimingMessage registers this component as a tick function, and StopAimingMessage
 * unregisters it and clears the target. Each tick, the barrel direction is rotated by the aiming
 * controller's interpolated pitch and cast against detailed collision geometry. A turret hit whose
 * nearest barrel origin is blocked by static geometry is rejected: that tank is excluded and the
 * ray is cast again. init must run before target is called, because target relies on the wrapped
 * system that init builds.
 */
package alternativa.tanks.battle.weapons.types.shaft.components

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.tankskin.DetailedCollisionDetector
import alternativa.tanks.battle.objects.tank.tankskin.DetailedCollisionGeometry
import alternativa.tanks.battle.weapons.components.GunParamsCalculator
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapons.targeting.ShaftTargetingSystemBuilder
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem
import alternativa.tanks.models.weapons.targeting.TargetingSystemWithHorizontalAimAssist

import java.util.HashSet

import projects.tanks.clients.html5.libraries.tanksservices.service.aimassist.AimAssistSettings

class ShaftTargetingSystem : EntityComponent(), TargetingSystem, TickFunction {

    /**
     * Assigned only in init, not in initComponent, so calling target before init fails on an
     * uninitialised lateinit.
     */
    private lateinit var targetingSystem: TargetingSystem
    private lateinit var detailedCollisionDetector: DetailedCollisionDetector
    private lateinit var gunParamsCalculator: GunParamsCalculator
    private lateinit var shaftAimingController: ShaftAimingController

    /**
     * Results of the latest hit calculation.
     */
    var hasHitPoint: Boolean = false
        private set
    /**
     * Overwritten only when the raycast hits something. After a miss it keeps the old point, so
     * read hasHitPoint first.
     */
    val hitPoint: Vector3 = Vector3()
    var target: BattleEntity? = null
        private set

    /**
     * Scratch objects are reused on every tick so the hot path allocates nothing. Their contents
     * are valid only within a single call.
     */
    private val matrix = Matrix3()
    private val barrelDirection = Vector3()
    private val raycastResult = DetailedCollisionDetector.RaycastResult()
    private val raycastFilter = RaycastFilter()
    private val vectorToTargetBarrelOrigin = Vector3()
    private val rayHit = RayHit()

    /**
     * Wraps the Shaft targeting built from the game mode's evaluator, tanks on field and collision
     * detector in a horizontal aim assist layer.
     */
    fun init(autoAiming: VerticalAutoAiming, fullDamageDistance: Float, aimAssistSettings: AimAssistSettings) {
        val gameMode = world.getBaseGameMode()
        targetingSystem = TargetingSystemWithHorizontalAimAssist(
                ShaftTargetingSystemBuilder.create(entity, autoAiming, fullDamageDistance, gameMode.commonTargetEvaluator, gameMode.tanksOnField, world.collisionDetector),
                aimAssistSettings
        )
    }

    override fun initComponent() {
        detailedCollisionDetector = world.getGameModeEntity().getComponent(DetailedCollisionDetector::class)
        gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        shaftAimingController = entity.getComponent(ShaftAimingController::class)
        entity.on(StartAimingMessage::class) {
            activateManualMode()
        }
        entity.on(StopAimingMessage::class) {
            deactivateManualMode()
        }
    }

    private fun activateManualMode() {
        world.addTickFunction(this)
    }

    private fun deactivateManualMode() {
        // Clearing target stops a stale target from showing after aiming ends. hasHitPoint and
        // hitPoint keep their last values.
        target = null
        world.removeTickFunction(this)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        calculateHitPointForAimedShot()
    }

    private fun calculateHitPointForAimedShot() {
        // Only barrel 0 is used for the aimed shot.
        val params = gunParamsCalculator.getBarrelParams(0)
        val elevationAxis = params.elevationAxis
        // Builds a rotation about the elevation axis by the current pitch. The next three lines
        // multiply the base direction by this matrix.
        matrix.init(elevationAxis, shaftAimingController.interpolatedBarrelPitch)
        val direction = params.direction
        barrelDirection.x = matrix.m00 * direction.x + matrix.m01 * direction.y + matrix.m02 * direction.z
        barrelDirection.y = matrix.m10 * direction.x + matrix.m11 * direction.y + matrix.m12 * direction.z
        barrelDirection.z = matrix.m20 * direction.x + matrix.m21 * direction.y + matrix.m22 * direction.z
        // The shooter is excluded first so that a ray starting at its own barrel does not hit its
        // own hull.
        raycastFilter.exclude(entity)
        // Each pass either ends the loop or adds one more rejected tank to the filter, so the next
        // cast can pass through that tank.
        while (true) {
            hasHitPoint = detailedCollisionDetector.raycast(params.barrelOrigin, barrelDirection, 100000f, raycastResult, raycastFilter)
            if (!hasHitPoint) {
                target = null
                break
            }
            val tank = raycastResult.entity
            hitPoint.init(raycastResult.point)
            // No entity means the ray hit static geometry. hitPoint still records where, but there
            // is no target.
            if (tank == null) {
                target = null
                break
            } else if (isValidHitPoint(tank, raycastResult.collisionShape, raycastResult.point)) {
                target = tank
                break
            } else {
                raycastFilter.exclude(tank)
            }
        }
        // Both are cleared so the next tick starts with only the shooter excluded.
        raycastResult.clear()
        raycastFilter.clear()
    }

    // A turret hit counts only if the static raycast towards the target's nearest barrel origin hits nothing.
    private fun isValidHitPoint(target: BattleEntity, shape: CollisionShape, worldHitPoint: Vector3): Boolean {
        // Hits on any material other than the turret are always accepted.
        if (shape.material == DetailedCollisionGeometry.TURRET_MATERIAL) {
            getVectorToNearestBarrelOrigin(target, worldHitPoint, vectorToTargetBarrelOrigin)
            // Casts from the hit point toward the target's nearest barrel origin against static
            // geometry only. Any blocking hit rejects the turret hit.
            val occluded = world.collisionDetector.raycastStatic(worldHitPoint, vectorToTargetBarrelOrigin, 1f, 16, rayHit)
            rayHit.clear()
            return !occluded
        }
        return true
    }

    /**
     * Keeps the barrel origin with the smallest squared distance, then turns it into the vector
     * from worldPoint to that origin. Example: squared distances 4 and 9 pick the first barrel.
     */
    private fun getVectorToNearestBarrelOrigin(entity: BattleEntity, worldPoint: Vector3, result: Vector3) {
        val gunParamsCalculator = entity.getComponent(GunParamsCalculator::class)
        val barrelCount = entity.getComponent(TurretComponent::class).descriptor.muzzles.size
        var minDistance = Float.MAX_VALUE
        for (i in 0 until barrelCount) {
            val params = gunParamsCalculator.getBarrelParams(i.toByte())
            val distance = worldPoint.squaredDistance(params.barrelOrigin)
            if (distance < minDistance) {
                result.init(params.barrelOrigin)
                minDistance = distance
            }
        }
        result.subtract(worldPoint)
    }

    /**
     * Normal shots delegate to the aim-assisted system, not to the hit point computed here.
     */
    override fun target(gunParams: GlobalGunParams, result: TargetingResult) {
        targetingSystem.target(gunParams, result)
    }

    /**
     * Runs after physics, so the ray uses the positions from the current step.
     */
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    /**
     * The predicate is true for entities the raycast may still hit, meaning those not excluded.
     */
    private class RaycastFilter : (BattleEntity) -> Boolean {

        private val excludedEntities = HashSet<BattleEntity>()

        fun exclude(entity: BattleEntity) {
            excludedEntities.add(entity)
        }

        fun clear() {
            excludedEntities.clear()
        }

        override fun invoke(target: BattleEntity): Boolean {
            return !excludedEntities.contains(target)
        }
    }
}
