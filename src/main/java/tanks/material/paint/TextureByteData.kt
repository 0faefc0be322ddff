/*
 * Holds diffuse pixel bytes with an optional separate opacity buffer.
 */
package tanks.material.paint

import java.nio.ByteBuffer

data class TextureByteData(
        val diffuseData: ByteBuffer,
        val opacityData: ByteBuffer? = null
)
