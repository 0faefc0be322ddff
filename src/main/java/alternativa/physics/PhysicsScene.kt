/*
 * Advances a rigid-body simulation through a fixed sequence each update: forces and gravity,
 * collision detection into pooled body contacts, contact preparation, grouping into islands,
 * collision resolution, velocity integration and contact resolution. Islands and contacts are then
 * released before positions are integrated and slow bodies are frozen. Bodies live in a list, and
 * each body's id is its index there. The island generator receives the list size as the body
 * count. Contacts and islands exist only within a single step.
 */
package alternativa.physics

import alternativa.math.Vector3
import alternativa.physics.collision.CollisionDetector
import alternativa.physics.contactislands.ContactIsland
import alternativa.physics.contactislands.IslandsGenerator

class PhysicsScene(val collisionDetector: CollisionDetector) {

    /**
     * Step length in seconds, set by update from its millisecond delta.
     */
    var dt = 0f
    /**
     * Accumulated simulated time in milliseconds.
     */
    var time = 0
    private var timeStamp:Int = 0

    /**
     * Penetration settings passed to every shape contact each step: correction fraction, cap on
     * correctable depth and tolerated depth.
     */
    var penetrationErrorCorrection = 0.7f
    var maxCorrectablePenetration = 10.0f
    var allowedPenetration = 0.01f
    /**
     * Number of solver passes per island for the collision phase and the contact phase.
     */
    var collisionIterations: Int = 4
    var contactIterations: Int = 4

    /**
     * A freezable body freezes after this many consecutive steps below both speed limits.
     */
    var freezeSteps: Int = 10
    var linSpeedFreezeLimit: Float = 5.0f
    var angSpeedFreezeLimit: Float = 0.05f

    /**
     * Gravity points along negative z.
     */
    val gravity = Vector3(0.0f, 0.0f, -9.8f)

    private val bodies = ArrayList<Body>()

    private val bodyContacts = ArrayList<BodyContact>()

    private val contactIslands = ArrayList<ContactIsland>()

    private val islandsGenerator = IslandsGenerator()

    /**
     * The id equals the body's list index, and removeBody keeps this true.
     */
    fun addBody(body: Body) {
        body.scene = this
        body.id = bodies.size
        bodies.add(body)
    }

    /**
     * Swap-remove: the last body fills the gap and takes over its id, which changes body order.
     * For example, removing B from [A, B, C] gives [A, C] with C.id = 1.
     */
    fun removeBody(body: Body) {
        val index = bodies.indexOf(body)
        if (index >= 0) {
            val last = bodies.size - 1
            val lastBody = bodies[last]
            bodies[index] = lastBody
            lastBody.id = index
            bodies.removeAt(last)
            body.scene = null
        }
    }

    /**
     * A delta of 20 gives dt = 0.02 s. Contacts must be prepared before islands are built, and
     * collisions resolved before velocities are integrated. Contacts are disposed only after both
     * solver phases have run.
     */
    fun update(delta: Int) {
        ++timeStamp
        time += delta
        dt = delta / 1000.0f
        applyForces()
        detectCollisions()
        prepareBodyContacts(bodyContacts, dt)
        islandsGenerator.generate(bodyContacts, bodies.size, contactIslands)
        resolveCollisions(contactIslands)
        intergateVelocities(dt)
        resolveContacts(contactIslands)
        clearContactIslands()
        disposeBodyContacts(bodyContacts)
        integratePositions(dt)
        postPhysics()
    }

    private fun clearContactIslands() {
        val cL = contactIslands.size
        var i = 0
        while (i < cL) {
            contactIslands[i++].dispose()
        }
        contactIslands.clear()
    }

    /**
     * Gravity is added after every body computes its accelerations, and only to movable, unfrozen
     * bodies.
     */
    private fun applyForces() {
        var i = 0
        var cL = bodies.size
        while(i < cL) {
            bodies[i++].calcAccelerations()
        }

        i = 0
        cL = bodies.size
        while(i < cL) {
            val b = bodies[i++]
            if (b.movable && !b.frozen) {
                b.acceleration.x += gravity.x
                b.acceleration.y += gravity.y
                b.acceleration.z += gravity.z
            }
        }
    }

