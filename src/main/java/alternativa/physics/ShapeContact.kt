/*
 * Holds one contact point between two collision shapes and the per-contact values that an impulse
 * solver reads. create takes an instance from a shared pool, and dispose returns it after
 * replacing both shapes with NullCollisionShape. Callers set position, normal, penetration and
 * both shapes. calculatePersistentFrameData then derives combined material values, lever arms, a
 * tangent basis, inertia terms and a restitution target speed. calcualteDynamicFrameData
 * afterwards refreshes the speed deltas and computes a penetration correction speed from the
 * step's limits.
 */
package alternativa.physics

import alternativa.math.Matrix3
import alternativa.math.Vector3
import alternativa.physics.collision.CollisionShape
import alternativa.physics.collision.NullCollisionShape
import kotlin.math.abs
import kotlin.math.sqrt

class ShapeContact {

    val position = Vector3()

    val normal = Vector3()

    val tangent1 = Vector3()

    val tangent2 = Vector3()

    /**
     * Offset from body1's state position to the contact point; r2 is the same for body2. Both are
     * filled by calculatePersistentFrameData.
     */
    val r1 = Vector3()

    val r2 = Vector3()

    var penetration = 0f

    lateinit var shape1: CollisionShape

    lateinit var shape2: CollisionShape

    // Непроницаемость
    var normalImpulse = 0f

    /**
     * Rotational part of the speed change along the normal per unit impulse for body1; it is
     * written and read only when body1 is movable.
     */
    var normalAngularInertiaTerm1 = 0f

    var normalAngularInertiaTerm2 = 0f

    /**
     * Sum of invMass plus angular term for each movable body; it stays zero if neither body is
     * movable.
     */
    var normalSpeedDelta = 0f

    // Нужно для внутренней коррекции
    var contactSeparationSpeed = 0f

    /**
     * Target separating speed from restitution: an approach speed of -2 with restitution 0.5 gives
     * 1, and a separating contact gives 0.
     */
    var collisionSpeed = 0f

    // Трение
    var friction = 0f

    var tangentImpulse1 = 0f

    var tangentImpulse2 = 0f

    var tangentAngularInertiaTerm11 = 0f

    var tangentAngularInertiaTerm12 = 0f

    var tangentAngularInertiaTerm21 = 0f

    var tangentAngularInertiaTerm22 = 0f

    var tangentSpeedDelta1 = 0f

    var tangentSpeedDelta2 = 0f

    var satisfied = false

    var restitution = 0f

    /**
     * The caller must not keep using this instance, since create may hand it out again.
     */
    fun dispose() {
        this.shape1 = NullCollisionShape
        this.shape2 = NullCollisionShape
        pool.add(this)
    }

    fun calculatePersistentFrameData() {
        val shape1 = this.shape1
        val shape2 = this.shape2
        val body1 = shape1.body
        val body2 = shape2.body

        // Restitution and friction each take the smaller of the two materials' values; for
        // example, 0.3 and 0.6 give 0.3.
        restitution = shape1.material.restitution
        val r = shape2.material.restitution
        if (r < restitution) restitution = r

        friction = shape1.material.friction
        val f = shape2.material.friction
        if (f < friction) friction = f

        // Friction is dropped when a slippery body touches a body that is not movable.
        if (body1.slipperyMode && !body2.movable || body2.slipperyMode && !body1.movable) {
            friction = 0f
        }

        var position = shape1.body.state.position
        r1.x = this.position.x - position.x
        r1.y = this.position.y - position.y
        r1.z = this.position.z - position.z

        position = shape2.body.state.position
        r2.x = this.position.x - position.x
        r2.y = this.position.y - position.y
        r2.z = this.position.z - position.z

        // Касательная строится через ось, менее сонаправленную с нормалью
        if (abs(normal.x) < abs(normal.y)) {
            tangent1.crossProduct(normal, Vector3.X_AXIS)
            val l = (tangent1.x * tangent1.x + tangent1.y * tangent1.y + tangent1.z * tangent1.z)
            // A zero cross product leaves tangent1 as (0,0,0), so setting x yields the unit X
            // axis.
            if (l == 0f) {
                tangent1.x = 1f
            } else {
                val il = 1f / sqrt(l)
                tangent1.x = tangent1.x * il
                tangent1.y = tangent1.y * il
                tangent1.z = tangent1.z * il
            }
        } else {
            tangent1.crossProduct(normal, Vector3.Y_AXIS)
            val l = (tangent1.x * tangent1.x + tangent1.y * tangent1.y + tangent1.z * tangent1.z)
            if (l == 0f) {
                tangent1.x = 1f
            } else {
                val il = 1f / sqrt(l)
                tangent1.x = tangent1.x * il
                tangent1.y = tangent1.y * il
                tangent1.z = tangent1.z * il
            }
        }
        // Perpendicular to both normal and tangent1; it has unit length when normal does.
        tangent2.crossProduct(normal, tangent1)

        // Accumulated impulses restart at zero each time the persistent data is rebuilt.
        normalImpulse = 0f
        tangentImpulse1 = 0f
        tangentImpulse2 = 0f

        normalSpeedDelta = 0f
        tangentSpeedDelta1 = 0f
        tangentSpeedDelta2 = 0f
        if (body1.movable) {
            normalAngularInertiaTerm1 = calculateAngularInertiaTerm(normal, r1, body1.invInertiaWorld)
            tangentAngularInertiaTerm11 =
                calculateAngularInertiaTerm(tangent1, r1, body1.invInertiaWorld)
            tangentAngularInertiaTerm12 =
                calculateAngularInertiaTerm(tangent2, r1, body1.invInertiaWorld)
            normalSpeedDelta += body1.invMass + normalAngularInertiaTerm1
            tangentSpeedDelta1 += body1.invMass + tangentAngularInertiaTerm11
            tangentSpeedDelta2 += body1.invMass + tangentAngularInertiaTerm12
        }
        if (body2.movable) {
            normalAngularInertiaTerm2 = calculateAngularInertiaTerm(normal, r2, body2.invInertiaWorld)
            tangentAngularInertiaTerm21 =
                calculateAngularInertiaTerm(tangent1, r2, body2.invInertiaWorld)
            tangentAngularInertiaTerm22 =
                calculateAngularInertiaTerm(tangent2, r2, body2.invInertiaWorld)
            normalSpeedDelta += body2.invMass + normalAngularInertiaTerm2
            tangentSpeedDelta1 += body2.invMass + tangentAngularInertiaTerm21
            tangentSpeedDelta2 += body2.invMass + tangentAngularInertiaTerm22
        }

        collisionSpeed = getSeparationVelocity()
        if (collisionSpeed < 0) {
            collisionSpeed = -collisionSpeed * restitution
        } else {
            collisionSpeed = 0f
        }
    }

