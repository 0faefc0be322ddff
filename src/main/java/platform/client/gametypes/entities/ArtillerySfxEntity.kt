/*
 * Immutable artillery texture and sound values, held by ArtilleryShotEntity's effects field.
 */
package platform.client.gametypes.entities

/**
 * Every field has a default, which makes possible the no-argument call ArtilleryShotEntity uses;
 * it is not a GameTypeEntity.
 */
data class ArtillerySfxEntity(
  val explosionTexture: Long = 0,
  val smokeTexture: Long = 0,
  val trailTexture: Long = 0,
  val streamTexture: Long = 0,
  val flameTexture: Long = 0,
  val markTexture: Long = 0,
  val shot1Sound: Long = 0,
  val shot2Sound: Long = 0,
  val shot3Sound: Long = 0,
  val shot4Sound: Long = 0,
  val farShotSound: Long = 0,
  val explosionSound: Long = 0,
  val reloadSound: Long = 0,
  val flyBySound: Long = 0,
  val chargingSound: Long = 0,
)
