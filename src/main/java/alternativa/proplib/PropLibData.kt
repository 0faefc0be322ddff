package alternativa.proplib

/**
 * Interface for accessing the resource files
 */
interface PropLibData {
    /**
     * Reading data from file or archive
     */
    fun getFile(fileName: String): ByteArray

    /**
     * Return texture data for the given file, if any
     */
    fun getTextureData(fileName: String): ByteArray?
}
