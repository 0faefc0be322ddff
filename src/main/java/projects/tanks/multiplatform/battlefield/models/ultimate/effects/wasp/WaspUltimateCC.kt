/*
 * Carries the Wasp ultimate's setup: a bomb model, crater decal, flame, light, smoke and wave
 * textures, two sounds, and four float values for splash radii and splash damage. The full
 * constructor sets every field at once. The no-argument constructor leaves the resources unset and
 * the floats at zero, so each lateinit field must be assigned before it is read.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.wasp

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.resources.types.Tanks3DSResource

class WaspUltimateCC() {
	/**
	 * Float fields start at 0F, so an unset radius or damage value reads as zero instead of
	 * throwing.
	 */
	public var bigSplashRadius: Float = 0F
	 /**
	  * Reading this resource or any other lateinit resource before it is assigned throws
	  * UninitializedPropertyAccessException.
	  */
	 lateinit var bomb: Tanks3DSResource
	 lateinit var craterDecal: TextureResource
	 lateinit var effectStartSound: SoundResource
	 lateinit var nuclearBangFlame: TextureResource
	 lateinit var nuclearBangLight: TextureResource
	 lateinit var nuclearBangSmoke: TextureResource
	 lateinit var nuclearBangSound: SoundResource
	 lateinit var nuclearBangWave: TextureResource
	public var smallSplashRadius: Float = 0F
	public var splashDamageImpact: Float = 0F
	public var splashDamageMinPercent: Float = 0F
	/**
	 * Assigns all twelve fields in one step, which leaves the object fully initialised and safe
	 * for toString to read.
	 */
	constructor(bigSplashRadius: Float, bomb: Tanks3DSResource, craterDecal: TextureResource, effectStartSound: SoundResource, nuclearBangFlame: TextureResource, nuclearBangLight: TextureResource, nuclearBangSmoke: TextureResource, nuclearBangSound: SoundResource, nuclearBangWave: TextureResource, smallSplashRadius: Float, splashDamageImpact: Float, splashDamageMinPercent: Float) : this() {
		this.bigSplashRadius = bigSplashRadius
		this.bomb = bomb
		this.craterDecal = craterDecal
		this.effectStartSound = effectStartSound
		this.nuclearBangFlame = nuclearBangFlame
		this.nuclearBangLight = nuclearBangLight
		this.nuclearBangSmoke = nuclearBangSmoke
		this.nuclearBangSound = nuclearBangSound
		this.nuclearBangWave = nuclearBangWave
		this.smallSplashRadius = smallSplashRadius
		this.splashDamageImpact = splashDamageImpact
		this.splashDamageMinPercent = splashDamageMinPercent
	}
	/**
	 * Reads every lateinit field, so calling it on a partly filled instance throws instead of
	 * printing.
	 */
	override fun toString(): String {
		return "WaspUltimateCC [" + "bigSplashRadius = " + bigSplashRadius + " " + "bomb = " + bomb + " " + "craterDecal = " + craterDecal + " " + "effectStartSound = " + effectStartSound + " " + "nuclearBangFlame = " + nuclearBangFlame + " " + "nuclearBangLight = " + nuclearBangLight + " " + "nuclearBangSmoke = " + nuclearBangSmoke + " " + "nuclearBangSound = " + nuclearBangSound + " " + "nuclearBangWave = " + nuclearBangWave + " " + "smallSplashRadius = " + smallSplashRadius + " " + "splashDamageImpact = " + splashDamageImpact + " " + "splashDamageMinPercent = " + splashDamageMinPercent + " " + "]"
	}
}
