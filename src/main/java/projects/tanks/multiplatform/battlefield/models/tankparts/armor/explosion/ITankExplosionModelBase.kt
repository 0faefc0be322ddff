/*
 * Declares no members; the explosion model base casts itself to this type.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion

public interface ITankExplosionModelBase {
}
