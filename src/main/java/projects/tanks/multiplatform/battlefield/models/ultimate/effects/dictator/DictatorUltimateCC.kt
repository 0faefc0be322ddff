/*
 * Carries the sound, textures and scale values that configure the dictator ultimate effect, and is
 * registered as the constructor codec type of DictatorUltimateModelBase.
 */
package projects.tanks.multiplatform.battlefield.models.ultimate.effects.dictator

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource

class DictatorUltimateCC
{
lateinit var activationSound: SoundResource
lateinit var beam: TextureResource
var beamScale: Double = 0.0
var secondaryBeamScale: Double = 0.0
lateinit var star: TextureResource
lateinit var wave: TextureResource
var waveSize: Double = 0.0
// Leaves the lateinit resources unset, so reading any of them, including through toString, throws
// UninitializedPropertyAccessException until they are assigned.
constructor() {
}
constructor(
 activationSound: SoundResource,
 beam: TextureResource,
 beamScale: Double,
 secondaryBeamScale: Double,
 star: TextureResource,
 wave: TextureResource,
 waveSize: Double)
: this() {
this.activationSound = activationSound
this.beam = beam
this.beamScale = beamScale
this.secondaryBeamScale = secondaryBeamScale
this.star = star
this.wave = wave
this.waveSize = waveSize
}

// Lists all seven fields in declaration order, each followed by a space, inside
// "DictatorUltimateCC [" and "]".
override fun toString(): String {
 var result = "DictatorUltimateCC ["
 result += "activationSound = ${activationSound} "
 result += "beam = ${beam} "
 result += "beamScale = ${beamScale} "
 result += "secondaryBeamScale = ${secondaryBeamScale} "
 result += "star = ${star} "
 result += "wave = ${wave} "
 result += "waveSize = ${waveSize} "
 result += "]"
 return result
}
}
