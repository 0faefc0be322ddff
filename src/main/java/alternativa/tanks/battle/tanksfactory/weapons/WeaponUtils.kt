/*
 * Builds weapon settings from the UpgradeParamsEntity of a given GameType, reading it directly or
 * through createVerticalAnglesCC. Distances and ranges go through toClientScale, angles through
 * getAsRadians, and reload time is cut to whole milliseconds. getAutoAiming depends on the two
 * others: it takes the angles from createVerticalAnglesCC and the range from a DistanceWeakening,
 * so callers build that weakening first.
 */
package alternativa.tanks.battle.tanksfactory.weapons

import alternativa.math.getAsRadians
import alternativa.tanks.battle.toClientScale
import alternativa.tanks.battle.tanksfactory.get
import alternativa.tanks.models.weapon.angles.verticals.autoaiming.VerticalAutoAiming
import alternativa.tanks.models.weapon.common.WeaponCommonData
import alternativa.tanks.models.weapon.weakening.DistanceWeakening
import platform.client.gametypes.GameType
import platform.client.gametypes.entities.UpgradeParamsEntity
import projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.VerticalAnglesCC
import projects.tanks.multiplatform.garage.models.item.properties.ItemProperty

/**
 * impactForce and recoilForce are multiplied by 5e6, so a stored 2 becomes 1e7. highlightDistance
 * goes through toClientScale. Turn speed and acceleration are passed unscaled.
 */
fun createWeaponCommonData(gameType: GameType): WeaponCommonData {
    val upgradeParamsEntity: UpgradeParamsEntity = gameType.getEntity(UpgradeParamsEntity::class)
    return WeaponCommonData(
            maxTurretRotationSpeed = upgradeParamsEntity[ItemProperty.TURRET_TURN_SPEED],
            turretRotationAcceleration = upgradeParamsEntity[ItemProperty.TURRET_ROTATION_ACCELERATION],
            impactForce = upgradeParamsEntity[ItemProperty.IMPACT_FORCE] * 5e6f,
            recoilForce = upgradeParamsEntity[ItemProperty.WEAPON_KICKBACK] * 5e6f,
            highlightDistance = upgradeParamsEntity[ItemProperty.HIGHLIGHTING_DISTANCE].toClientScale())
}

/**
 * Both radii are converted to client scale, but the minimum damage percent is passed unchanged.
 */
fun createDistanceWeakening(gameType: GameType): DistanceWeakening {
    val upgradeParamsEntity: UpgradeParamsEntity = gameType.getEntity(UpgradeParamsEntity::class)
    val fullDamageDistance = upgradeParamsEntity[ItemProperty.WEAPON_MAX_DAMAGE_RADIUS].toClientScale()
    val zeroDamageDistance = upgradeParamsEntity[ItemProperty.WEAPON_MIN_DAMAGE_RADIUS].toClientScale()
    val minDamagePercent = upgradeParamsEntity[ItemProperty.WEAPON_MIN_DAMAGE_PERCENT]
    return DistanceWeakening(fullDamageDistance, zeroDamageDistance, minDamagePercent)
}

/**
 * toInt truncates any fraction, so a stored 1999.9 gives 1999 ms.
 */
fun getReloadTimeMs(gameType: GameType): Int {
    val upgradeParamsEntity: UpgradeParamsEntity = gameType.getEntity(UpgradeParamsEntity::class)
    return upgradeParamsEntity[ItemProperty.WEAPON_RELOAD_TIME].toInt()
}

/**
 * The stored angles are converted with getAsRadians, and the constructor takes the down angle
 * first, then the up angle.
 */
fun createVerticalAnglesCC(gameType: GameType): VerticalAnglesCC {
    val upgradeParamsEntity: UpgradeParamsEntity = gameType.getEntity(UpgradeParamsEntity::class)
    val angleDown = upgradeParamsEntity[ItemProperty.WEAPON_ANGLE_DOWN]
    val angleUp = upgradeParamsEntity[ItemProperty.WEAPON_ANGLE_UP]
    return VerticalAnglesCC(angleDown.getAsRadians(), angleUp.getAsRadians())
}

/**
 * VerticalAutoAiming.create takes the up angle before the down angle, the opposite of
 * VerticalAnglesCC's order. Its range is the full-damage distance, which createDistanceWeakening
 * has already put in client scale.
 */
fun getAutoAiming(gameType: GameType, distanceWeakening: DistanceWeakening): VerticalAutoAiming {
    val cc = createVerticalAnglesCC(gameType)
    return VerticalAutoAiming.create(cc.angleUp, cc.angleDown, distanceWeakening.fullDamageDistance)
}
