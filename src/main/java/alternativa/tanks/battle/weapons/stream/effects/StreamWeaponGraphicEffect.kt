/*
 * Draws the visual stream of a stream weapon: an animated muzzle plane turned to face the camera
 * at the gun's muzzle, and up to 20 particles. The particles are emitted at a fixed period and fly
 * out in a cone, growing, animating and changing colour until they pass the range or meet static
 * geometry. init sets up one run and addedToScene attaches the plane to a container. play then
 * advances everything each frame and reports whether the effect is still alive. kill stops
 * emission while live particles finish, and destroy releases everything and returns the object to
 * its pool.
 */
package alternativa.tanks.battle.weapons.stream.effects

import alternativa.engine3d.core.Object3DContainer
import alternativa.geom.ColorTransform
import alternativa.math.Matrix3
import alternativa.math.TWO_PI
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.physics.Body
import alternativa.physics.collision.CollisionDetector
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.GameCamera
import alternativa.tanks.models.weapon.GlobalGunParams
import alternativa.tanks.models.weapon.streamweapon.StreamWeaponSFXData
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.SFXUtils
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import alternativa.utils.timer
import kotlin.math.sqrt
import kotlin.math.tan

class StreamWeaponGraphicEffect(pool: Pool) : PooledObject(pool), GraphicEffect {

    /**
     * Weight of particles that have travelled at least the given fraction of the range.
     */
    class ParticleWeight(
            val distanceFraction: Float,
            val weight: Float
    )

    /**
     * In init, plane width and length become the muzzle plane scale and the particle sizes set the
     * growth rate. The two offsets place each particle a fixed plus random distance ahead of the
     * muzzle.
     */
    class EffectParams(
            val muzzlePlaneWidth: Float,
            val muzzlePlaneLength: Float,
            val particleStartSize: Float,
            val particleEndSize: Float,
            val particleMuzzleOffset: Float,
            val particleMuzzleRandomOffset: Float
    )

    private var collisionDetector: CollisionDetector? = null
    private var range: Float = 0.toFloat()
    private var coneHalfAngleTan: Float = 0.toFloat()
    private var shooterBody: Body? = null
    private var particleSpeed: Float = 0.toFloat()
    private var sfxData: StreamWeaponSFXData? = null
    private var numParticles: Int = 0
    /**
     * Live particles are packed into indices 0 until numParticles. removeParticle keeps the array
     * dense by moving the last particle into the gap, so the array order does not follow emission
     * order.
     */
    private val particles = arrayOfNulls<StreamWeaponParticle>(MAX_PARTICLES)

    private var particleStartSize: Float = 0.toFloat()
    private var particleEndSize: Float = 0.toFloat()
    private val muzzlePlane = StreamWeaponMuzzlePlane(1f, 1f)
    private var particleMuzzleOffset: Float = 0.toFloat()
    private var particleMuzzleRandomOffset: Float = 0.toFloat()
    private var particleSizePerDistance: Float = 0.toFloat()
    /**
     * Next emitted particle added to scene time.
     */
    private var nextEmissionTime: Int = 0
    /**
     * Time between particle emissions, in ms.
     */
    private var particleEmissionPeriod: Int = 0
    /**
     * Current effect time, in ms.
     */
    private var time: Int = 0
    private var dead: Boolean = false
    private var container: Object3DContainer? = null
    private var gunParamsProvider: (() -> GlobalGunParams)? = null

