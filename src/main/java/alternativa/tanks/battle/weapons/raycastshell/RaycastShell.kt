package alternativa.tanks.battle.weapons.raycastshell

import alternativa.math.Vector3
import alternativa.physics.collision.IRayCollisionFilter
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.PhysicsInterpolator
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.InitShellMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.RaycastShellHitMessage
import alternativa.tanks.battle.weapons.raycastshell.messages.SelfDestructMessage
import alternativa.tanks.entity.EntityComponent

/**
 * A shell that flies by steps: each physics step it asks its [RaycastShellMovement] where it will
 * be, casts a ray from where it is to there and reports each hit in a [RaycastShellHitMessage].
 * The first step also tests the barrel, from the barrel origin to the muzzle.
 *
 * While a hit is reported, prevPosition and currPosition hold the hit point. A handler that leaves
 * the shell alive may move currPosition on (a ricochet): the shell then flies from the hit point
 * to there in the same step; else it stays at the hit point.
 */
class RaycastShell : EntityComponent(), PhysicsController, PhysicsInterpolator {

    var shellId: Int = 0
        private set

    /** Start of the segment that is tested next; the hit point while a hit is reported. */
    val prevPosition = Vector3()

    /** Where the shell is; the hit point while a hit is reported. */
    val currPosition = Vector3()

    /** Where the movement put the shell at the end of this step. */
    val expectedPosition = Vector3()

    val interpolatedPosition = Vector3()

    /** Unit vector of the segment flown last. */
    val flightDirection = Vector3()

    /** Heading of the shell; setting it copies the vector in. */
    var direction: Vector3 = Vector3()
        set(value) {
            field.init(value)
        }

    var trajectoryLength: Float = 0f
        private set

    var radius: Float = 0f
        private set

    private var hitLimit = 0
    private var removeWhenDestroyed = true

    private lateinit var movement: RaycastShellMovement
    private var collisionFilter: RaycastShellCollisionFilter? = null

    private val barrelOrigin = Vector3()
    private val stepStartPosition = Vector3()
    private val expectedDirection = Vector3()
    private var barrelChecked = false
    private var inBattle = false

    /**
     * hitLimit is the most hits one step reports; removeWhenDestroyed = false leaves taking the
     * shell out of the battle to its other components.
     */
    fun init(hitLimit: Int, removeWhenDestroyed: Boolean = true) {
        this.hitLimit = hitLimit
        this.removeWhenDestroyed = removeWhenDestroyed
    }

    override fun initComponent() {
        movement = entity.getComponent(RaycastShellMovement::class)
        collisionFilter = entity.getComponentOrNull(RaycastShellCollisionFilter::class)
        entity.on(InitShellMessage::class, MAX_PRIORITY) {
            shellId = it.shellId
            radius = it.radius
            barrelOrigin.init(it.barrelOrigin)
            currPosition.init(it.muzzlePosition)
            prevPosition.init(it.muzzlePosition)
            interpolatedPosition.init(it.muzzlePosition)
            stepStartPosition.init(it.muzzlePosition)
            expectedPosition.init(it.muzzlePosition)
            direction.init(it.direction)
            flightDirection.init(it.direction)
            trajectoryLength = 0f
            barrelChecked = false
        }
        entity.on(AddToBattleMessage::class) {
            inBattle = true
            // The movement starts from the muzzle once all its init handlers have run.
            movement.setActualState(currPosition, direction, 0f)
            world.addPhysicsController(this)
            world.addPhysicsInterpolator(this)
        }
        entity.on(RemoveFromBattleMessage::class) {
            inBattle = false
            world.removePhysicsController(this)
            world.removePhysicsInterpolator(this)
        }
    }

    override fun runBeforePhysicsUpdate(dt: Float) {
        if (!inBattle) return
        stepStartPosition.init(currPosition)
        if (!barrelChecked) {
            barrelChecked = true
            // A barrel that ends inside a wall or a tank hits at the start of the flight; such a
            // hit has a trajectory length of 0.
            prevPosition.init(barrelOrigin)
            when (traceSegment(-barrelOrigin.distance(currPosition))) {
                DESTROYED -> return
                HIT -> {
                    trajectoryLength = 0f
                    movement.setActualState(currPosition, direction, trajectoryLength)
                    return
                }
            }
            trajectoryLength = 0f
        }
        expectedDirection.init(direction)
        if (movement.getExpectedState(dt, expectedPosition, expectedDirection) < 0f) {
            selfDestruct()
            return
        }
        direction.init(expectedDirection)
        prevPosition.init(currPosition)
        currPosition.init(expectedPosition)
        if (traceSegment(trajectoryLength) == DESTROYED) return
        movement.setActualState(currPosition, direction, trajectoryLength)
    }

    /**
     * Tests the segment from prevPosition to currPosition and the segments that hit handlers make
     * after it, and sets trajectoryLength to startLength plus the path flown. Returns NO_HIT, HIT,
     * or DESTROYED once the shell is gone.
     */
    private fun traceSegment(startLength: Float): Int {
        var result = NO_HIT
        var length = startLength
        var skip = 0f
        var hits = 0
        while (true) {
            segment.diff(currPosition, prevPosition)
            val segmentLength = segment.length()
            if (segmentLength <= skip) break
            segment.scale(1f / segmentLength)
            flightDirection.init(segment)
            rayOrigin.init(prevPosition).addScaledVector(skip, segment)
            if (hits >= hitLimit ||
                !world.collisionDetector.raycast(rayOrigin, segment, segmentLength - skip, COLLISION_GROUP, rayHit, filter())) {
                length += segmentLength
                break
            }
            hits++
            result = HIT
            length += skip + rayHit.t
            trajectoryLength = length.coerceAtLeast(0f)
            // The shell stops at the hit point unless a handler moves currPosition on.
            hitPoint.init(rayHit.position)
            prevPosition.init(hitPoint)
            currPosition.init(hitPoint)
            hitDirection.init(segment)
            val message = RaycastShellHitMessage.get(rayHit, hitDirection, trajectoryLength)
            entity.send(message)
            if (message.shellDestroyed) {
                destroy()
                return DESTROYED
            }
            length = trajectoryLength
            expectedPosition.init(currPosition)
            skip = NUDGE
        }
        trajectoryLength = length.coerceAtLeast(0f)
        return result
    }

    private fun filter(): IRayCollisionFilter? = collisionFilter?.filter

    private fun selfDestruct() {
        entity.send(SelfDestructMessage)
        if (removeWhenDestroyed && inBattle) {
            entity.send(RemoveFromBattleMessage)
        }
    }

    private fun destroy() {
        if (removeWhenDestroyed && inBattle) {
            entity.send(RemoveFromBattleMessage)
        }
    }

    /**
     * Places the shell between where the last step began and where it ended, interpolationCoeff
     * being the share of the step that has passed.
     */
    override fun interpolatePhysicsState(interpolationCoeff: Float) {
        interpolatedPosition.interpolate(stepStartPosition, currPosition, interpolationCoeff.coerceIn(0f, 1f))
    }

    companion object {
        // Tanks (8) and the static map (16).
        private const val COLLISION_GROUP = 24
        private const val NUDGE = 0.1f
        private const val MAX_PRIORITY = 1000
        private const val NO_HIT = 0
        private const val HIT = 1
        private const val DESTROYED = 2

        // Scratch objects shared by all shells; they hold values only within one call.
        private val segment = Vector3()
        private val rayOrigin = Vector3()
        private val hitDirection = Vector3()
        private val hitPoint = Vector3()
        private val rayHit = RayHit()
    }
}
