/*
 * Artillery shot game-type data pairing effects with lights, each default-constructed when
 * omitted.
 */
package platform.client.gametypes.entities

data class ArtilleryShotEntity(
  val effects: ArtillerySfxEntity = ArtillerySfxEntity(),
  val lights: LightingSFXEntity = LightingSFXEntity(),
): GameTypeEntity
