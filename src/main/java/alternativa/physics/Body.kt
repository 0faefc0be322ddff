package alternativa.physics

import alternativa.math.AABB
import alternativa.math.Matrix3
import alternativa.math.Matrix4
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.physics.collision.BodyCollisionFilter
import alternativa.physics.collision.CollisionShape
import kotlin.math.sqrt

/**
 * Rigid body. To use this class, its necessary to describe the rigid body (mass, collision shapes,
 * transformation matrix and etc), then add it in some physics scene.
 * After the physics scene starts, you can use some methods (like applyWorldImpulseAtLocalPoint)
 * for influencing on this body.
 *
 *
 * State of this body includes position, orientation, velocity and rotation. Without any influences
 * (addForce, impulses, etc.) object moves in direction of its velocity vector at the moment.
 */
class Body(mass: Float, invInertia: Matrix3, maxSpeedXY: Float) {
    var mass = mass

    /**
     * Identifier of the body.
     */
    var id = 0

    /**
     * User data. The application can bind some object to have a link to, for example, the game object that uses the physical body.
     */
    var tank: Any? = null

    /**
     * Return link to the PhysicsScene if the body is in some scene. Otherwise the link is null.
     */
    var scene: PhysicsScene? = null

    /**
     * Flag that indicates whether the body is movable. True by default.
     */
    var movable = true

    /**
     * Flag that indicates whether the body can be frozen.
     */
    var canFreeze = false
    var freezeCounter = 0

    /**
     * Flag that indicates whether the body is frozen.
     */
    var frozen = false

    /**
     * Flag indicates whether body is collides slippery with the objects given
     */
    var slipperyMode = false

    var aabb: AABB = AABB()

    var postCollisionFilter: BodyCollisionFilter? = null

    var acceleration = Vector3()

    var angularAcceleration = Vector3()

    var prevState = BodyState()

    var invMass = 1f

    var invInertia = Matrix3()

    var invInertiaWorld = Matrix3()
    var baseMatrix = Matrix3()
    var previousVelocity = Vector3()

    /**
     * Current state of the the body.
     */
    var state: BodyState = BodyState()

    /**
     * Max speed in XY plane for an object obeyed the gravitation
     */
    private var maxSpeedXY = maxSpeedXY

    /**
     * Max speed delta along axis Z in inertial reference frame
     */
    private var maxZSpeedDelta = 600f

    /**
     * Min acceleration along axis Z in bounded reference frame
     */
    private val minZAcceleration = -1100f

    fun setMaxSpeedXY(value: Float) {
        maxSpeedXY = value
    }

    val collisionShapes: ArrayList<CollisionShape>
    var forceAccum: Vector3 = Vector3()
    var torqueAccum: Vector3 = Vector3()
    var pseudoVelocity: Vector3 = Vector3()
    var pseudoAngularVelocity: Vector3 = Vector3()

    /**
     * Add a collision shape to this body.
     * @param shape The collision shape to be added.
     * @param localTransform Transformation of a collision shape in space of the body's geometry.
     *
     * @see Body.removeCollisionShape
     */
    fun addCollisionShape(shape: CollisionShape, localTransform: Matrix4? = null) {
        collisionShapes.add(shape)
        // The list does not check for duplicates, and a shape's previous body link is overwritten.
        shape.body = this
        // Passing null resets the shape's local transform to identity rather than keeping its
        // previous one.
        if (localTransform != null) shape.localTransform.init(localTransform) else shape.localTransform.toIdentity()
    }

    /**
     * Removing collision shape from this body. If there is no such shape then nothing will be done.
     * @param shape The collision shape to be removed.
     *
     * @see Body.addCollisionShape
     */
    fun removeCollisionShape(shape: CollisionShape) {
        // Removes one occurrence and leaves shape.body pointing at this body.
        collisionShapes.remove(shape)
    }

