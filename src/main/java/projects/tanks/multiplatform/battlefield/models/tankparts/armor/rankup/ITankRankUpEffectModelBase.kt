/*
 * Declares no members; the rank-up model base casts itself to this type.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.rankup

public interface ITankRankUpEffectModelBase {
}
