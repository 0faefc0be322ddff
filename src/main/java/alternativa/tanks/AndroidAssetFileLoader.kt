package alternativa.tanks

import android.content.res.AssetManager

/**
 * Reads the data files from the application's assets, as UTF-8 text.
 */
class AndroidAssetFileLoader(private val assets: AssetManager) : FileLoader {
    override fun loadText(path: String): String =
        assets.open(path).use { it.readBytes().toString(Charsets.UTF_8) }
}
