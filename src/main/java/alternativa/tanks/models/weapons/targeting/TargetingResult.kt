package alternativa.tanks.models.weapons.targeting

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.battle.isTargetHit

/**
 * close() only clears the result, so the same instance can be reused after use {}.
 */
class TargetingResult : AutoCloseable {

    /** Попадания в цели; попадание в статику хранится отдельно в [staticHit] */
    private val mutableTargetHits = mutableListOf<RayHit>()
    val direction = Vector3()
    var staticHit: RayHit? = null

    val targetHits: List<RayHit>
        get() = mutableTargetHits

    fun hasStaticHit(): Boolean = staticHit != null

    fun hasTargetHit(): Boolean = mutableTargetHits.isNotEmpty()

    fun hasAnyHit(): Boolean = hasStaticHit() || hasTargetHit()

    /**
     * Задает направление и попадания
     *
     * @param rayHits Попадания; последнее, если это не цель, считается попаданием в статику
     */
    fun setData(direction: Vector3, rayHits: List<RayHit>) {
        this.direction.init(direction)

        mutableTargetHits.clear()
        mutableTargetHits.addAll(rayHits)

        staticHit = null
        // Only the last hit can become the static hit. Any earlier non-target hits stay in
        // targetHits.
        if (mutableTargetHits.isNotEmpty() && !mutableTargetHits.last().isTargetHit) { // Есть статика
            staticHit = mutableTargetHits.removeAt(mutableTargetHits.lastIndex)
        }
    }

    fun getSingleHit(): RayHit {
        // Prefers the static hit. With no hits at all this throws IndexOutOfBoundsException, so
        // check hasAnyHit() first.
        return staticHit ?: mutableTargetHits[0]
    }

    fun clear() {
        mutableTargetHits.clear()
        staticHit = null
    }

    override fun close() = clear()
}
