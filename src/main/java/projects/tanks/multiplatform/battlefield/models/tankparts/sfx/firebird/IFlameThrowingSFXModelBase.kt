/*
 * Client interface that the model base casts itself to; declares no members.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.firebird

interface IFlameThrowingSFXModelBase {
}
