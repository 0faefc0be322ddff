/*
 * Tracer segment whose material offset scrolls a little on each update and is reset by clear.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects.objects

import alternativa.tanks.battle.weapons.effects.segment.Segment
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial

class MachineGunTracer(material: SegmentMaterial) : Segment(30f, 22222f,material) {
    init {
        material.planeHeight = width * 64
    }

    fun update(length: Float) {
        material?.apply {
            // offsetY grows by 1.25 and wraps at 125, so the pattern repeats every 100 updates.
            offsetY += 1.25f
            offsetY %= 125
            this.length = length
        }
    }

    fun clear() {
        material?.apply { offsetY = 0f }
    }
}
