/*
 * Bundles the four sounds of an assault battle: flag drop, return and take, plus the win sound. It
 * is carried in the sounds field of AssaultCC. Its fields are lateinit, so an instance made with
 * the no-argument constructor must have them all assigned before use.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault

import alternativa.resources.types.SoundResource

open class AssaultSoundFX() {
    lateinit var flagDropSound: SoundResource
    lateinit var flagReturnSound: SoundResource
    lateinit var flagTakeSound: SoundResource
    lateinit var winSound: SoundResource
    constructor(flagDropSound: SoundResource, flagReturnSound: SoundResource, flagTakeSound: SoundResource, winSound: SoundResource) : this() {
        this.flagDropSound = flagDropSound
        this.flagReturnSound = flagReturnSound
        this.flagTakeSound = flagTakeSound
        this.winSound = winSound
    }

    /**
     * Reads all four fields, so it throws if any of them is still unassigned.
     */
    override fun toString(): String {
        var res = "AssaultSoundFX ["
        res += "flagDropSound = ${this.flagDropSound} "
        res += "flagReturnSound = ${this.flagReturnSound} "
        res += "flagTakeSound = ${this.flagTakeSound} "
        res += "winSound = ${this.winSound} "
        res += "]"
        return res
    }

}
