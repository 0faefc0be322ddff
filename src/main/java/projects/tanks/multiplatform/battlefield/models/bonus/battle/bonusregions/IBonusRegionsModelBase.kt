/*
 * Declares no members, and BonusRegionsModelBase casts itself to this type when built.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.battle.bonusregions

interface IBonusRegionsModelBase {

}
