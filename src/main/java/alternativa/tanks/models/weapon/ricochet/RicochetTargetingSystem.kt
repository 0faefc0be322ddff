/*
 * Chooses an aim direction for a ricochet gun by casting rays across a fan of elevation angles and
 * following each ray through wall bounces until it hits a tank or runs out of range. target resets
 * the best score and tests the gun's own direction from the barrel origin. It then fans upward and
 * downward from the muzzle. checkDirection scores each tank it reaches through the game mode's
 * ricochet evaluator and keeps the starting direction with the highest score. init must run before
 * target, and initComponent supplies the shooter's body; the ray buffers sit in the companion
 * object, so every instance shares them.
 */
package alternativa.tanks.models.weapon.ricochet

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankBodyComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapons.targeting.TargetingResult
import alternativa.tanks.models.weapons.targeting.TargetingSystem

class RicochetTargetingSystem : EntityComponent(), IRayCollisionFilter, TargetingSystem {
  private val bestDirection = Vector3(0f, 0f, 0f)

  private lateinit var shooterBody: Body
  private var ricochetCount = 0
  private var bestPriority = 0f
  private var maxDistance = 0f
  private var maxRicochetCount = 0
  private lateinit var aimingParams: VerticalAutoAiming
  private lateinit var targetEvaluator: RicochetTargetEvaluator

  override fun initComponent() {
    shooterBody = entity.getComponent(TankBodyComponent::class).body
  }

  /**
   * The shooter's own hull is skipped until the first bounce; after a ricochet it can be hit, and
   * checkDirection then drops that direction.
   */
  override fun considerBody(body: Body) = shooterBody != body || 0 < ricochetCount

  override fun target(gunParams: GlobalGunParams, result: TargetingResult) {
    // A zero priority means no target, so if no tank scores above zero the result stays the gun's
    // current direction.
    bestPriority = 0f
    bestDirection.init(gunParams.direction)

    // This ray starts at the barrel origin rather than the muzzle, so the barrel length is added
    // to its range; it is scored with elevation angle 0.
    checkDirection(gunParams.direction, gunParams.barrelOrigin, 0f, maxDistance + gunParams.barrelLength)

    var angle = aimingParams.getAngleStepUp()
    checkSector(gunParams, angle, aimingParams.numRaysUp)

    // A negative step turns the rotation the other way about the elevation axis, so this fan
    // points downward.
    angle = -aimingParams.getAngleStepDown()
    checkSector(gunParams, angle, aimingParams.numRaysDown)

    result.direction.init(bestDirection)
  }

  fun init(aimingParams: VerticalAutoAiming, maxDistance: Float, maxRicochetCount: Int) {
    this.aimingParams = aimingParams
    this.maxDistance = maxDistance
    this.maxRicochetCount = maxRicochetCount
    targetEvaluator = world.getBaseGameMode().ricochetTargetEvaluator
  }

  private fun checkSector(gunParams: GlobalGunParams, angleStep: Float, numRays: Int) {
    direction.init(gunParams.direction)
    matrix.init(gunParams.elevationAxis, angleStep)
    val abs = Math.abs(angleStep)
    var angle = abs
    // Each pass rotates the previous direction by one more step, so with step 0.05 and 3 rays the
    // angles are 0.05, 0.10 and 0.15, and the same absolute values go to the evaluator.
    for (i in 0 until numRays) {
      direction.transform(matrix)
      checkDirection(direction, gunParams.muzzlePosition, angle, maxDistance)
      angle += abs
    }
  }

  private fun checkDirection(direction: Vector3, origin: Vector3, absElevationAngle: Float, maxDistance: Float) {
    // Reset for each direction because considerBody reads this count during the raycasts below.
    ricochetCount = 0
    currOrigin.init(origin)
    currDirection.init(direction)
    var distanceLeft = maxDistance
    while (distanceLeft > 0) {
      // A miss within the remaining range ends this direction without a target.
      if (!world.collisionDetector.raycast(currOrigin, currDirection, distanceLeft, 8, rayHit, this)) {
        break
      }
      // Every segment uses up the distance to its hit; clamping at zero ends the loop.
      distanceLeft = (distanceLeft - rayHit.t).coerceAtLeast(0f)
      val body = rayHit.shape.body
      if (body == shooterBody) {
        rayHit.clear()
        break
      }
      if (body.tank == null) {
        // Once all allowed bounces are used, the next wall hit ends the trace.
        if (ricochetCount == maxRicochetCount) {
          break
        }
        ricochetCount++
        val normal = rayHit.normal
        // Current direction projected onto normal
        var d = currDirection.x * normal.x + currDirection.y * normal.y + currDirection.z * normal.z
        // Reflection r = d - 2(d·n)n: for d = (1, 0, -1) on a floor with n = (0, 0, 1), d·n = -1,
        // so the factor is 2 and d becomes (1, 0, 1).
        d *= -2f
        // Ricochet direction
        currDirection.x += normal.x * d
        currDirection.y += normal.y * d
        currDirection.z += normal.z * d
        // New start point
        val pos = rayHit.position
        currOrigin.init(pos)
        // Lifting the origin 0.1 off the surface keeps the next raycast from hitting the same wall
        // at distance zero.
        currOrigin.x += normal.x * 0.1f
        currOrigin.y += normal.y * 0.1f
        currOrigin.z += normal.z * 0.1f
        rayHit.clear()
      } else {
        // Path length summed over all segments, bounces included.
        val distanceToTarget = maxDistance - distanceLeft
        val target = body.tank as BattleEntity
        val priority = targetEvaluator.getTargetPriority(target,
                ricochetCount,
                distanceToTarget,
                maxDistance,
                absElevationAngle, aimingParams.getMaxAngle())
        if (priority > bestPriority) {
          bestPriority = priority
          // The original direction is stored, not the bounced one, because that is where the gun
          // must fire.
          bestDirection.init(direction)
        }
        break
      }
    }
  }

  companion object {
    /**
     * Scratch objects reused by every call, so tracing is not reentrant.
     */
    private val rayHit = RayHit()
    private val currOrigin = Vector3(0f, 0f, 0f)
    private val currDirection = Vector3(0f, 0f, 0f)
    private val direction = Vector3(0f, 0f, 0f)
    private val matrix = Matrix3(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
  }
}