    fun init(shooterBody: Body,
             range: Float,
             coneAngle: Float,
             sfxData: StreamWeaponSFXData,
             collisionDetector: CollisionDetector,
             effectParams: EffectParams,
             gunParamsProvider: () -> GlobalGunParams) {
        this.shooterBody = shooterBody
        this.range = range
        coneHalfAngleTan = tan(coneAngle * 0.5f)
        particleSpeed = sfxData.particleSpeed
        this.sfxData = sfxData
        this.collisionDetector = collisionDetector
        this.particleStartSize = effectParams.particleStartSize
        this.particleEndSize = effectParams.particleEndSize
        this.particleMuzzleOffset = effectParams.particleMuzzleOffset
        this.particleMuzzleRandomOffset = effectParams.particleMuzzleRandomOffset
        this.gunParamsProvider = gunParamsProvider

        muzzlePlane.scaleX = effectParams.muzzlePlaneWidth
        muzzlePlane.scaleY = effectParams.muzzlePlaneLength

        // Size grows linearly with distance and reaches particleEndSize at half the range, which
        // is why the factor is 2; play clamps it after that. For example, start 50, end 150 and
        // range 1000 give 0.2 per unit, which reaches 150 at distance 500.
        particleSizePerDistance = 2f * (particleEndSize - particleStartSize) / range
        // Spreads MAX_PARTICLES emissions over the time one particle takes to cross the range,
        // truncated to whole ms. For example, range 1000 and speed 2500 give 1000*1000/(20*2500) =
        // 20 ms.
        particleEmissionPeriod = (1000 * range / (MAX_PARTICLES * particleSpeed)).toInt()

        numParticles = 0
        // Both clocks start at the global timer, so the first play call can emit at once.
        nextEmissionTime = timer
        time = nextEmissionTime
        initMuzzlePlane(sfxData)

        // This is reset so a recycled instance runs again after a previous kill.
        dead = false
    }

    private fun initMuzzlePlane(sfxData: StreamWeaponSFXData) {
        muzzlePlane.init(sfxData.muzzlePlaneAnimation)
        val alphaPoints = sfxData.muzzlePlaneColorTransformPoints

        // Only the first colour point is used. It is copied into the plane's existing
        // ColorTransform, or into a new one if there is none. With no points the transform is
        // cleared.
        if (!alphaPoints.isEmpty()) {
            val colorTransformPoint = alphaPoints[0]
            var colorTransform: ColorTransform? = muzzlePlane.colorTransform
            if (colorTransform == null) {
                colorTransform = ColorTransform()
            }
            colorTransform.alphaMultiplier = colorTransformPoint.alphaMultiplier
            colorTransform.alphaOffset = colorTransformPoint.alphaOffset
            colorTransform.redMultiplier = colorTransformPoint.redMultiplier
            colorTransform.redOffset = colorTransformPoint.redOffset
            colorTransform.greenMultiplier = colorTransformPoint.greenMultiplier
            colorTransform.greenOffset = colorTransformPoint.greenOffset
            colorTransform.blueMultiplier = colorTransformPoint.blueMultiplier
            colorTransform.blueOffset = colorTransformPoint.blueOffset
            muzzlePlane.colorTransform = colorTransform
        } else {
            muzzlePlane.colorTransform = null
        }
    }