    /**
     * Returns n·((I⁻¹(r×n))×r), the rotational contribution to the speed change along direction n
     * at offset r per unit impulse.
     */
    fun calculateAngularInertiaTerm(
        normal: Vector3,
        r: Vector3,
        invInertia: Matrix3
    ): Float {
        var v1x = r.y * normal.z - r.z * normal.y
        var v1y = r.z * normal.x - r.x * normal.z
        var v1z = r.x * normal.y - r.y * normal.x
        val tx: Float = invInertia.m00 * v1x + invInertia.m01 * v1y + invInertia.m02 * v1z
        val ty: Float = invInertia.m10 * v1x + invInertia.m11 * v1y + invInertia.m12 * v1z
        val tz: Float = invInertia.m20 * v1x + invInertia.m21 * v1y + invInertia.m22 * v1z

        v1x = r.z * ty - r.y * tz
        v1y = tz * r.x - r.z * tx
        v1z = tx * r.y - ty * r.x

        return (v1x * normal.x + v1y * normal.y + v1z * normal.z)
    }

    /**
     * Each contact point's velocity is linear velocity plus angularVelocity×r. The difference,
     * body1 minus body2, is projected on the normal; negative values count as approach in
     * calculatePersistentFrameData.
     */
    fun getSeparationVelocity(): Float {
        var v1 = shape1.body.state.angularVelocity
        var v1x = (v1.y * r1.z - v1.z * r1.y) + shape1.body.state.velocity.x
        var v1y = (v1.z * r1.x - v1.x * r1.z) + shape1.body.state.velocity.y
        var v1z = (v1.x * r1.y - v1.y * r1.x) + shape1.body.state.velocity.z

        v1 = shape2.body.state.angularVelocity
        val v2x = (v1.y * r2.z - v1.z * r2.y) + shape2.body.state.velocity.x
        val v2y = (v1.z * r2.x - v1.x * r2.z) + shape2.body.state.velocity.y
        val v2z = (v1.x * r2.y - v1.y * r2.x) + shape2.body.state.velocity.z

        v1x -= v2x
        v1y -= v2y
        v1z -= v2z
        return (v1x * normal.x + v1y * normal.y + v1z * normal.z)
    }

    /**
     * Rebuilds the speed deltas from the cached angular terms without recomputing them, so
     * calculatePersistentFrameData must have run first for these shapes.
     */
    fun calcualteDynamicFrameData(
        allowedPenetration: Float,
        penetrationErrorCorrection: Float,
        maxCorrectablePenetration: Float,
        dt: Float
    ) {
        val body1 = shape1.body
        val body2 = shape2.body

        normalSpeedDelta = 0f
        tangentSpeedDelta1 = 0f
        tangentSpeedDelta2 = 0f

        if (body1.movable) {
            normalSpeedDelta += body1.invMass + normalAngularInertiaTerm1
            tangentSpeedDelta1 += body1.invMass + tangentAngularInertiaTerm11
            tangentSpeedDelta2 += body1.invMass + tangentAngularInertiaTerm12
        }
        if (body2.movable) {
            normalSpeedDelta += body2.invMass + normalAngularInertiaTerm2
            tangentSpeedDelta1 += body2.invMass + tangentAngularInertiaTerm21
            tangentSpeedDelta2 += body2.invMass + tangentAngularInertiaTerm22
        }
        // Example: penetration 0.05, allowed 0.01, max 0.1, correction 0.2 and dt 0.02 give depth
        // 0.04 and a speed of 0.2*0.04/0.02 = 0.4.
        if (penetration > allowedPenetration) {
            var depth = penetration - allowedPenetration
            if (depth > maxCorrectablePenetration) {
                depth = maxCorrectablePenetration
            }
            contactSeparationSpeed = (penetrationErrorCorrection * depth / dt)
        } else contactSeparationSpeed = 0f
    }

    companion object {
        /**
         * A plain ArrayList shared by every ShapeContact.
         */
        private val pool: ArrayList<ShapeContact> = ArrayList()


        fun create(): ShapeContact {
            // Takes the last pooled instance. A reused object keeps the field values from its
            // previous use until they are set or recalculated.
            return if (pool.size == 0) ShapeContact() else pool.removeAt(pool.size - 1)
        }
    }
}
