/*
 * Carries the starting state of a meteor storm: the meteors already in flight, numbers for flight,
 * fall angle and splash, and the textures, sounds, 3D model and light items for trail and impact
 * effects. MeteorStormModelBase registers a protocol codec for this class as the constructor codec
 * under its model id. Scalars default to zero and resources to null. The two lists are lateinit,
 * so they must be assigned before they are read.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.meteors

import alternativa.resources.types.SoundResource
import alternativa.resources.types.TextureResource
import projects.tanks.multiplatform.battlefield.models.tankparts.sfx.lighting.entity.LightEffectItem
import projects.tanks.resources.types.Tanks3DSResource

open class MeteorStormCC {
    var bigSplashRadius = 0.0f

    var craterDecal: TextureResource? = null

    /**
     * Descriptors of meteors already under way; it has no default, so reading it before assignment
     * throws.
     */
    lateinit var currentMeteors: List<MeteorDescriptor>

    var impactSoundTimelabel = 0

    var meteorArrivingSound: SoundResource? = null

    var meteorDistantSound: SoundResource? = null

    var meteorFlyDistance = 0.0f

    var meteorModel: Tanks3DSResource? = null

    var meteorSpeed = 0.0f

    var nuclearBangFlame: TextureResource? = null

    var nuclearBangLight: TextureResource? = null

    var nuclearBangSmoke: TextureResource? = null

    var nuclearBangSound: SoundResource? = null

    var nuclearBangWave: TextureResource? = null

    var preferredFallAngle = 0.0f

    var smallSplashRadius = 0.0f

    var splashDamageImpact = 0.0f

    var splashDamageMinPercent = 0.0f

    var tailFlame: TextureResource? = null

    /**
     * LightEffectItem entries for the tail light; like currentMeteors it is lateinit and has no
     * empty default.
     */
    lateinit var tailLight: List<LightEffectItem>

    var tailSmoke: TextureResource? = null

    /**
     * Joins every field into one string; null resources print as null, but an unset currentMeteors
     * or tailLight makes this call throw.
     */
    override fun toString(): String {
        return "MeteorStormCC [bigSplashRadius = " + this.bigSplashRadius + " craterDecal = " + this.craterDecal + " currentMeteors = " + this.currentMeteors + " impactSoundTimelabel = " + this.impactSoundTimelabel + " meteorArrivingSound = " + this.meteorArrivingSound + " meteorDistantSound = " + this.meteorDistantSound + " meteorFlyDistance = " + this.meteorFlyDistance + " meteorModel = " + this.meteorModel + " meteorSpeed = " + this.meteorSpeed + " nuclearBangFlame = " + this.nuclearBangFlame + " nuclearBangLight = " + this.nuclearBangLight + " nuclearBangSmoke = " + this.nuclearBangSmoke + " nuclearBangSound = " + this.nuclearBangSound + " nuclearBangWave = " + this.nuclearBangWave + " preferredFallAngle = " + this.preferredFallAngle + " smallSplashRadius = " + this.smallSplashRadius + " splashDamageImpact = " + this.splashDamageImpact + " splashDamageMinPercent = " + this.splashDamageMinPercent + " tailFlame = " + this.tailFlame + " tailLight = " + this.tailLight + " tailSmoke = " + this.tailSmoke + " ]"
    }

    /**
     * Leaves numbers at zero, resources null and both lists uninitialised, so each field must be
     * set afterwards.
     */
    constructor() {}

    /**
     * Assigns each of the 21 arguments to the field of the same name, in the order the fields are
     * declared; the two lists are kept by reference as passed.
     */
    constructor(bigSplashRadius: Float, craterDecal: TextureResource?, currentMeteors: List<MeteorDescriptor>, impactSoundTimelabel: Int, meteorArrivingSound: SoundResource?, meteorDistantSound: SoundResource?, meteorFlyDistance: Float, meteorModel: Tanks3DSResource?, meteorSpeed: Float, nuclearBangFlame: TextureResource?, nuclearBangLight: TextureResource?, nuclearBangSmoke: TextureResource?, nuclearBangSound: SoundResource?, nuclearBangWave: TextureResource?, preferredFallAngle: Float, smallSplashRadius: Float, splashDamageImpact: Float, splashDamageMinPercent: Float, tailFlame: TextureResource?, tailLight: List<LightEffectItem>, tailSmoke: TextureResource?) {
        this.bigSplashRadius = bigSplashRadius
        this.craterDecal = craterDecal
        this.currentMeteors = currentMeteors
        this.impactSoundTimelabel = impactSoundTimelabel
        this.meteorArrivingSound = meteorArrivingSound
        this.meteorDistantSound = meteorDistantSound
        this.meteorFlyDistance = meteorFlyDistance
        this.meteorModel = meteorModel
        this.meteorSpeed = meteorSpeed
        this.nuclearBangFlame = nuclearBangFlame
        this.nuclearBangLight = nuclearBangLight
        this.nuclearBangSmoke = nuclearBangSmoke
        this.nuclearBangSound = nuclearBangSound
        this.nuclearBangWave = nuclearBangWave
        this.preferredFallAngle = preferredFallAngle
        this.smallSplashRadius = smallSplashRadius
        this.splashDamageImpact = splashDamageImpact
        this.splashDamageMinPercent = splashDamageMinPercent
        this.tailFlame = tailFlame
        this.tailLight = tailLight
        this.tailSmoke = tailSmoke
    }

}
