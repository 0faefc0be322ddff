/*
 * Keeps tanks on the field both in an id map for lookup and in an insertion-ordered list. The
 * tanks getter returns that list itself, not a copy.
 */
package alternativa.tanks.battle

import alternativa.tanks.entity.BattleEntity
import com.carrotsearch.hppc.LongObjectHashMap

class TanksOnFieldRegistryImpl : TanksOnFieldRegistry {

    private val map = LongObjectHashMap<BattleEntity>()
    private val list = mutableListOf<BattleEntity>()

    fun addTank(id: Long, entity: BattleEntity) {
        // The duplicate check is by entity, so an entity that is already listed is ignored even
        // under a new id.
        if (!list.contains(entity)) {
            map.put(id, entity)
            list.add(entity)
        }
    }

    fun removeTank(id: Long) {
        // The list entry is removed only when the id was actually mapped.
        map.remove(id)?.let { list.remove(it) }
    }

    override fun getTank(id: Long): BattleEntity? = map[id]

    override val tanks: List<BattleEntity>
        get() = list
}
