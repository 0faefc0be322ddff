/*
 * Keeps a map from bonus id to a point just above the ground where that bonus spawned, driven
 * entirely by entity messages. Spawn adds an entry, while taking or removing a bonus deletes it.
 * Callers then ask for the nearest bonus, whether an id is still present, or its stored point.
 */
package alternativa.tanks.battle.tutorial.bonuses

import alternativa.math.Vector3
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.bonuses.BonusTakenMessage
import alternativa.tanks.bonuses.RemoveBonusMessage
import alternativa.tanks.bonuses.SpawnBonusMessage
import alternativa.tanks.entity.EntityComponent
import java.util.HashMap

class BonusesTrackerComponent : EntityComponent() {
    companion object {
        private val axisDown = Vector3(0f, 0f, -1f)
        /**
         * A single RayHit in the companion is shared by every instance and overwritten on each
         * raycast.
         */
        private val rayHit = RayHit()
    }

    private val positions = HashMap<Long, Vector3>()

    override fun initComponent() {
        // A repeated spawn with the same id overwrites the earlier point.
        entity.on(dispatchOnce = false) { m: SpawnBonusMessage ->
            positions[m.bonusId] = getGroundPoint(m.spawnPosition)
        }

        entity.on(dispatchOnce = false) { m: BonusTakenMessage ->
            positions.remove(m.bonusId)
        }

        entity.on(dispatchOnce = false) { m: RemoveBonusMessage ->
            positions.remove(m.bonusId)
        }
    }

    private fun getGroundPoint(position: Vector3): Vector3 {
        // Casts straight down from the spawn position, up to 10000 units, against static geometry
        // only.
        world.collisionDetector.raycastStatic(position, axisDown, 10000f, 16, rayHit)
        val res = rayHit.position.clone()
        // Lifts the point 10 units above the hit, so a hit at z = 50 is stored as z = 60.
        res.add(z = 10f)
        return res
    }

    fun getNearestBonus(position: Vector3): Long {
        var nearestBonus: Pair<Long, Vector3>? = null

        val it = positions.entries.iterator()
        if (it.hasNext()) nearestBonus = it.next().toPair()
        // Returns -1 when no bonus is tracked.
        if (nearestBonus == null) return -1L

        // Uses squared horizontal distance, so height is ignored and no square root is needed to
        // rank candidates.
        var distance = nearestBonus.second.squaredDistanceXY(position)
        while (it.hasNext()) {
            val (id, pos) = it.next()
            val d = pos.squaredDistanceXY(position)
            // Strictly greater, so on a tie the entry met first in HashMap order wins; distances 9
            // then 4 switch the result to the second.
            if (distance.compareTo(d) > 0) {
                distance = d
                nearestBonus = id to pos
            }
        }

        return nearestBonus!!.first
    }

    fun isBonusExists(bonusId: Long): Boolean {
        return positions.containsKey(bonusId)
    }

    fun getBonusPosition(bonusId: Long) = positions[bonusId]
}
