/*
 * Beam segment built from fixed constructor constants, so every instance starts out identical.
 */
package alternativa.tanks.battle.weapons.types.isis.effects

import alternativa.tanks.battle.weapons.effects.segment.Segment

class IsisBeam() : Segment(BEAM_WIDTH, 15000f) {
    companion object {
        private const val BEAM_WIDTH = 120f
    }
}
