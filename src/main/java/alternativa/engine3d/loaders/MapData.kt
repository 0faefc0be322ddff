/*
 * Texture map settings; by default offsets and rotation are zero and both scales are one.
 */
package alternativa.engine3d.loaders

open class MapData {
    var offsetU: Float = 0f
    var offsetV: Float = 0f
    var rotation: Float = 0f
    var scaleU: Float = 1f
    var scaleV: Float = 1f
    var filename: String? = null
}
