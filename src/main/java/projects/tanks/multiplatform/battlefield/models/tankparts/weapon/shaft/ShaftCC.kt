/*
 * Holds the settings that ShaftModelBase registers, through a codec for this class, as its model
 * constructor data. The object is a mutable set of fields. They are filled either one by one after
 * the no-argument constructor or all at once through the full constructor. toString renders every
 * field as text.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.shaft

import alternativa.resources.types.TextureResource

/**
 * Open, so it can be subclassed; every numeric field stays zero until it is assigned.
 */
open class ShaftCC {
    var afterShotPause: Int = 0

    var aimingImpact: Float = 0f

    var chargeRate: Float = 0f

    var dischargeRate: Float = 0f

    var fastShotEnergy: Float = 0f

    var horizontalTargetingSpeed: Float = 0f

    var initialFOV: Float = 0f

    var maxEnergy: Float = 0f

    var minAimedShotEnergy: Float = 0f

    var minimumFOV: Float = 0f

    /**
     * After the no-argument constructor this stays unset, and any read throws
     * UninitializedPropertyAccessException until it is assigned, including the read in toString.
     */
    lateinit var reticleImage: TextureResource

    var rotationCoeffKmin: Float = 0f

    var rotationCoeffT1: Float = 0f

    var rotationCoeffT2: Float = 0f

    var shrubsHidingRadiusMax: Float = 0f

    var shrubsHidingRadiusMin: Float = 0f

    var targetingAcceleration: Float = 0f

    var targetingTransitionTime: Int = 0

    var verticalTargetingSpeed: Float = 0f

    /**
     * Leaves all numbers at zero and reticleImage unset, so the object is only complete once its
     * fields are assigned.
     */
    constructor() {
    }

    /**
     * Takes every field in declaration order, which is alphabetical, so argument positions must
     * match exactly; swapping adjacent Float parameters by mistake still compiles.
     */
    constructor(afterShotPause: Int, aimingImpact: Float, chargeRate: Float, dischargeRate: Float, fastShotEnergy: Float, horizontalTargetingSpeed: Float, initialFOV: Float, maxEnergy: Float, minAimedShotEnergy: Float, minimumFOV: Float, reticleImage: TextureResource, rotationCoeffKmin: Float, rotationCoeffT1: Float, rotationCoeffT2: Float, shrubsHidingRadiusMax: Float, shrubsHidingRadiusMin: Float, targetingAcceleration: Float, targetingTransitionTime: Int, verticalTargetingSpeed: Float) {
        this.afterShotPause = afterShotPause
        this.aimingImpact = aimingImpact
        this.chargeRate = chargeRate
        this.dischargeRate = dischargeRate
        this.fastShotEnergy = fastShotEnergy
        this.horizontalTargetingSpeed = horizontalTargetingSpeed
        this.initialFOV = initialFOV
        this.maxEnergy = maxEnergy
        this.minAimedShotEnergy = minAimedShotEnergy
        this.minimumFOV = minimumFOV
        this.reticleImage = reticleImage
        this.rotationCoeffKmin = rotationCoeffKmin
        this.rotationCoeffT1 = rotationCoeffT1
        this.rotationCoeffT2 = rotationCoeffT2
        this.shrubsHidingRadiusMax = shrubsHidingRadiusMax
        this.shrubsHidingRadiusMin = shrubsHidingRadiusMin
        this.targetingAcceleration = targetingAcceleration
        this.targetingTransitionTime = targetingTransitionTime
        this.verticalTargetingSpeed = verticalTargetingSpeed
    }

    /**
     * Builds "ShaftCC [name = value ...]" with a space after each field, so a zero vertical speed
     * ends the text with "verticalTargetingSpeed = 0.0 ]".
     */
    override fun toString(): String {
        var res = "ShaftCC ["
        res += "afterShotPause = ${afterShotPause} "
        res += "aimingImpact = ${aimingImpact} "
        res += "chargeRate = ${chargeRate} "
        res += "dischargeRate = ${dischargeRate} "
        res += "fastShotEnergy = ${fastShotEnergy} "
        res += "horizontalTargetingSpeed = ${horizontalTargetingSpeed} "
        res += "initialFOV = ${initialFOV} "
        res += "maxEnergy = ${maxEnergy} "
        res += "minAimedShotEnergy = ${minAimedShotEnergy} "
        res += "minimumFOV = ${minimumFOV} "
        res += "reticleImage = ${reticleImage} "
        res += "rotationCoeffKmin = ${rotationCoeffKmin} "
        res += "rotationCoeffT1 = ${rotationCoeffT1} "
        res += "rotationCoeffT2 = ${rotationCoeffT2} "
        res += "shrubsHidingRadiusMax = ${shrubsHidingRadiusMax} "
        res += "shrubsHidingRadiusMin = ${shrubsHidingRadiusMin} "
        res += "targetingAcceleration = ${targetingAcceleration} "
        res += "targetingTransitionTime = ${targetingTransitionTime} "
        res += "verticalTargetingSpeed = ${verticalTargetingSpeed} "
        res += "]"
        return res
    }
}
