/*
 * Solves the contacts of one group of bodies by repeated impulse passes over shape contacts, taken
 * in a fresh random order on each pass. The caller fills bodyContacts and calls init, which
 * flattens their shape contacts into allShapeContacts for resolveCollisions and resolveContacts.
 * resolveContacts uses ContactLevels to build levels upward from immovable bodies and runs
 * velocity passes, then pseudo-velocity passes, for each level. All islands share the scratch
 * vector _relativeVelocity, which each resolve step overwrites.
 */
package alternativa.physics.contactislands

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.BodyContact
import alternativa.physics.PhysicsScene
import alternativa.physics.ShapeContact

class ContactIsland {
    companion object {
        /**
         * Mode for resolveContact: COLLISION_MODE marks contacts satisfied and targets
         * cp.collisionSpeed, while CONTACT_MODE targets zero normal speed and can skip satisfied
         * contacts.
         */
        private const val COLLISION_MODE = 0
        private var CONTACT_MODE = 1
        /**
         * create pops the last pooled island, or builds one when the pool is empty; dispose clears
         * an island and pushes it back, so it must not be used afterwards.
         */
        private val pool = ArrayList<ContactIsland>()
        fun create(): ContactIsland = if (pool.count() == 0) ContactIsland() else pool.removeAt(pool.count() - 1)
        private val _relativeVelocity = Vector3()
    }

    /**
     * Массив контактов тел входящих в данный остров.
     */
    val bodyContacts: java.util.ArrayList<BodyContact> = ArrayList()
    private val allShapeContacts: ArrayList<ShapeContact> = ArrayList(1024)
    private val levelShapeContacts: ArrayList<ShapeContact> = ArrayList(1024)
    /**
     * Bodies of every level solved so far; they stay frozen while higher levels are solved.
     */
    private var prevLevelBodies: ArrayList<Body> = ArrayList(1024)
    /**
     * Bodies added by the current level: the movable side of each static contact, or the side not
     * already in prevLevelBodies.
     */
    private var levelBodies: ArrayList<Body> = ArrayList(1024)
    private val levelBodyContacts: ArrayList<BodyContact> = ArrayList(1024)
    /**
     * Working copy of the body contacts; each contact assigned to a level is removed from it, so
     * no contact enters two levels.
     */
    private val contactLevels = ContactLevels()

    /**
     * Очищаем данные о контактах и возвращаем остров в пул.
     */
    fun dispose() {
        bodyContacts.clear()
        allShapeContacts.clear()
        levelShapeContacts.clear()
        prevLevelBodies.clear()
        levelBodies.clear()
        levelBodyContacts.clear()
        contactLevels.clear()
        pool.add(this)
    }

    /**
     * Наполняем массив allShapeContacts контактами форм из всех контактов тел.
     */
    fun init() {
        // Appends without clearing; only dispose empties allShapeContacts.
        var count = bodyContacts.count()
        for (b in 0 until count) {
            val cur = bodyContacts[b]
            val bodyShapeContacts = cur.shapeContacts
            val shapeCount = bodyShapeContacts.count()
            var s = 0
            while (s < shapeCount) {
                val sc = bodyShapeContacts[s]
                allShapeContacts.add(sc)
                s++
            }
        }
    }

    /**
     * Collision-mode passes over every shape contact; each visited contact is marked satisfied,
     * and later contact-mode passes use that mark to skip it.
     */
    fun resolveCollisions(numIterations: Int) {
        val numCollisions = allShapeContacts.count()
        var i = 0
        while (i < numIterations) {
            shuffleContacts(allShapeContacts)
            var c = 0
            while (c < numCollisions) {
                val contact = allShapeContacts[c]
                resolveContact(contact, COLLISION_MODE)
                c++
            }
            i++
        }
    }

