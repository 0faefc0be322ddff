/*
 * Holds one grenade's configuration as a mutable record of floats, integers, booleans and a list
 * of GrenadeTrigger values, and does nothing beyond storing and printing them. An instance is
 * either built complete through the all-argument constructor, or built empty and then filled one
 * property at a time. Either way, triggers must be assigned before anything reads it. Every
 * property is a public var, so any holder can change it after construction.
 */
package projects.tanks.multiplatform.battlefield.models.grenade

/**
 * GrenadeCC — grenade parameters.
 */
class GrenadeCC {
    /**
     * Numeric properties start at zero and booleans at false, so an instance made with the empty
     * constructor reports these values until they are assigned.
     */
    var angleDeg: Float = 0f

    var canAimGrenade: Boolean = false

    var canDispel: Boolean = false

    var explosionDecalSize: Float = 0f

    var explosionEffectSize: Float = 0f

    var fullChargingTimeMs: Int = 0

    var gravityFactor: Float = 0f

    var maxRicochetSpeedScale: Float = 0f

    var maxRicochets: Int = 0

    var maxSpeed: Float = 0f

    var maxTimeMs: Int = 0

    var minRicochetSpeedScale: Float = 0f

    var minSpeed: Float = 0f

    var movementSpeedScale: Float = 0f

    var needRespawn: Boolean = false

    var radius: Float = 0f

    var reloadTimeMs: Int = 0

    var remainReloadingTimeMs: Int = 0

    var rising: Float = 0f

    var rotationAngleSpeed: Float = 0f

    var rotationInterpolationFactor: Float = 0f

    var shootingColliderScale: Float = 0f

    var stopSpeed: Float = 0f

    var supplyIsAvailable: Boolean = false

    /**
     * This is the only property with no default. Reading it before it is assigned throws
     * UninitializedPropertyAccessException, and that includes toString.
     */
    lateinit var triggers: List<GrenadeTrigger>

    /**
     * Leaves every property at its default and triggers unassigned, for callers that fill the
     * instance in afterwards.
     */
    constructor()

    constructor(
        angleDeg: Float,
        canAimGrenade: Boolean,
        canDispel: Boolean,
        explosionDecalSize: Float,
        explosionEffectSize: Float,
        fullChargingTimeMs: Int,
        gravityFactor: Float,
        maxRicochetSpeedScale: Float,
        maxRicochets: Int,
        maxSpeed: Float,
        maxTimeMs: Int,
        minRicochetSpeedScale: Float,
        minSpeed: Float,
        movementSpeedScale: Float,
        needRespawn: Boolean,
        radius: Float,
        reloadTimeMs: Int,
        remainReloadingTimeMs: Int,
        rising: Float,
        rotationAngleSpeed: Float,
        rotationInterpolationFactor: Float,
        shootingColliderScale: Float,
        stopSpeed: Float,
        supplyIsAvailable: Boolean,
        triggers: List<GrenadeTrigger>
    ) {
        // Each argument goes into the property of the same name. The triggers list is kept as the
        // very reference passed in, so later changes made through a mutable list passed here show
        // through triggers.
        this.angleDeg = angleDeg
        this.canAimGrenade = canAimGrenade
        this.canDispel = canDispel
        this.explosionDecalSize = explosionDecalSize
        this.explosionEffectSize = explosionEffectSize
        this.fullChargingTimeMs = fullChargingTimeMs
        this.gravityFactor = gravityFactor
        this.maxRicochetSpeedScale = maxRicochetSpeedScale
        this.maxRicochets = maxRicochets
        this.maxSpeed = maxSpeed
        this.maxTimeMs = maxTimeMs
        this.minRicochetSpeedScale = minRicochetSpeedScale
        this.minSpeed = minSpeed
        this.movementSpeedScale = movementSpeedScale
        this.needRespawn = needRespawn
        this.radius = radius
        this.reloadTimeMs = reloadTimeMs
        this.remainReloadingTimeMs = remainReloadingTimeMs
        this.rising = rising
        this.rotationAngleSpeed = rotationAngleSpeed
        this.rotationInterpolationFactor = rotationInterpolationFactor
        this.shootingColliderScale = shootingColliderScale
        this.stopSpeed = stopSpeed
        this.supplyIsAvailable = supplyIsAvailable
        this.triggers = triggers
    }

    /**
     * Appends each property as "name = value " in declaration order and then "]", so there is
     * always a space before the closing bracket. For example, an empty-constructed instance with
     * triggers set to an empty list prints "GrenadeCC [angleDeg = 0.0 canAimGrenade = false ...
     * triggers = [] ]".
     */
    override fun toString(): String {
        var res = "GrenadeCC ["
        res += "angleDeg = " + angleDeg + " "
        res += "canAimGrenade = " + canAimGrenade + " "
        res += "canDispel = " + canDispel + " "
        res += "explosionDecalSize = " + explosionDecalSize + " "
        res += "explosionEffectSize = " + explosionEffectSize + " "
        res += "fullChargingTimeMs = " + fullChargingTimeMs + " "
        res += "gravityFactor = " + gravityFactor + " "
        res += "maxRicochetSpeedScale = " + maxRicochetSpeedScale + " "
        res += "maxRicochets = " + maxRicochets + " "
        res += "maxSpeed = " + maxSpeed + " "
        res += "maxTimeMs = " + maxTimeMs + " "
        res += "minRicochetSpeedScale = " + minRicochetSpeedScale + " "
        res += "minSpeed = " + minSpeed + " "
        res += "movementSpeedScale = " + movementSpeedScale + " "
        res += "needRespawn = " + needRespawn + " "
        res += "radius = " + radius + " "
        res += "reloadTimeMs = " + reloadTimeMs + " "
        res += "remainReloadingTimeMs = " + remainReloadingTimeMs + " "
        res += "rising = " + rising + " "
        res += "rotationAngleSpeed = " + rotationAngleSpeed + " "
        res += "rotationInterpolationFactor = " + rotationInterpolationFactor + " "
        res += "shootingColliderScale = " + shootingColliderScale + " "
        res += "stopSpeed = " + stopSpeed + " "
        res += "supplyIsAvailable = " + supplyIsAvailable + " "
        // The list's own toString is used, so each trigger appears in whatever form GrenadeTrigger
        // prints itself.
        res += "triggers = " + triggers + " "
        res += "]"
        return res
    }
}
