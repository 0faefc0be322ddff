/*
 * Immutable armor game-type data; lightingSFXEntity has no default, so callers must always supply
 * it.
 */
package platform.client.gametypes.entities

data class ArmorCommonEntity(
  val deadTankColoring: Long = 0,
  val deathSound: Long = 0,
  val damping: Float = 0.0f,
  val lightingSFXEntity: LightingSFXEntity,
): GameTypeEntity
