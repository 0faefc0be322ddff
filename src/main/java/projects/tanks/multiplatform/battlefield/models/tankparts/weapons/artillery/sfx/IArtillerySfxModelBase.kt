/*
 * Empty interface that ArtillerySfxModelBase casts itself to as its client.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.sfx

interface IArtillerySfxModelBase {

}