    /**
     * Order matters. All contacts are first solved in contact mode. Then the contacts touching
     * immovable bodies, plus those between their bodies, get more velocity and separation passes,
     * and so on level by level upwards. With no such contacts, every body contact is used instead.
     */
    fun resolveContacts(numIterations: Int, physicsScene: PhysicsScene) {
        processContacts(numIterations)
        contactLevels.init(bodyContacts)
        // Example: body A rests on immovable ground and body B rests on A. The static level gets
        // contact ground-A and bodies [A]; the next loop freezes A and gets contact A-B with
        // bodies [B].
        contactLevels.getStaticLevel(levelBodyContacts, levelBodies)
        if (levelBodyContacts.count() > 0) {
            getShapeContacts(levelBodyContacts, levelShapeContacts)
            resolveContactsForLevel(numIterations, levelShapeContacts)
            calculatePseudoVelocities(numIterations, levelShapeContacts)
            // Each next level rests on the bodies of the levels below, which stay immovable
            // while it is solved.
            while (contactLevels.hasContacts()) {
                prevLevelBodies.addAll(levelBodies)
                setBodiesMobility(levelBodies, false)
                levelBodies.clear()
                levelBodyContacts.clear()
                levelShapeContacts.clear()
                contactLevels.getNextLevel(prevLevelBodies, levelBodyContacts, levelBodies)
                // Stops when no remaining contact touches a solved body; such contacts get only
                // the processContacts passes.
                if (levelBodyContacts.isEmpty()) break
                getShapeContacts(levelBodyContacts, levelShapeContacts)
                resolveContactsForLevel(numIterations, levelShapeContacts)
                calculatePseudoVelocities(numIterations, levelShapeContacts)
            }
            // Sets movable to true on everything in prevLevelBodies, which holds every body the
            // loop froze; the last level's bodies were never frozen, since they join
            // prevLevelBodies only when another iteration starts.
            setBodiesMobility(prevLevelBodies, true)
        } else {
            // No contact touches an immovable body, so all body contacts form one level and
            // nothing is frozen.
            getShapeContacts(bodyContacts, levelShapeContacts)
            resolveContactsForLevel(numIterations, levelShapeContacts)
            calculatePseudoVelocities(numIterations, levelShapeContacts)
        }
    }

    private fun processContacts(numIterations: Int) {
        val numCollisions = allShapeContacts.count()
        var i = 0
        while (i < numIterations) {
            shuffleContacts(allShapeContacts)
            var c = 0
            while (c < numCollisions) {
                val contact = allShapeContacts[c]
                resolveContact(contact, CONTACT_MODE)
                c++
            }
            i++
        }
    }

    /**
     * Appends to result without clearing it.
     */
    private fun getShapeContacts(bodyContacts: ArrayList<BodyContact>, result: ArrayList<ShapeContact>) {
        var count = bodyContacts.count()
        var i = 0
        while (i < count) {
            val bc = bodyContacts[i]
            val end = bc.shapeContacts.count()
            var n = 0
            while (n < end) {
                val cp = bc.shapeContacts[n]
                result.add(cp)
                n++
            }
            i++
        }
    }

    /**
     * Перемешиваем коллизии
     * @param contacts
     */
    private fun shuffleContacts(contacts: java.util.ArrayList<ShapeContact>) {
        val count: Int = contacts.count()
        // Each element i swaps with a random earlier index: Math.random() is below 1, so idx lies
        // in 0..i-1, e.g. i = 3 and 0.7 give idx 2. Lists of zero or one contact stay unchanged.
        for (i in 1 until count) {
            // Меняем местами группы этих точек контакта
            val idx = (i * Math.random()).toInt()
            val tmp = contacts[idx]
            contacts[idx] = contacts[i]
            contacts[i] = tmp
        }
    }

    /**
     * Корректируем скорости тел и прикладываем нормальные и тангенциальные импульсы взаимодействия
     * @param numIterations кол-во протоходов
     */
    private fun resolveContactsForLevel(numIterations: Int, shapeContacts: ArrayList<ShapeContact>) {
        var i = 0
        while (i < numIterations) {
            shuffleContacts(shapeContacts)
            val numCollisions = shapeContacts.count()
            var c = 0
            while (c < numCollisions) {
                val cp = shapeContacts[c]
                resolveContact(cp, CONTACT_MODE)
                c++
            }
            i++
        }
    }

    /**
     * Separation passes for the level, measured with pseudo velocities through
     * calcPseudoSeparationVelocity.
     */
    private fun calculatePseudoVelocities(numIterations: Int, shapeContacts: ArrayList<ShapeContact>) {
        var i = 0
        while (i < numIterations) {
            shuffleContacts(shapeContacts)
            val numCollisions = shapeContacts.count()
            var c = 0
            while (c < numCollisions) {
                val cp = shapeContacts[c]
                resolveContactPseudoVelocity(cp)
                c++
            }
            i++
        }
    }

