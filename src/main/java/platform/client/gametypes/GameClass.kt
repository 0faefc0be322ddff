/*
 * Builds an inner node of the game type tree whose children are looked up by name and walked along
 * slash-separated paths, and the constructor links each child back to this node as its parent.
 */
package platform.client.gametypes

import kotlin.reflect.KClass

class GameClass(name: String, entities: Map<KClass<*>, Any>, children: List<GameType>): GameType(name, entities) {

    /**
     * Keyed by child name; if two children share a name, the later one wins.
     */
    val children = children.associateBy { it.name }

    init {
        children.forEach { it.parent = this }
    }

    fun getChild(name: String): GameType {
        // An unknown non-blank name makes getValue throw NoSuchElementException.
        return if (name.isBlank()) this else children.getValue(name)
    }

    fun getChildByPath(path: String): GameType {
        var currentType: GameType = this
        if (path.isNotBlank()) {
            val nodes = path.split("/")
            nodes.forEach { n ->
                currentType = when (currentType) {
                    is GameClass -> (currentType as GameClass).getChild(n)
                    is GameObject -> throw IllegalArgumentException("GameObject in $path cannot have children.")
                }
            }
        }
        return currentType
    }
}
