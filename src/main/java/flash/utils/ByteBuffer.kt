/*
 * Multiplatform expect declaration; each platform provides the actual buffer.
 */
package flash.utils

expect class ByteBuffer {
    fun flip()
    fun getBytes(): ByteArray
    val remaining: Int
    fun allocate(size: Int)
}
