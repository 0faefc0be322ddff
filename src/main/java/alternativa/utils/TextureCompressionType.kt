/*
 * Names five texture compression formats as enum constants.
 */
package alternativa.utils

enum class TextureCompressionType {
    ETC1,
    ETC2,
    Astc,
    PVRTC1,
    PVRTC2
}
