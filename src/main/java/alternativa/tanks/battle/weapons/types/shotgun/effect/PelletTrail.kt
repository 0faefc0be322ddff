/*
 * Extends Segment with a pellet's travelled distance, direction and ricochet flag. init fills the
 * inherited length, alpha and material plus distance, and clear drops the material and ricochet
 * flag.
 */
package alternativa.tanks.battle.weapons.types.shotgun.effect

import alternativa.math.Vector3
import alternativa.tanks.battle.weapons.effects.segment.Segment
import alternativa.tanks.battle.weapons.effects.segment.SegmentMaterial

class PelletTrail : Segment(7f, MAX_DISTANCE) {
    var distance: Float = 0.0f
    var direction: Vector3 = Vector3()
    var isRicochet = false

    fun init(alpha: Float, trailLength: Float, distance: Float, pelletMaterial: SegmentMaterial?) {
        this.length = trailLength
        this.alpha = alpha
        this.distance = distance
        material = pelletMaterial
    }

    /**
     * Leaves distance and direction as they are, so they keep old values until set again.
     */
    fun clear() {
        material = null
        isRicochet = false
    }

    companion object {
        private val MAX_DISTANCE = 5000f
    }
}
