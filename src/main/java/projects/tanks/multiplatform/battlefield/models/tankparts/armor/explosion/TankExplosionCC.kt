/*
 * Holds the three multiframe textures for the explosion model as its constructor data, which the
 * model base reads through the codec it registers for this class.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.armor.explosion

import alternativa.resources.types.MultiframeTextureResource

public class TankExplosionCC {
  /**
   * All three fields are lateinit, so reading one before it is assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var explosionTexture: MultiframeTextureResource
  lateinit var shockWaveTexture: MultiframeTextureResource
  lateinit var smokeTextureId: MultiframeTextureResource

  /**
   * Leaves all three fields unassigned until they are set later.
   */
  constructor()

  constructor(
    explosionTexture: MultiframeTextureResource,
    shockWaveTexture: MultiframeTextureResource,
    smokeTextureId: MultiframeTextureResource
  ) {
    this.explosionTexture = explosionTexture
    this.shockWaveTexture = shockWaveTexture
    this.smokeTextureId = smokeTextureId
  }

  override fun toString(): String = "TankExplosionCC [" +
  		"explosionTexture = $explosionTexture " +
  		"shockWaveTexture = $shockWaveTexture " +
  		"smokeTextureId = $smokeTextureId " +
  		"]"
}
