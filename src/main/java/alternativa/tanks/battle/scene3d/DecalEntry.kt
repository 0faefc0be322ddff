/*
 * Pooled holder pairing a decal with its start time. create takes entries from one pool shared by
 * all instances, and destroy drops the decal before recycling the entry.
 */
package alternativa.tanks.battle.scene3d

import alternativa.engine3d.objects.Decal
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class DecalEntry(pool: Pool) : PooledObject(pool) {
    var decal: Decal? = null
    var startTime = 0

    fun destroy() {
        decal = null
        recycle()
    }

    companion object {
        private val pool = Pool { DecalEntry(it) }

        fun create(): DecalEntry = pool.getObject() as DecalEntry
    }
}
