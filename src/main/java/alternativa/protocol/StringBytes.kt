package alternativa.protocol

/**
 * Strings go on the wire as UTF-8.
 */
fun String.toByteArray(): ByteArray = this.toByteArray(Charsets.UTF_8)

fun ByteArray.toString(offset: Int, length: Int): String = String(this, offset, length, Charsets.UTF_8)
