/*
 * Holds the resources an assault battle is built with: two 3DS pedestal models, three textures and
 * an AssaultSoundFX set. AssaultModelBase registers a protocol codec for this type, and toString
 * prints every field.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.assault

import alternativa.resources.types.TextureResource
import projects.tanks.resources.types.Tanks3DSResource

open class AssaultCC() {
    lateinit var flagPedestalModel: Tanks3DSResource
    lateinit var flagSprite: TextureResource
    lateinit var pointBigMarker: TextureResource
    lateinit var pointPedestalModel: Tanks3DSResource
    lateinit var pointSmallMarker: TextureResource
    lateinit var sounds: AssaultSoundFX
    /**
     * Sets all six fields, while the no-argument constructor leaves them unset, so reading one
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    constructor(flagPedestalModel: Tanks3DSResource, flagSprite: TextureResource, pointBigMarker: TextureResource, pointPedestalModel: Tanks3DSResource, pointSmallMarker: TextureResource, sounds: AssaultSoundFX) : this() {
        this.flagPedestalModel = flagPedestalModel
        this.flagSprite = flagSprite
        this.pointBigMarker = pointBigMarker
        this.pointPedestalModel = pointPedestalModel
        this.pointSmallMarker = pointSmallMarker
        this.sounds = sounds
    }

    /**
     * Reads every lateinit field, so it throws on an instance whose fields were not all assigned.
     */
    override fun toString(): String {
        var res = "AssaultCC ["
        res += "flagPedestalModel = ${this.flagPedestalModel} "
        res += "flagSprite = ${this.flagSprite} "
        res += "pointBigMarker = ${this.pointBigMarker} "
        res += "pointPedestalModel = ${this.pointPedestalModel} "
        res += "pointSmallMarker = ${this.pointSmallMarker} "
        res += "sounds = ${this.sounds} "
        res += "]"
        return res
    }

}