    /**
     * Calculates and sets in given referenced objects position and orientation between the
     * current and previous states. A value of t of 0 will result in the previous state.
     * A value of t of 1 will the current state. Intermediate state values are calculated
     * by linearly interpolating according to the value of t.
     * @param t A value from 0 to 1 that represents the amount to interpolate between the
     * previous and current states.
     * @param pos The calculated interpolated position.
     * @param orientation The calculated interpolated orientation.
     */
    fun interpolate(t: Float, pos: Vector3, orientation: Quaternion) {
        val tInv = 1 - t
        pos.x = prevState.position.x * tInv + state.position.x * t
        pos.y = prevState.position.y * tInv + state.position.y * t
        pos.z = prevState.position.z * tInv + state.position.z * t
        // Quaternion components are blended linearly with no normalization, so results between the
        // ends are generally not unit length. Halfway between (w=1) and (x=1) gives (0.5, 0.5, 0,
        // 0), whose length is about 0.71.
        orientation.w = prevState.orientation.w * tInv + state.orientation.w * t
        orientation.x = prevState.orientation.x * tInv + state.orientation.x * t
        orientation.y = prevState.orientation.y * tInv + state.orientation.y * t
        orientation.z = prevState.orientation.z * tInv + state.orientation.z * t
    }

    /**
     * Set new position of the body
     * @param pos New position of the body
     */
    fun setPosition(pos: Vector3) {
        state.position.init(pos)
    }

    fun setPosition(x: Float, y: Float, z: Float) {
        state.position.init(x, y, z)
    }

    /**
     * Set new velocity of the body
     * @param vel New velocity of the body
     */
    fun setVelocity(vel: Vector3) {
        state.velocity.init(vel)
    }

    fun setVelocity(x: Float, y: Float, z: Float) {
        state.velocity.init(x, y, z)
    }

    /**
     * Set new angular velocity of the body.
     * @param rot New angular velocity of the body
     */
    fun setRotation(rot: Vector3) {
        state.angularVelocity.init(rot)
    }

    fun setRotation(x: Float, y: Float, z: Float) {
        state.angularVelocity.init(x, y, z)
    }

    /**
     * Set orientation of the body
     * @param q New orientation of the body
     */
    fun setOrientation(q: Quaternion) {
        state.orientation.init(q)
    }

    /**
     * Apply an impulse to the body at a point given relative to the body's position. If the point is not at the body's centre of mass,
     * it generates torque and causes the body to rotate.
     * @param r Point of application of impulse relative to the body's position.
     * @param dir Direction of the impulse in world coordinate system.
     * @param magnitude Magnitude of the impulse.
     */
    fun applyWorldImpulseAtLocalPoint(r: Vector3, dir: Vector3, magnitude: Float) {
        // Relies on invInertiaWorld, which only calcDerivedData refreshes, so the angular part
        // uses the orientation from its last call.
        var factor = invMass * magnitude
        // apply linear impulse
        state.velocity.x = state.velocity.x + dir.x * factor
        state.velocity.y = state.velocity.y + dir.y * factor
        state.velocity.z = state.velocity.z + dir.z * factor
        // factor is reused here for the x part of r × dir, scaled by magnitude. r is used without
        // baseMatrix, so it is an offset from the body position in world axes.
        factor = (r.y * dir.z - r.z * dir.y) * magnitude
        val rjy = (r.z * dir.x - r.x * dir.z) * magnitude
        val rjz = (r.x * dir.y - r.y * dir.x) * magnitude

        // apply angular impulse
        state.angularVelocity.x = state.angularVelocity.x + (invInertiaWorld.m00 * factor + invInertiaWorld.m01 * rjy + invInertiaWorld.m02 * rjz)
        state.angularVelocity.y = state.angularVelocity.y + (invInertiaWorld.m10 * factor + invInertiaWorld.m11 * rjy + invInertiaWorld.m12 * rjz)
        state.angularVelocity.z = state.angularVelocity.z + (invInertiaWorld.m20 * factor + invInertiaWorld.m21 * rjy + invInertiaWorld.m22 * rjz)
    }

