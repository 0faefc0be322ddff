/*
 * Holds the hull smoke settings as mutable properties that default to zero, false or null, and
 * renders them as one bracketed line for logging.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.sfx.smoke

import alternativa.resources.types.MultiframeTextureResource

class HullSmokeCC(
  var alpha: Float=0.0f,
  var density: Float=0.0f,
  var enabled: Boolean=false,
  var fadeTime: Int=0,
  var farDistance: Float=0.0f,
  var nearDistance: Float=0.0f,
  var particle: MultiframeTextureResource?=null,
  var size: Float=0.0f
) {
  override fun toString(): String {
    // Appends every field as "name = value " in declaration order, so a space comes before the
    // closing bracket and a missing particle prints as null.
    var result = "HullSmokeCC ["
    result += "alpha = ${alpha} "
    result += "density = ${density} "
    result += "enabled = ${enabled} "
    result += "fadeTime = ${fadeTime} "
    result += "farDistance = ${farDistance} "
    result += "nearDistance = ${nearDistance} "
    result += "particle = ${particle} "
    result += "size = ${size} "
    result += "]"
    return result
  }

}
