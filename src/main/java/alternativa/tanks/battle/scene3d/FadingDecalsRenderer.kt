/*
 * Fades decals out over seven seconds and then removes them from the world. add stamps each decal
 * with the shared timer. Each tick, after physics, recomputes alpha from the elapsed time. Expired
 * entries are swapped for a sentinel and recycled, then purged in one pass at the end.
 */
package alternativa.tanks.battle.scene3d

import alternativa.engine3d.objects.Decal
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.utils.timer
import com.carrotsearch.hppc.ObjectArrayList

class FadingDecalsRenderer(private val world: World) : TickFunction {
    private var hasDecalEntryForDelete = false
    private var entries = ObjectArrayList<DecalEntry>()
    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    override fun tick(time: Int, deltaMillis: Int) {
        if (entries.isEmpty()) return
        var i = 0
        hasDecalEntryForDelete = false
        // Walks the backing buffer so that slots can be overwritten by index i while iterating;
        // null slots are skipped but still advance i.
        for (item in entries.buffer) {
            if (item != null) {
                val entry = item as DecalEntry
                if (time > entry.startTime + DECAL_FADING_TIME_MS) {
                    hasDecalEntryForDelete = true
                    world.removeDecal(entry.decal)
                    // Marking the slot with REMOVED instead of removing it keeps later indices
                    // valid for the rest of this loop.
                    entries.set(i, REMOVED)
                    entry.recycle()
                    hasDecalEntryForDelete = true
                } else {
                    entry.decal?.let {
                        // Linear fade from 1 to 0: 3500 ms after startTime gives 1 - 3500/7000 =
                        // 0.5.
                        val alpha = 1f - (time - entry.startTime) / DECAL_FADING_TIME_MS
                        it.alpha = alpha
                    }
                }
            }
            i++
        }
        if (hasDecalEntryForDelete) {
            entries.removeAll(REMOVED)
        }
    }

    fun add(decal: Decal) {
        val entry = DecalEntry.create()
        entry.decal = decal
        entry.startTime = timer
        entries.add(entry)
    }

    companion object {
        private const val DECAL_FADING_TIME_MS = 7000f
        private val REMOVED = DecalEntry.create()
    }
}
