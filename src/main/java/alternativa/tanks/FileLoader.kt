package alternativa.tanks

/**
 * Reads the game's own data files by their path.
 */
interface FileLoader {
    fun loadText(path: String): String
}