    private fun detectCollisions() {
        calculateBodiesDerivedData()
        collisionDetector.getBodyContacts(bodyContacts)
    }

    /**
     * Frozen bodies keep their previous saved state and derived data. All others save state, then
     * recompute derived data for detection.
     */
    private fun calculateBodiesDerivedData() {
        val cL = bodies.size
        var i = 0
        while (i < cL) {
            val b = bodies[i++]
            if (!b.frozen) {
                b.saveState()
                b.calcDerivedData()
            }
        }
    }

    private fun prepareBodyContacts(bodyContacts:  ArrayList<BodyContact>, dt: Float) {
        val cL = bodyContacts.size
        var i = 0
        while (i < cL) {
            val bc = bodyContacts[i++]
            prepareShapeContacts(bc.shapeContacts, dt)
        }
    }

    /**
     * Persistent data is computed before the per-step data, which uses the penetration settings
     * and dt.
     */
    private fun prepareShapeContacts( shapeContacts:  ArrayList<ShapeContact>, dt: Float) {
        val cL = shapeContacts.size
        var i = 0
        while (i < cL) {
            val sc = shapeContacts[i++]
            sc.calculatePersistentFrameData()
            sc.calcualteDynamicFrameData(allowedPenetration, penetrationErrorCorrection, maxCorrectablePenetration, dt)
        }
    }

    private fun resolveCollisions(islands:  ArrayList<ContactIsland>) {
        val cL = islands.size
        var i = 0
        while (i < cL) {
            islands[i++].resolveCollisions(collisionIterations)
        }
    }

    private fun resolveContacts( islands: ArrayList<ContactIsland>) {
        val cL = islands.size
        var i = 0
        while (i < cL) {
            islands[i++].resolveContacts(contactIterations, this)
        }
    }

    private fun intergateVelocities( dt: Float) {
        val cL = bodies.size
        var i = 0
        while (i < cL) {
            bodies[i++].integrateVelocity(dt)
        }
    }

    /**
     * Static and frozen bodies do not move, and pseudo velocity is integrated together with
     * position.
     */
    private fun integratePositions(dt: Float) {
        val cL = bodies.size
        var i = 0
        while (i < cL) {
            val b = bodies[i++]
            if (b.movable && !b.frozen) {
                b.integratePosition(dt)
                b.integratePseudoVelocity(dt)
            }
        }
    }

    /**
     * Accumulators are cleared and derived data recalculated for every body, frozen ones included.
     */
    private fun postPhysics() {
        val cL = bodies.size
        var i = 0
        while (i < cL) {
            val b = bodies[i++]
            b.clearAccumulators()
            b.calcDerivedData()
            // A body below both limits increments its counter and freezes when the counter reaches
            // freezeSteps; with 10, it freezes on the tenth slow step in a row. Any faster step
            // resets the counter. Frozen bodies skip this check, so this loop never unfreezes
            // them.
            if (b.canFreeze) {
                if (!b.frozen) {
                    val state = b.state
                    if (state.velocity.length() < linSpeedFreezeLimit && state.angularVelocity.length() < angSpeedFreezeLimit) {
                        b.freezeCounter++
                        if (b.freezeCounter >= freezeSteps) {
                            b.frozen = true
                        }
                    } else {
                        b.freezeCounter = 0
                        b.frozen = false
                    }
                }
            }
        }
    }

    /**
     * Only empties the body contact pool, and bodies stay in the scene.
     */
    fun clear() {
        BodyContact.clear()
    }

    /**
     * Each contact returns to the pool, and the emptied list is reused in the next step.
     */
    private fun disposeBodyContacts(bodyContacts: ArrayList<BodyContact> ) {
        val cL = bodyContacts.size
        var i = 0
        while (i < cL) {
            bodyContacts[i++].dispose()
        }
        bodyContacts.clear()
    }

}
