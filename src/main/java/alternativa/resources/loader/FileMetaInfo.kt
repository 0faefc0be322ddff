/*
 * Size and optional MD5 of one resource file; EMPTY carries no checksum.
 */
package alternativa.resources.loader

class FileMetaInfo(val size: Int, val md5: ByteArray?) {

    companion object {

        val EMPTY: FileMetaInfo = FileMetaInfo(0, null)
    }
}
