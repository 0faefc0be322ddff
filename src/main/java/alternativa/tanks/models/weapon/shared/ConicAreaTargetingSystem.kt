package alternativa.tanks.models.weapon.shared

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.models.weapon.RayCollisionFilter
import alternativa.tanks.physics.TanksCollisionDetector

/**
 * Finds the tanks inside a stream weapon's cone. Rays start inside the barrel, at
 * fireOriginOffsetCoeff of its length, so a tank pressed against the muzzle is still reached; one
 * ray runs along the barrel and numRays more on each of numSteps rings, the outer ring on the
 * cone's edge (coneAngle from the axis). Each ray stops at the first body it meets: a wall shields
 * what lies behind it. A tank reached by several rays is listed once, at its nearest hit;
 * distances are measured from the muzzle and only hits within range count.
 */
class ConicAreaTargetingSystem(
        private val range: Float,
        private val coneAngle: Float,
        private val numRays: Int,
        private val numSteps: Int,
        private val collisionDetector: TanksCollisionDetector,
        private val targetValidator: ConicAreaTargetValidator
) {
    private val filter = RayCollisionFilter()
    private val rayHit = RayHit()
    private val origin = Vector3()
    private val rayDirection = Vector3()
    private val tilted = Vector3()
    private val matrix = Matrix3()

    fun getTargets(shooterBody: Body, barrelLength: Float, fireOriginOffsetCoeff: Float, barrelOrigin: Vector3,
                   direction: Vector3, elevationAxis: Vector3, targetBodies: MutableList<Body>,
                   targetDistances: MutableList<Float>, targetHitPositions: MutableList<Vector3>) {
        filter.excludedBody = shooterBody
        origin.init(barrelOrigin).addScaled(barrelLength * fireOriginOffsetCoeff, direction)
        val insideBarrel = barrelLength * (1 - fireOriginOffsetCoeff)
        val rayLength = range + insideBarrel

        castRay(direction, rayLength, insideBarrel, targetBodies, targetDistances, targetHitPositions)
        for (step in 1..numSteps) {
            matrix.init(elevationAxis, coneAngle * step / numSteps)
            tilted.transformBy(matrix, direction)
            for (ray in 0 until numRays) {
                matrix.init(direction, (2 * Math.PI * ray / numRays).toFloat())
                rayDirection.transformBy(matrix, tilted)
                castRay(rayDirection, rayLength, insideBarrel, targetBodies, targetDistances, targetHitPositions)
            }
        }
        filter.clear()
    }

    private fun castRay(rayDirection: Vector3, rayLength: Float, insideBarrel: Float, targetBodies: MutableList<Body>,
                        targetDistances: MutableList<Float>, targetHitPositions: MutableList<Vector3>) {
        if (!collisionDetector.raycast(origin, rayDirection, rayLength, TANK_RAY_GROUP, rayHit, filter)) return
        val body = rayHit.shape.body
        val distance = maxOf(0f, rayHit.t - insideBarrel)
        if (body.tank != null && targetValidator.isValidTarget(body)) {
            val index = targetBodies.indexOf(body)
            if (index < 0) {
                targetBodies.add(body)
                targetDistances.add(distance)
                targetHitPositions.add(rayHit.position.clone())
            } else if (distance < targetDistances[index]) {
                targetDistances[index] = distance
                targetHitPositions[index].init(rayHit.position)
            }
        }
        rayHit.clear()
    }

    companion object {
        private const val TANK_RAY_GROUP = 8
    }
}
