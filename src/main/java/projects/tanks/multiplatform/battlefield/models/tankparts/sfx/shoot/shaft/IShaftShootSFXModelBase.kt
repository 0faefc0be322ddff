/*
 * Declares an empty interface with no members for the model to use.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.shaft

interface IShaftShootSFXModelBase {
}