    fun applyWorldPseudoImpulseAtLocalPoint(r: Vector3, dir: Vector3, magnitude: Float) {
        // Same arithmetic as applyWorldImpulseAtLocalPoint, but into pseudoVelocity and
        // pseudoAngularVelocity, leaving state.velocity untouched. integratePseudoVelocity turns
        // them into a pose change and then zeroes them.
        var factor = invMass * magnitude
        // apply linear impulse
        pseudoVelocity.x = pseudoVelocity.x + dir.x * factor
        pseudoVelocity.y = pseudoVelocity.y + dir.y * factor
        pseudoVelocity.z = pseudoVelocity.z + dir.z * factor
        factor = (r.y * dir.z - r.z * dir.y) * magnitude
        val rjy = (r.z * dir.x - r.x * dir.z) * magnitude
        val rjz = (r.x * dir.y - r.y * dir.x) * magnitude

        // apply angular impulse
        pseudoAngularVelocity.x = pseudoAngularVelocity.x + (invInertiaWorld.m00 * factor + invInertiaWorld.m01 * rjy + invInertiaWorld.m02 * rjz)
        pseudoAngularVelocity.y = pseudoAngularVelocity.y + (invInertiaWorld.m10 * factor + invInertiaWorld.m11 * rjy + invInertiaWorld.m12 * rjz)
        pseudoAngularVelocity.z = pseudoAngularVelocity.z + (invInertiaWorld.m20 * factor + invInertiaWorld.m21 * rjy + invInertiaWorld.m22 * rjz)
    }

    /**
     * Apply an impulse to the body in world coordinate system.
     * @param dir Direction of the impulse in world coordinate system.
     * @param magnitude Magnitude of the impulse.
     */
    fun applyImpulse(dir: Vector3, magnitude: Float) {
        val factor = magnitude * invMass
        // apply linear impulse in world coordinate system
        state.velocity.x = state.velocity.x + dir.x * factor
        state.velocity.y = state.velocity.y + dir.y * factor
        state.velocity.z = state.velocity.z + dir.z * factor
    }

    /**
     * Add force to the body.
     * @param f The force in world coordinate system.
     */
    fun addForce(f: Vector3) {
        forceAccum.add(f)
    }

    fun addForce(f: Vector3, scale: Float) {
        forceAccum.x = forceAccum.x + f.x * scale
        forceAccum.y = forceAccum.y + f.y * scale
        forceAccum.z = forceAccum.z + f.z * scale
    }

    fun addForce(fx: Float, fy: Float, fz: Float) {
        forceAccum.x = forceAccum.x + fx
        forceAccum.y = forceAccum.y + fy
        forceAccum.z = forceAccum.z + fz
    }

    fun addWorldForce(px: Float, py: Float, pz: Float, fx: Float, fy: Float, fz: Float) {
        forceAccum.x = forceAccum.x + fx
        forceAccum.y = forceAccum.y + fy
        forceAccum.z = forceAccum.z + fz
        val dx = px - state.position.x
        val dy = py - state.position.y
        val dz = pz - state.position.z
        torqueAccum.x = torqueAccum.x + (dy * fz - dz * fy)
        // This is the y part of d × f; dz * fx - fz * dx is the same as dz * fx - dx * fz.
        torqueAccum.y = torqueAccum.y + (dz * fx - fz * dx)
        torqueAccum.z = torqueAccum.z + (dx * fy - dy * fx)
    }

    /**
     * Add force and torque to the body at given point in world coordinate system.
     * @param pos Point in world coordinate system.
     * @param force The force in world coordinate system.
     */
    fun addWorldForce(pos: Vector3, force: Vector3) {
        forceAccum.add(force)
        _r.x = pos.x - state.position.x
        _r.y = pos.y - state.position.y
        _r.z = pos.z - state.position.z
        // _r and _f are companion scratch vectors shared by every Body, so these force methods
        // must not run on several bodies at once.
        torqueAccum.add(_r.cross(force))
    }

