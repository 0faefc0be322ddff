/*
 * Holds a file's loaded bytes and the path they came from.
 */
package alternativa.resources.loader

import com.carrotsearch.hppc.ByteArrayList

class FileData(val data: ByteArrayList, var path: String = "") {

    companion object {
        const val ASSET_PREFIX = "asset:"
    }
}
