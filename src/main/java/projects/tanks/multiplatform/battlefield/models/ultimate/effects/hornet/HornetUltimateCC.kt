/*
 * Holds the construction data for the hornet ultimate effect: a start sound, a ring texture and
 * the effectTimeMs value, filled either field by field or through the full constructor.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.hornet

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import alternativa.types.zeroInt64

class HornetUltimateCC {
    lateinit var effectStartSound: SoundResource
    /**
     * Stays zero until it is set through the full constructor or assigned directly.
     */
    var effectTimeMs: Long = zeroInt64
    lateinit var ring: TextureResource

    constructor()

    constructor(
        effectStartSound: SoundResource,
        effectTimeMs: Long,
        ring: TextureResource
    ) {
        this.effectStartSound = effectStartSound
        this.effectTimeMs = effectTimeMs
        this.ring = ring
    }

    /**
     * Reads both lateinit fields, so calling it on a no-arg instance before they are set throws.
     */
    override fun toString(): String {
        var res = ""
        res += "HornetUltimateCC ["
        res += "effectStartSound = " + effectStartSound + " "
        res += "effectTimeMs = " + effectTimeMs + " "
        res += "ring = " + ring + " "
        res += "]"
        return res
    }
}