    fun addWorldForce(worldPoint: Vector3, force: Vector3, scale: Float) {
        val sx = force.x * scale
        val sy = force.y * scale
        val sz = force.z * scale
        forceAccum.x = forceAccum.x + sx
        forceAccum.y = forceAccum.y + sy
        forceAccum.z = forceAccum.z + sz
        val dx = worldPoint.x - state.position.x
        val dy = worldPoint.y - state.position.y
        val dz = worldPoint.z - state.position.z
        torqueAccum.x = torqueAccum.x + (dy * sz - dz * sy)
        torqueAccum.y = torqueAccum.y + (dz * sx - sz * dx)
        torqueAccum.z = torqueAccum.z + (dx * sy - dy * sx)
    }

    /**
     * Add force to the body. The point of application of the force and applied force are specified in body coordinate system.
     * @param pos Point of application of the force in body coordinate system.
     * @param force The force in body coordinate system.
     */
    fun addLocalForce(pos: Vector3, force: Vector3) {
        // baseMatrix changes only in calcDerivedData, so this local-to-world rotation uses the
        // orientation from that method's last call.
        _r.x = baseMatrix.m00 * pos.x + baseMatrix.m01 * pos.y + baseMatrix.m02 * pos.z
        _r.y = baseMatrix.m10 * pos.x + baseMatrix.m11 * pos.y + baseMatrix.m12 * pos.z
        _r.z = baseMatrix.m20 * pos.x + baseMatrix.m21 * pos.y + baseMatrix.m22 * pos.z
        _f.x = baseMatrix.m00 * force.x + baseMatrix.m01 * force.y + baseMatrix.m02 * force.z
        _f.y = baseMatrix.m10 * force.x + baseMatrix.m11 * force.y + baseMatrix.m12 * force.z
        _f.z = baseMatrix.m20 * force.x + baseMatrix.m21 * force.y + baseMatrix.m22 * force.z
        forceAccum.add(_f)
        torqueAccum.add(_r.cross(_f))
    }

    /**
     * Add force and torque to the body. The point of application of the force is specified in body coordinate system, the force is specified in world coordinate system.
     * @param localPos Point of application of the force in body coordinate system.
     * @param worldForce The force in world coordinate system.
     */
    fun addWorldForceAtLocalPoint(localPos: Vector3, worldForce: Vector3) {
        _r.x = baseMatrix.m00 * localPos.x + baseMatrix.m01 * localPos.y + baseMatrix.m02 * localPos.z
        _r.y = baseMatrix.m10 * localPos.x + baseMatrix.m11 * localPos.y + baseMatrix.m12 * localPos.z
        _r.z = baseMatrix.m20 * localPos.x + baseMatrix.m21 * localPos.y + baseMatrix.m22 * localPos.z
        forceAccum.add(worldForce)
        torqueAccum.add(_r.cross(worldForce))
    }

    fun addWorldForceAtLocalPoint(localPos: Vector3, worldForce: Vector3, scale: Float) {
        _r.x = baseMatrix.m00 * localPos.x + baseMatrix.m01 * localPos.y + baseMatrix.m02 * localPos.z
        _r.y = baseMatrix.m10 * localPos.x + baseMatrix.m11 * localPos.y + baseMatrix.m12 * localPos.z
        _r.z = baseMatrix.m20 * localPos.x + baseMatrix.m21 * localPos.y + baseMatrix.m22 * localPos.z
        forceAccum.x = forceAccum.x + worldForce.x * scale
        forceAccum.y = forceAccum.y + worldForce.y * scale
        forceAccum.z = forceAccum.z + worldForce.z * scale
        // The torque is taken from the unscaled force and then scaled, which equals r × (scale ·
        // force).
        val torque = _r.cross(worldForce)
        torqueAccum.x = torqueAccum.x + torque.x * scale
        torqueAccum.y = torqueAccum.y + torque.y * scale
        torqueAccum.z = torqueAccum.z + torque.z * scale
    }

    /**
     * Add torque to the body.
     * @param t The torque in world cordinate system.
     */
    fun addTorque(t: Vector3) {
        torqueAccum.add(t)
    }

