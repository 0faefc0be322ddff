/*
 * Holds the tuning values for a tank's grenade, such as speeds, ricochet limits, timing, rotation,
 * reload and trigger set. Each value can be built from defaults or copied from a GrenadeCC through
 * create.
 */
package alternativa.tanks.battle.objects.tank.components.grenade

import kotlin.math.PI
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeCC
import projects.tanks.multiplatform.battlefield.models.grenade.GrenadeTrigger

/**
 * Every property is a mutable var with a default. Instances can be edited after creation, and as a
 * data class they compare by value.
 */
data class GrenadeParams(
    var gravityFactor: Float = 8f,
    var shootingColliderScale: Float = 7f,
    var radius: Float = 30f,
    var fullChargingTimeMs: Int = 700,
    var maxRicochets: Int = 20,
    var minSpeed: Float = 4000.0f,
    var maxSpeed: Float = 4000.0f,
    var angleDeg: Float = 20f,
    var movementSpeedScale: Float = 1.5f,
    var minRicochetSpeedScale: Float = 0.4f,
    var maxRicochetSpeedScale: Float = 0.7f,
    var stopSpeed: Float = 800f,
    var maxTimeMs: Int = 5000,
    var rising: Float = 0.5f,
    var explosionEffectSize: Float = 0.5f,
    var rotationInterpolationFactor: Float = 0.8f,
    var rotationAngleSpeed: Float = PI.toFloat() * 4,
    var canDispel: Boolean = false,
    var canAimGrenade: Boolean = false,

    var reloadTimeMs: Int = 1000,
    var supplyIsAvailable: Boolean = false,

    var triggers: Set<GrenadeTrigger> = setOf(GrenadeTrigger.TIMER)
) {
    companion object {
        /**
         * Builds a default instance and then overwrites all 22 properties from cc, so none of the
         * defaults survive.
         */
        fun create(cc: GrenadeCC) = GrenadeParams().apply {
            gravityFactor = cc.gravityFactor
            shootingColliderScale = cc.shootingColliderScale
            radius = cc.radius
            fullChargingTimeMs = cc.fullChargingTimeMs
            maxRicochets = cc.maxRicochets
            minSpeed = cc.minSpeed
            maxSpeed = cc.maxSpeed
            angleDeg = cc.angleDeg
            movementSpeedScale = cc.movementSpeedScale
            minRicochetSpeedScale = cc.minRicochetSpeedScale
            maxRicochetSpeedScale = cc.maxRicochetSpeedScale
            stopSpeed = cc.stopSpeed
            maxTimeMs = cc.maxTimeMs
            rising = cc.rising
            reloadTimeMs = cc.reloadTimeMs
            explosionEffectSize = cc.explosionEffectSize
            rotationInterpolationFactor = cc.rotationInterpolationFactor
            rotationAngleSpeed = cc.rotationAngleSpeed
            canDispel = cc.canDispel
            canAimGrenade = cc.canAimGrenade
            supplyIsAvailable = cc.supplyIsAvailable
            // toSet gives a new set, so duplicate triggers collapse. An empty cc.triggers stays
            // empty and does not fall back to TIMER.
            triggers = cc.triggers.toSet()
        }
    }
}
