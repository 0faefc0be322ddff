/*
 * Declares an empty interface that the bonus light model base casts itself to.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonuslight

interface IBonusLightModelBase
