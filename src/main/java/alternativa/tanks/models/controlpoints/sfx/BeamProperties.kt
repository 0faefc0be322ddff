/*
 * Immutable per-team beam settings: the ray texture, the tip material and the numeric beam
 * parameters.
 */
package alternativa.tanks.models.controlpoints.sfx

import alternativa.utils.texture.Texture
import tanks.material.paint.texture.SingleTextureMaterial

open class BeamProperties(
    val beamTexture: Texture,
    val beamTipMaterial: SingleTextureMaterial,
    val beamWidth: Float,
    val unitLength: Float,
    val animationSpeed: Float,
    val uRange: Float,
    val alpha: Float
)