    override fun destroy() {
        // Each removal moves the last particle into slot 0, so removing index 0 repeatedly ends
        // when the count reaches zero.
        while (numParticles > 0) {
            removeParticle(0)
        }
        muzzlePlane.clear()
        container?.removeChild(muzzlePlane)
        container = null

        shooterBody = null
        sfxData = null
        collisionDetector = null
        gunParamsProvider = null
        // References are dropped before recycle hands the object back to its pool.
        recycle()
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val dt = timeDeltaMs / 1000f
        // After kill the plane is already out of the container. For a live effect the raycast
        // below overrides this flag.
        muzzlePlane.visible = true
        if (!dead) {
            val params = gunParamsProvider!!()
            val barrelLength = params.barrelLength
            var distanceToStatic = Float.MAX_VALUE
            // Casts from the barrel origin over the barrel length plus the plane length. A static
            // hit hides the plane and keeps its distance, which emitParticle uses to avoid
            // spawning inside a wall.
            muzzlePlane.visible = !collisionDetector!!.raycastStatic(params.barrelOrigin, params.direction, barrelLength + muzzlePlane.scaleY, 16, rayHit)
            if (muzzlePlane.visible) {
                muzzlePlane.update(dt)
                SFXUtils.alignObjectPlaneToView(muzzlePlane, params.muzzlePosition, params.direction, camera.position)
            } else {
                distanceToStatic = rayHit.t
            }
            // rayHit is a companion scratch object shared by all instances, so it is cleared after
            // each use.
            rayHit.clear()
            if (numParticles < MAX_PARTICLES) {
                if (time >= nextEmissionTime) {
                    // At most one emission happens per frame. If frames are longer than the
                    // period, nextEmissionTime falls behind time and catches up one step per
                    // frame. The period is spent even when emitParticle skips a blocked spawn.
                    nextEmissionTime += particleEmissionPeriod
                    emitParticle(params, barrelLength, distanceToStatic)
                }
            }
        }

        var i = 0
        // i is not advanced after a removal, because removeParticle has moved the last particle
        // into slot i.
        while (i < numParticles) {
            val particle = particles[i]!!
            particle.getPosition(particlePosition)
            // A particle goes once its travelled distance exceeds the range, or when this frame's
            // motion would meet static geometry.
            if (particle.particleDistance > range || collisionDetector!!.hasStaticHit(particlePosition, particle.velocity, dt, 8)) {
                removeParticle(i)
                continue
            }
            particle.x += particle.velocity.x * dt
            particle.y += particle.velocity.y * dt
            particle.z += particle.velocity.z * dt

            // Distance advances by particleSpeed, not by the velocity that includes the shooter's
            // motion. So size, colour and weights depend on flight time alone.
            particle.particleDistance += particleSpeed * dt

            particle.rotation += PARTICLE_ROTATON_SPEED * dt * particle.rotationDirection
            particle.setFrameIndex(particle.currFrame.toInt())
            particle.currFrame += sfxData!!.particleAnimation.fps * dt
            // Example: with a rate of 0.2, a start of 50 and a distance of 700, the size is 190,
            // which is clamped to an end size of 150.
            var size = particleStartSize + particleSizePerDistance * particle.particleDistance
            if (size > particleEndSize) {
                size = particleEndSize
            }
            particle.width = size
            particle.height = size
            particle.updateColorTransofrm(range, sfxData!!.particleColorTransformPoints)
            i++
        }
        time += timeDeltaMs
        // The effect stays alive until it has been killed and its last particle has gone.
        return !dead || numParticles > 0
    }

    /**
     * Stop stream immediately.
     */
    fun kill() {
        // This only stops emission and removes the muzzle plane; existing particles keep flying in
        // play until they expire.
        if (!dead) {
            dead = true
            container?.removeChild(muzzlePlane)
        }
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        // The plane stays hidden until the first play call's raycast decides its visibility.
        muzzlePlane.visible = false
        container.addChild(muzzlePlane)
    }

    private fun emitParticle(gunParams: GlobalGunParams, barrelLength: Float, distanceToStatic: Float) {
        // The offset lies between particleMuzzleOffset and particleMuzzleOffset plus
        // particleMuzzleRandomOffset.
        val muzzleOffset = particleMuzzleOffset + frandom() * particleMuzzleRandomOffset
        // Do not emit particle inside an obstacle
        if (!muzzlePlane.visible && distanceToStatic < barrelLength + muzzleOffset) {
            return
        }
        val particle = StreamWeaponParticle.particle
        particle.setAnimationData(sfxData!!.particleAnimation)
        // [0 .. 2PI)
        particle.rotation = frandom() * TWO_PI
        particle.currFrame = frandom() * particle.numFrames
        getParticleFlightDirection(gunParams, particleDirection)
        // The velocity is the cone direction at particleSpeed plus the shooter body's velocity, so
        // particles carry the tank's motion.
        particle.velocity.init(particleDirection).scale(particleSpeed)
        particle.velocity.add(shooterBody!!.state.velocity)
        // Distance starts at the muzzle offset, so size and colour begin as if the particle had
        // already flown that far.
        particle.particleDistance = muzzleOffset
        position.init(gunParams.muzzlePosition)
        val direction = gunParams.direction
        position.x += direction.x * muzzleOffset
        position.y += direction.y * muzzleOffset
        position.z += direction.z * muzzleOffset
        particle.position.init(position)

        particle.rotationDirection = if (frandom() < 0.5f) 1 else -1
        particles[numParticles++] = particle
        container?.addChild(particle)
    }

