/*
 * Holds the Viking ultimate's start sound and its flame and smoke textures, either passed to the
 * full constructor or assigned later.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.viking

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

class VikingUltimateCC() {
	 lateinit var effectStartSound: SoundResource
	 lateinit var flame: TextureResource
	 lateinit var smoke: TextureResource
	constructor(effectStartSound: SoundResource, flame: TextureResource, smoke: TextureResource) : this() {
		this.effectStartSound = effectStartSound
		this.flame = flame
		this.smoke = smoke
	}
	/**
	 * Reads all three lateinit fields, so it throws if any of them is still unset.
	 */
	override fun toString(): String {
		return "VikingUltimateCC [" + "effectStartSound = " + effectStartSound + " " + "flame = " + flame + " " + "smoke = " + smoke + " " + "]"
	}
}
