/*
 * Declares no members, and the model base casts itself to it during construction.
 */
package projects.tanks.multiplatform.battlefield.models.bonus.bonus.common

interface IBonusCommonModelBase {

}