    private fun removeParticle(index: Int) {
        val particle = particles[index] ?: return
        // Swap-remove: the last particle fills the gap and the freed tail slot is nulled, so the
        // order is not kept. The particle is detached from the scene before dispose is called.
        particles[index] = particles[--numParticles]
        particles[numParticles] = null
        container?.removeChild(particle)
        particle.dispose()
    }

    private fun getParticleFlightDirection(gunParams: GlobalGunParams, result: Vector3) {
        val randomAngle = frandom() * TWO_PI // [0 .. 2PI)
        // The matrix built from the gun direction and a random angle turns the elevation axis
        // around that direction.
        matrix.init(gunParams.direction, randomAngle)
        val elevationAxis = gunParams.elevationAxis
        result.x = (matrix.m00 * elevationAxis.x + matrix.m01 * elevationAxis.y + matrix.m02 * elevationAxis.z)
        result.y = (matrix.m10 * elevationAxis.x + matrix.m11 * elevationAxis.y + matrix.m12 * elevationAxis.z)
        result.z = (matrix.m20 * elevationAxis.x + matrix.m21 * elevationAxis.y + matrix.m22 * elevationAxis.z)
        // The turned axis is scaled by tan of the half cone angle times a random fraction, then
        // the direction is added. With a unit axis perpendicular to a unit direction, the angle
        // from the direction stays under half the cone angle. For example, a 60° cone gives tan
        // 30° ≈ 0.577, and a fraction of 1 gives a 30° deviation.
        result.scale(coneHalfAngleTan * frandom()).add(gunParams.direction)
        val lengthSquared = result.x * result.x + result.y * result.y + result.z * result.z
        if (lengthSquared == 0f) {
            // A zero vector falls back to the unit x axis, since y and z are already zero in that
            // case.
            result.x = 1f
        } else {
            val invLength = 1f / sqrt(lengthSquared)
            result.x *= invLength
            result.y *= invLength
            result.z *= invLength
        }
    }

    /**
     * Center of all particles, their influence is sets as the provided sequence of weights.
     */
    fun getParticlesWeightedCenter(weights: Array<ParticleWeight>, result: Vector3) {
        // With no particles the result is left untouched. Otherwise each position is weighted by
        // getParticleWeight and the sum is divided by the total weight.
        if (numParticles == 0) return
        var weightedX = 0f
        var weightedY = 0f
        var weightedZ = 0f
        var totalWeight = 0f
        for (i in 0..numParticles - 1) {
            val particle = particles[i]!!
            val particleWeight = getParticleWeight(particle, weights)
            totalWeight += particleWeight
            weightedX += particle.x * particleWeight
            weightedY += particle.y * particleWeight
            weightedZ += particle.z * particleWeight
        }
        val weightMultiplier = 1 / totalWeight
        result.init(weightedX, weightedY, weightedZ).scale(weightMultiplier)
    }

    private fun getParticleWeight(particle: StreamWeaponParticle, weights: Array<ParticleWeight>): Float {
        val timeFraction = particle.particleDistance / range
        // Entries are tried in array order and the first whose distanceFraction is at or below the
        // particle's fraction wins. For example, entries (0.5→1, 0→0.2) give 1 to a particle at
        // 0.6 of the range and 0.2 to one at 0.3. If no entry matches, the weight is 0.
        for (pw in weights) {
            if (pw.distanceFraction <= timeFraction) {
                return pw.weight
            }
        }
        return 0f
    }

    companion object {

        /**
         * This also sizes the particles array and divides the emission period.
         */
        private const val MAX_PARTICLES = 20

        private const val PARTICLE_ROTATON_SPEED = 3f
        /**
         * The matrix, vectors and ray hit are scratch objects shared by every instance and
         * overwritten on each call; none of them keep state between calls.
         */
        private val matrix = Matrix3()

        private val particlePosition = Vector3()
        private val particleDirection = Vector3()
        private val position = Vector3()
        private val rayHit = RayHit()
    }

}
