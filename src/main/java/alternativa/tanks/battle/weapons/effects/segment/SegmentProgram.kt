/*
 * Declares a class whose constructor takes an alpha-map flag and stores nothing.
 */
package alternativa.tanks.battle.weapons.effects.segment

class SegmentProgram(
    hasAlphaMap: Boolean
)
