/*
 * Runs a pooled bonus box through its life. init picks a mesh; spawn then either sets the box on
 * the ground or attaches a parachute and gives motion to the fall controller. For as long as a
 * controller is set, the world's physics hooks step it and then render it. setController registers
 * the bonus with the world's physics lists only when going from no controller to one, and
 * unregisters it only when going back to none. remove and pickup both disarm the trigger, drop the
 * controller and detach any parachute, then dispatch their own signal and finally onDestroy before
 * recycle.
 */
package alternativa.tanks.bonuses

import alternativa.engine3d.lights.OmniLight
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.Signal0
import alternativa.tanks.World
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.PhysicsInterpolator
import alternativa.tanks.sfx.FadingLightEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import kotlin.math.PI

/**
 * A bonus box of the battle. It falls under its parachute (FallController), tips onto the ground
 * (LandingController) and then waits until it is picked up or removed. Its trigger reports the
 * touching body to the collision callback given at spawn. Taken from BattleBonuses' pool; every
 * animation and renderer comes from the factories.
 */
class BattleBonus internal constructor(
        pool: Pool,
        private val world: World,
        private val spawnAnimationFactory: () -> SpawnAnimation,
        private val removalAnimationFactory: () -> RemovalAnimation,
        private val pickupAnimationFactory: () -> BonusPickupAnimation,
        private val parachuteDetachAnimationFactory: () -> ParachuteDetachAnimation,
        private val fadingLightEffectFactory: () -> FadingLightEffect,
        private val groundSpawnRendererFactory: () -> GroundSpawnRenderer
) : PooledObject(pool), Bonus, PhysicsController, PhysicsInterpolator {

    override var bonusId: Long = 0L
        private set
    private var bonusObjectId: Long = 0L
    private lateinit var bonusData: BattleBonusData

    lateinit var bonusMesh: BonusMesh
        private set
    private var _parachute: Parachute? = null
    private var _cords: Cords? = null
    /**
     * Throws when no parachute is attached: before createParachute, after a ground spawn, or after
     * detachParachute. setAlpha reads _parachute instead, because there a missing parachute is
     * normal.
     */
    internal val parachute: Parachute get() = _parachute ?: throw IllegalStateException("No parachute")
    val cords: Cords get() = _cords ?: throw IllegalStateException("No cords")

    /**
     * Made once per pooled object and kept across reuse. The falling spawn and enableTrigger arm
     * it; stop and onTriggerActivated disarm it.
     */
    val trigger = BonusTrigger(this, world)

    val onDestroy = Signal0()
    val onRemove = Signal0()
    val onPickup = Signal0()

    private val fallController = FallController(this)
    private val landingController = LandingController(this)
    private var controller: BonusController? = null

    private var collisionCallback: ((Bonus, Body) -> Unit)? = null
    /**
     * Kept only so it can be passed on to the parachute detach animation.
     */
    private var fallSpeed: Float = 0f
    private val groundPoint = Vector3()
    private val groundNormal = Vector3()

    fun init(bonusObjectId: Long, bonusId: Long, data: BattleBonusData) {
        this.bonusObjectId = bonusObjectId
        this.bonusId = bonusId
        this.bonusData = data
        // A cached mesh for this bonus object id is reused when there is one; otherwise a new one
        // is built from the data's box mesh.
        bonusMesh = if (BonusCache.isBonusMeshCacheEmpty(bonusObjectId)) {
            BonusMesh(bonusObjectId, data.boxMesh)
        } else {
            BonusCache.getBonusMesh(bonusObjectId)
        }
        bonusMesh.init()
    }

    /**
     * A bonus whose box would already be on the ground, or one spawned on the ground, appears
     * there at once; otherwise it falls from spawnPosition, aged by bonusAgeMillis.
     */
    fun spawn(spawnPosition: Vector3, bonusAgeMillis: Int, fallSpeed: Float,
              collisionCallback: (Bonus, Body) -> Unit, forceSpawnOnGround: Boolean) {
        this.fallSpeed = fallSpeed
        this.collisionCallback = collisionCallback
        // Must come before the height test below, which reads groundPoint.
        findGround(spawnPosition)
        bonusMesh.addToWorld(world)
        removalAnimationFactory().init(this)

        // Converts the age to seconds, the unit that fallSpeed is multiplied by below.
        val startTime = bonusAgeMillis / 1000f
        // The pivot sits PIVOT_TO_BOX above the box center, and the center sits BOX_HALF_SIZE
        // above the box's bottom, so this is the pivot height of a box resting on the ground.
        val minPivotZ = groundPoint.z + BOX_HALF_SIZE + PIVOT_TO_BOX
        val pivotZ = spawnPosition.z + PIVOT_TO_BOX - fallSpeed * startTime
        // Example: spawned at z 1000 with age 2000 ms and fallSpeed 300 gives startTime 2 and
        // pivotZ 1000 + 450 − 600 = 850. Over ground at z 0, minPivotZ is 0 + 75 + 450 = 525, so
        // the box falls. With age 4000 ms, pivotZ is 250, which is ≤ 525, so it appears on the
        // ground.
        if (forceSpawnOnGround || pivotZ <= minPivotZ) {
            placeOnGround()
            groundSpawnRendererFactory().start(this)
        } else {
            createParachute()
            // One draw in [0, 1) feeds both angles given to the fall controller, scaled once by 2π
            // and once by π.
            val random = Math.random().toFloat()
            fallController.init(spawnPosition, fallSpeed, minPivotZ, random * 2 * PI.toFloat(), startTime, random * PI.toFloat())
            setController(fallController)
            trigger.enabled = true
            spawnAnimationFactory().start(this)
        }
    }

    private fun findGround(spawnPosition: Vector3) {
        val rayHit = RayHit()
        // Casts straight down against static geometry only, with an effectively unlimited length.
        // If nothing is hit, the spawn point itself is taken as flat ground.
        if (world.collisionDetector.raycastStatic(spawnPosition, Vector3.DOWN, 1e10f, 16, rayHit)) {
            groundPoint.init(rayHit.position)
            groundNormal.init(rayHit.normal)
        } else {
            groundPoint.init(spawnPosition)
            groundNormal.init(Vector3.Z_AXIS)
        }
    }

    private fun placeOnGround() {
        bonusMesh.setPosition(groundPoint.x, groundPoint.y, groundPoint.z + BOX_HALF_SIZE)
        bonusMesh.setRotation(0f, 0f, 0f)
        trigger.setTransform(groundPoint.x, groundPoint.y, groundPoint.z + BOX_HALF_SIZE, 0f, 0f, 0f)
    }

    private fun createParachute() {
        val parachuteData = bonusData.parachuteData
        val parachute = if (BonusCache.isParachuteCacheEmpty()) {
            Parachute(parachuteData.parachuteOuterMesh, parachuteData.parachuteInnerMesh)
        } else {
            BonusCache.getParachute()
        }
        val cords = if (BonusCache.isCordsCacheEmpty()) {
            Cords(Parachute.RADIUS, BOX_HALF_SIZE, Parachute.NUM_CORDS, parachuteData.cordsMaterial)
        } else {
            BonusCache.getCords()
        }
        cords.init(parachute)
        parachute.addToWorld(world)
        cords.addToWorld(world)
        _parachute = parachute
        _cords = cords
    }

    private fun setController(newController: BonusController?) {
        // Only a change between no controller and some controller touches the world's lists, so
        // switching from falling to landing keeps a single registration. Whichever controller is
        // set is started each time.
        if (controller == null && newController != null) {
            world.addPhysicsController(this)
            world.addPhysicsInterpolator(this)
        } else if (controller != null && newController == null) {
            world.removePhysicsController(this)
            world.removePhysicsInterpolator(this)
        }
        controller = newController
        newController?.start()
    }

    override fun runBeforePhysicsUpdate(dt: Float) {
        controller?.runBeforePhysicsUpdate(dt)
    }

    override fun interpolatePhysicsState(interpolationCoeff: Float) {
        controller?.let {
            it.interpolatePhysicsState(interpolationCoeff)
            it.render()
        }
    }

    /**
     * Called by FallController when the box reaches the ground: the parachute is let go, and the
     * box tips over onto a slope or rests at once on flat ground.
     */
    internal fun onTouchGround() {
        detachParachute()
        // Example: the threshold is 1 − 0.001 = 0.999. A normal with z 0.9995, or the Z axis used
        // when the ground ray missed, counts as flat and landing completes at once; z 0.98 starts
        // the landing controller.
        if (groundNormal.z < 1f - NORMAL_EPSILON) {
            landingController.init(groundPoint, groundNormal)
            setController(landingController)
        } else {
            onLandingComplete()
        }
    }

    internal fun onLandingComplete() {
        setController(null)
    }

    private fun detachParachute() {
        // Returns at once when no parachute is attached, so the call from stop after landing or
        // after a ground spawn does nothing. After the detach animation starts, the fields are
        // cleared, so setAlpha no longer touches the parachute or the cords.
        val parachute = _parachute ?: return
        parachuteDetachAnimationFactory().start(parachute, cords, fallSpeed)
        _parachute = null
        _cords = null
    }

    fun setAlpha(alpha: Float) {
        bonusMesh.setAlpha(alpha)
        _parachute?.setAlpha(alpha)
        _cords?.setAlpha(alpha)
    }

    override fun enableTrigger() {
        trigger.enabled = true
    }

    /**
     * The trigger is disarmed until the server answers; a failed pickup arms it again.
     */
    fun onTriggerActivated(body: Body) {
        trigger.enabled = false
        collisionCallback?.invoke(this, body)
    }

    /**
     * The removal animation fades the box out and returns it to the cache.
     */
    override fun remove() {
        stop()
        onRemove.dispatch()
        destroy()
    }

    /**
     * The pickup animation takes the box over; the pickup sound and a fading light play where it
     * was.
     */
    override fun pickup() {
        stop()
        onPickup.dispatch()
        // Read before destroy recycles the object, since the sound and the light are placed at
        // this position.
        val position = Vector3()
        bonusMesh.readPosition(position)
        pickupAnimationFactory().start(bonusMesh)
        world.audio.createSound3D(bonusData.pickupSound.audioData).apply {
            setPosition(position.x, position.y, position.z)
            play()
        }
        val light = OmniLight(bonusData.lightColor, bonusData.attenuationBegin, bonusData.attenuationEnd).apply {
            intensity = bonusData.lightIntensity
            x = position.x
            y = position.y
            z = position.z
        }
        world.addGraphicEffect(fadingLightEffectFactory().apply { init(light, PICKUP_LIGHT_TIME) })
        destroy()
    }

    private fun stop() {
        trigger.enabled = false
        setController(null)
        detachParachute()
    }

    private fun destroy() {
        onDestroy.dispatch()
        collisionCallback = null
        recycle()
    }

    companion object {
        private const val BOX_HALF_SIZE = 75f
        private const val PIVOT_TO_BOX = 450f
        private const val NORMAL_EPSILON = 0.001f
        private const val PICKUP_LIGHT_TIME = 1000
    }
}
