/*
 * Holds the resources for a capture-the-flag battle: a flag sprite and a pedestal model for each
 * team, plus one sound set. It is filled either through the five-argument constructor or field by
 * field after the empty one.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf

import alternativa.resources.types.TextureResource
import projects.tanks.resources.types.Tanks3DSResource

open class CaptureTheFlagCC {
	lateinit var blueFlagSprite : TextureResource 
	lateinit var bluePedestalModel : Tanks3DSResource 
	lateinit var redFlagSprite : TextureResource 
	lateinit var redPedestalModel : Tanks3DSResource 
	lateinit var sounds : CaptureTheFlagSoundFX

	/**
	 * Leaves all five lateinit fields unset, so a caller or codec must assign each one before
	 * anything reads it.
	 */
	constructor()

	constructor(
		blueFlagSprite : TextureResource,
		bluePedestalModel : Tanks3DSResource,
		redFlagSprite : TextureResource,
		redPedestalModel : Tanks3DSResource,
		sounds : CaptureTheFlagSoundFX
	) {
		this.blueFlagSprite = blueFlagSprite
		this.bluePedestalModel = bluePedestalModel
		this.redFlagSprite = redFlagSprite
		this.redPedestalModel = redPedestalModel
		this.sounds = sounds
	}

	/**
	 * Reads every lateinit field, so calling it on a partly filled instance throws
	 * UninitializedPropertyAccessException.
	 */
	override fun toString(): String {
		var res = "CaptureTheFlagCC [" 
		res += "blueFlagSprite = " + blueFlagSprite + " "
		res += "bluePedestalModel = " + bluePedestalModel + " "
		res += "redFlagSprite = " + redFlagSprite + " "
		res += "redPedestalModel = " + redPedestalModel + " "
		res += "sounds = " + sounds + " "
		return res + "]"
	}
}
