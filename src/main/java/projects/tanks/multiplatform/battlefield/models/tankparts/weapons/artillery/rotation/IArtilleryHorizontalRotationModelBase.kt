/*
 * Declares no members; ArtilleryHorizontalRotationModelBase casts itself to this type during
 * construction.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.rotation

interface IArtilleryHorizontalRotationModelBase