    private fun setBodiesMobility(bodies: ArrayList<Body>, value: Boolean) {
        val len = bodies.size
        var i = 0
        while (i < len) {
            bodies[i].movable = value
            ++i
        }
    }

    /**
     * Accumulates friction and normal impulse totals on the contact and applies only each call's
     * change, along the direction to body1 and negated to body2.
     */
    private fun resolveContact(cp: ShapeContact, mode: Int) {
        val normal = cp.normal
        val body1 = cp.shape1.body
        val body2 = cp.shape2.body

        val dv = _relativeVelocity
        calculateRelativeVelocity(cp, dv)
        var normalSpeed = dv.x * normal.x + dv.y * normal.y + dv.z * normal.z

        var desiredSpeed = 0f

        // Contact mode solves a contact with negative normal speed and clears satisfied, and
        // otherwise skips one already satisfied; collision mode always solves the contact and
        // marks it satisfied.
        if (mode == CONTACT_MODE) {
            if (normalSpeed < 0) {
                // отскок
                cp.satisfied = false
            } else if (cp.satisfied) {
                return
            }
        } else {
            cp.satisfied = true
            desiredSpeed = cp.collisionSpeed
        }

        val tangent1 = cp.tangent1
        val tangentSpeed1 = dv.x * tangent1.x + dv.y * tangent1.y + dv.z * tangent1.z

        val tangent2 = cp.tangent2
        val tangentSpeed2 = dv.x * tangent2.x + dv.y * tangent2.y + dv.z * tangent2.z

        // Treats tangentSpeedDelta as tangent speed change per unit impulse, so the step cancels
        // the current tangent speed.
        var newTangentImpulse1 = cp.tangentImpulse1 - tangentSpeed1 / cp.tangentSpeedDelta1
        var newTangentImpulse2 = cp.tangentImpulse2 - tangentSpeed2 / cp.tangentSpeedDelta2
        val tangentImpulseSquare = newTangentImpulse1 * newTangentImpulse1 + newTangentImpulse2 * newTangentImpulse2
        // Friction uses the normal total from earlier calls. Example: friction 0.5 and
        // normalImpulse 4 cap the length at 2, so (3, 4) of length 5 is scaled by 0.4 to (1.2,
        // 1.6); with normalImpulse 0 it becomes zero.
        val maxTangentImpulse = cp.friction * cp.normalImpulse
        if (tangentImpulseSquare > maxTangentImpulse * maxTangentImpulse) {
            // ограничиваем тангенциальный импульс силой трения
            val trim = maxTangentImpulse / kotlin.math.sqrt(tangentImpulseSquare.toDouble()).toFloat()
            newTangentImpulse1 *= trim
            newTangentImpulse2 *= trim
        }
        val deltaTangentImpulse1 = newTangentImpulse1 - cp.tangentImpulse1
        val deltaTangentImpulse2 = newTangentImpulse2 - cp.tangentImpulse2
        cp.tangentImpulse1 = newTangentImpulse1
        cp.tangentImpulse2 = newTangentImpulse2

        // apply tangent impulses here (with negative signs)
        if (body1.movable) {
            body1.applyWorldImpulseAtLocalPoint(cp.r1, cp.tangent1, deltaTangentImpulse1)
            body1.applyWorldImpulseAtLocalPoint(cp.r1, cp.tangent2, deltaTangentImpulse2)
        }
        if (body2.movable) {
            body2.applyWorldImpulseAtLocalPoint(cp.r2, cp.tangent1, -deltaTangentImpulse1)
            body2.applyWorldImpulseAtLocalPoint(cp.r2, cp.tangent2, -deltaTangentImpulse2)
        }

        // apply normal impulse using desired velocity
        calculateRelativeVelocity(cp, dv)
        normalSpeed = dv.x * normal.x + dv.y * normal.y + dv.z * normal.z
        val normalSpeedError = desiredSpeed - normalSpeed
        var normalImpulse = cp.normalImpulse
        var newNormalImpulse = normalImpulse + normalSpeedError / cp.normalSpeedDelta
        // The total never drops below zero, so the contact only pushes: total 2 with step -3 gives
        // -1, clamped to 0, so delta -2 undoes the earlier push.
        if (newNormalImpulse < 0f) {
            newNormalImpulse = 0f
        }
        val deltaNormalImpulse = newNormalImpulse - cp.normalImpulse
        cp.normalImpulse = newNormalImpulse

        // apply normal with impulse right here
        if (body1.movable) {
            body1.applyWorldImpulseAtLocalPoint(cp.r1, cp.normal, deltaNormalImpulse)
        }
        if (body2.movable) {
            body2.applyWorldImpulseAtLocalPoint(cp.r2, cp.normal, -deltaNormalImpulse)
        }
    }