    fun clearAccumulators() {
        // Forces and torques add up across calls until this runs, so it must run once per step.
        forceAccum.x = 0f
        forceAccum.y = 0f
        forceAccum.z = 0f
        torqueAccum.x = 0f
        torqueAccum.y = 0f
        torqueAccum.z = 0f
    }

    fun calcAccelerations() {
        // linear acceleration
        acceleration.x = forceAccum.x * invMass
        acceleration.y = forceAccum.y * invMass
        acceleration.z = forceAccum.z * invMass
        // angular acceleration
        angularAcceleration.x = invInertiaWorld.m00 * torqueAccum.x + invInertiaWorld.m01 * torqueAccum.y + invInertiaWorld.m02 * torqueAccum.z
        angularAcceleration.y = invInertiaWorld.m10 * torqueAccum.x + invInertiaWorld.m11 * torqueAccum.y + invInertiaWorld.m12 * torqueAccum.z
        angularAcceleration.z = invInertiaWorld.m20 * torqueAccum.x + invInertiaWorld.m21 * torqueAccum.y + invInertiaWorld.m22 * torqueAccum.z
    }

    fun calcDerivedData() {
        state.orientation.toMatrix3(baseMatrix)
        // baseMatrix must be rebuilt from the orientation first, because the world inverse inertia
        // and every shape transform are built from it.
        invInertiaWorld.init(invInertia).append(baseMatrix).prependTransposed(baseMatrix)
        // The body box becomes the union of the shape boxes; with no shapes it stays in its reset
        // state.
        aabb.reset()
        for (i in 0 until collisionShapes.size) {
            val shape = collisionShapes[i]
            // Each shape's world transform is the body pose combined with its localTransform.
            shape.transform.init(baseMatrix, state.position)
            shape.transform.prepend(shape.localTransform)
            shape.calculateAABB()
            aabb.add(shape.aabb)
        }
    }

    /**
     * Save the current state of the body to the previous one.
     */
    fun saveState() {
        // prevState is the t = 0 end used by interpolate.
        prevState.copy(state)
    }

    /**
     * Restore the last saved state of the body.
     */
    fun restoreState() {
        state.copy(prevState)
    }

    /**
     * Integrates the velocity of the body for specified time intereval.
     * @param dt time step of integration
     */
    fun integrateVelocity(dt: Float) {
        integrateLinearVelocity(dt)
        integrateAngularVelocity(dt)
    }

    /**
     * Integrates the linear velocity of the body for specified time intereval.
     * @param dt time step of integration
     */
    fun integrateLinearVelocity(dt: Float) {
        // previousVelocity must be taken before any change, so the upward-change check compares
        // against the velocity on entry. Steps run in order: accelerate, damp, cap |vz|, cap the
        // upward change, cap horizontal speed. Damping is applied once per call and not scaled by
        // dt, so the loss per second depends on how often this runs.
        previousVelocity.init(state.velocity)
        if (acceleration.z < minZAcceleration) {
            // The clamp is written back into acceleration, so the -1100 floor stays in the field
            // until calcAccelerations runs again.
            acceleration.z = minZAcceleration
        }
        state.velocity.x = state.velocity.x + acceleration.x * dt
        state.velocity.y = state.velocity.y + acceleration.y * dt
        state.velocity.z = state.velocity.z + acceleration.z * dt

        // damping velocity
        state.velocity.x = state.velocity.x * linearDamping
        state.velocity.y = state.velocity.y * linearDamping
        state.velocity.z = state.velocity.z * linearDamping

        // limit the z velocity
        val absVz = Math.abs(state.velocity.z)
        if (absVz > MAX_SPEED_Z) {
            // Rescales instead of assigning, so the sign survives: vz = -2000 becomes -1500.
            state.velocity.z = state.velocity.z * (MAX_SPEED_Z / absVz)
        }

        // limit change of the z velocity
        if (state.velocity.z - previousVelocity.z > maxZSpeedDelta) {
            // Only an increase of vz is capped, and per call rather than per unit of dt. From vz =
            // 100 the result is at most 700 whatever dt is. A drop in vz passes this check.
            state.velocity.z = previousVelocity.z + maxZSpeedDelta
        }

        // limit horizontal speed
        val speedXY = sqrt(state.velocity.x * state.velocity.x + state.velocity.y * state.velocity.y)
        if (speedXY > maxSpeedXY) {
            // Both axes are scaled by one factor, so the direction is kept. Example: (3, 4) has
            // speed 5; with maxSpeedXY 2.5, q = 0.5 gives (1.5, 2). With maxSpeedXY 0 any
            // horizontal motion is zeroed, and a zero speed never reaches the division.
            val q = maxSpeedXY / speedXY
            state.velocity.x = state.velocity.x * q
            state.velocity.y = state.velocity.y * q
        }
    }

