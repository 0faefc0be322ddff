/*
 * Declares no members; SmokyShootSFXModelBase casts itself to this type when it is built.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.smoky

interface ISmokyShootSFXModelBase {
}
