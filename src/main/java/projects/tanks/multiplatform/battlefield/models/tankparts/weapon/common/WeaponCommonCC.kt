/*
 * Carries the common weapon parameters that WeaponCommonModelBase registers a codec for: five
 * float settings and a turret rotation sound. The no-argument constructor leaves every float at
 * 0.0 and the sound unset. The secondary constructor fills all six fields.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.common

import alternativa.resources.types.SoundResource

open class WeaponCommonCC() {
    var highlightingDistance: Float = 0.0f
    var impactForce: Float = 0.0f
    var kickback: Float = 0.0f
    var turretRotationAcceleration: Float = 0.0f
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and toString
     * reads it.
     */
    lateinit var turretRotationSound: SoundResource
    var turretRotationSpeed: Float = 0.0f

    constructor(highlightingDistance: Float, impactForce: Float, kickback: Float, turretRotationAcceleration: Float, turretRotationSound: SoundResource, turretRotationSpeed: Float) : this() {
        this.highlightingDistance = highlightingDistance
        this.impactForce = impactForce
        this.kickback = kickback
        this.turretRotationAcceleration = turretRotationAcceleration
        this.turretRotationSound = turretRotationSound
        this.turretRotationSpeed = turretRotationSpeed
    }



    /**
     * Lists the fields in declaration order, each followed by a space. With all floats at zero,
     * the text starts "WeaponCommonCC [highlightingDistance = 0.0 impactForce = 0.0 ".
     */
    override fun toString(): String {
       var res = "WeaponCommonCC [";
       res += "highlightingDistance = " + this.highlightingDistance + " ";
       res += "impactForce = " + this.impactForce + " ";
       res += "kickback = " + this.kickback + " ";
       res += "turretRotationAcceleration = " + this.turretRotationAcceleration + " ";
       res += "turretRotationSound = " + this.turretRotationSound + " ";
       res += "turretRotationSpeed = " + this.turretRotationSpeed + " ";
       res += "]";
       return res
    }
}