    /**
     * Integrates the angular velocity of the body for specified time intereval.
     * @param dt time step of integration
     */
    fun integrateAngularVelocity(dt: Float) {
        // Damping here is also per call. The cap keeps the axis of rotation and limits its
        // magnitude to 10.
        state.angularVelocity.x = state.angularVelocity.x + angularAcceleration.x * dt
        state.angularVelocity.y = state.angularVelocity.y + angularAcceleration.y * dt
        state.angularVelocity.z = state.angularVelocity.z + angularAcceleration.z * dt

        // damping velocity
        state.angularVelocity.x = state.angularVelocity.x * rotationalDamping
        state.angularVelocity.y = state.angularVelocity.y * rotationalDamping
        state.angularVelocity.z = state.angularVelocity.z * rotationalDamping

        // limit the angular velocity
        if (state.angularVelocity.length() > 10) {
            state.angularVelocity.setLength(10f)
        }
    }

    /**
     * Integrates pose of a body. To perform integration, each body must have a proper velocity.
     * @param dt Time step of integration.
     */
    fun integratePosition(dt: Float) {
        val position = state.position
        val velocity = state.velocity
        // integratedPosition is a companion scratch vector shared by all bodies. The velocity is
        // used as it stands, so after integrateVelocity this step uses the already updated
        // velocity.
        integratedPosition.init(velocity).scale(dt).add(position)
        state.position.init(integratedPosition)
        state.orientation.rotate(state.angularVelocity, dt)
    }

    fun integratePseudoVelocity(dt: Float) {
        // apply pseudo velocities to the pose, then reset them
        state.position.x = state.position.x + pseudoVelocity.x * dt
        state.position.y = state.position.y + pseudoVelocity.y * dt
        state.position.z = state.position.z + pseudoVelocity.z * dt
        state.orientation.rotate(pseudoAngularVelocity, dt)
        pseudoVelocity.init()
        pseudoAngularVelocity.init()
    }

    companion object {
        private var MAX_SPEED_Z: Float = 1500f

        private val integratedPosition = Vector3()

        /**
         * A coefficient for linear damping.
         * if the value of this coefficient is 1, there is no linear damping.
         */
        var linearDamping: Float = 0.997f

        /**
         * A coefficient for rotational damping.
         * if the value of this coefficient is 1, there is no rotational damping
         */
        var rotationalDamping: Float = 0.997f

        // variables for using in control methods
        private val _r = Vector3()
        private val _f = Vector3()
        /**
         * Built with mass 0 and maxSpeedXY 0, so its invMass is infinite and
         * integrateLinearVelocity zeroes any horizontal speed.
         */
        val NULL_BODY: Body = Body(0f, Matrix3.ZERO, 0f)
    }

    /**
     * Creates new rigid body.
     * @param mass Mass of the body.
     * @param invInertia Inverse tensor of inertia in body coordinate system.
     */
    init {
        // Float division, so a mass of 0, as NULL_BODY uses, gives an infinite invMass instead of
        // throwing. invMass is set only here; assigning mass afterwards leaves it unchanged.
        invMass = 1 / mass
        this.invInertia.init(invInertia)
        collisionShapes = ArrayList<CollisionShape>()
    }
}