    /**
     * Point velocity v + ω × r on each body, written as body1's minus body2's.
     */
    private fun calculateRelativeVelocity(cp: ShapeContact, result: Vector3) {
        var b1 = cp.shape1.body
        var b2 = cp.shape2.body
        // calculate world relative velocity of collision point
        val angularVelocity1 = b1.state.angularVelocity
        val r1 = cp.r1
        val rxw = angularVelocity1.y * r1.z - angularVelocity1.z * r1.y
        val ryw = angularVelocity1.z * r1.x - angularVelocity1.x * r1.z
        val rzw = angularVelocity1.x * r1.y - angularVelocity1.y * r1.x
        val velocity1 = b1.state.velocity
        result.x = velocity1.x + rxw
        result.y = velocity1.y + ryw
        result.z = velocity1.z + rzw
        val angularVelocity2 = b2.state.angularVelocity
        val r2 = cp.r2
        val rxw2 = angularVelocity2.y * r2.z - angularVelocity2.z * r2.y
        val ryw2 = angularVelocity2.z * r2.x - angularVelocity2.x * r2.z
        val rzw2 = angularVelocity2.x * r2.y - angularVelocity2.y * r2.x
        val velocity2 = b2.state.velocity
        result.x -= velocity2.x + rxw2
        result.y -= velocity2.y + ryw2
        result.z -= velocity2.z + rzw2
    }

    /**
     * Корректируем псевдоскорости тел для разделения контакта
     * @param cp
     */
    private fun resolveContactPseudoVelocity(cp: ShapeContact) {
        // Not accumulated: each call computes a fresh pseudo-impulse toward
        // contactSeparationSpeed. Example: target 0.2, normal speed 0.05 and normalSpeedDelta 2
        // give 0.075; zero or less returns, so this step only pushes apart.
        var dv = _relativeVelocity
        calcPseudoSeparationVelocity(cp, dv)
        // apply normal component of the separation velocity
        val normalSpeed = (dv.x * cp.normal.x) + (dv.y * cp.normal.y) + (dv.z * cp.normal.z)
        var impulse = (cp.contactSeparationSpeed - normalSpeed) / cp.normalSpeedDelta
        if (impulse <= 0) return
        if (cp.shape1.body.movable) {
            cp.shape1.body.applyWorldPseudoImpulseAtLocalPoint(cp.r1, cp.normal, impulse)
        }
        if (cp.shape2.body.movable) {
            cp.shape2.body.applyWorldPseudoImpulseAtLocalPoint(cp.r2, cp.normal, -impulse)
        }
    }

    /**
     * Same point-velocity formula as calculateRelativeVelocity, but read from pseudoVelocity and
     * pseudoAngularVelocity.
     */
    private fun calcPseudoSeparationVelocity(cp: ShapeContact, result: Vector3) {
        var b1 = cp.shape1.body
        var b2 = cp.shape2.body
        // calculate world relative velocity of collision point
        val angularVelocity1 = b1.pseudoAngularVelocity
        val r1 = cp.r1
        val rxw = angularVelocity1.y * r1.z - angularVelocity1.z * r1.y
        val ryw = angularVelocity1.z * r1.x - angularVelocity1.x * r1.z
        val rzw = angularVelocity1.x * r1.y - angularVelocity1.y * r1.x
        val velocity1 = b1.pseudoVelocity
        result.x = velocity1.x + rxw
        result.y = velocity1.y + ryw
        result.z = velocity1.z + rzw
        val angularVelocity2 = b2.pseudoAngularVelocity
        val r2 = cp.r2
        val rxw2 = angularVelocity2.y * r2.z - angularVelocity2.z * r2.y
        val ryw2 = angularVelocity2.z * r2.x - angularVelocity2.x * r2.z
        val rzw2 = angularVelocity2.x * r2.y - angularVelocity2.y * r2.x
        val velocity2 = b2.pseudoVelocity
        result.x -= velocity2.x + rxw2
        result.y -= velocity2.y + ryw2
        result.z -= velocity2.z + rzw2
    }
}
