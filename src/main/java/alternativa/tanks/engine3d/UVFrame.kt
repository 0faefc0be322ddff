/*
 * Describes one frame as a texture-coordinate rectangle from its top-left corner to its
 * bottom-right corner.
 */
package alternativa.tanks.engine3d

data class UVFrame(val topLeftU: Float, val topLeftV: Float, val bottomRightU: Float, val bottomRightV: Float)
