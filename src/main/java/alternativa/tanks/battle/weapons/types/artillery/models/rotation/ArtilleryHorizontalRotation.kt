/*
 * An empty interface with no members, implemented by the rotation model class.
 */
package alternativa.tanks.battle.weapons.types.artillery.models.rotation

interface ArtilleryHorizontalRotation {
}
