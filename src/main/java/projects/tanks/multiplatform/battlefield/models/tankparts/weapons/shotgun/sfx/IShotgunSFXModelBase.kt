/*
 * Empty interface with no members; ShotgunSFXModelBase casts itself to it as its client.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.shotgun.sfx

interface IShotgunSFXModelBase {
}
