/*
 * Empty marker interface that ArtilleryModelBase requires its instances to implement.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery

interface IArtilleryModelBase
