/*
 * Declares no members; ThunderShootSFXModelBase casts itself to this type as its client.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.shoot.thunder

interface IThunderShootSFXModelBase
