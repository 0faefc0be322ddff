package alternativa.resources.types

import alternativa.utils.TextureCompressionType

/**
 * Options for texture resource.
 */
class TextureResourceOptions(
  val compressionType: TextureCompressionType
)
