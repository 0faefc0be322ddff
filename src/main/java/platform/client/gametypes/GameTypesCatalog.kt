/*
 * Wraps the root GameClass and resolves slash-separated paths to nodes, checking that each result
 * has the expected subtype; the companion builds the tree from JSON, making a node a GameClass
 * only when its entities include GameClassEntity.
 */
package platform.client.gametypes

import platform.client.gametypes.entities.GameClassEntity

class GameTypesCatalog(val root: GameClass) {

    /**
     * A blank path returns the root itself.
     */
    fun getGameType(path: String): GameType {
        return root.getChildByPath(path)
    }

    fun getGameClass(path: String): GameClass {
        val gt = getGameType(path)
        return if (gt is GameClass) gt else throw IllegalArgumentException("Object at $path is not GameClass")
    }

    fun getGameObject(path: String): GameObject {
        val gt = getGameType(path)
        return if (gt is GameObject) gt else throw IllegalArgumentException("Class at $path is not GameObject")
    }

    companion object {

        fun create(jsonString: String): GameTypesCatalog {
            return create(JsonGameType.fromJson(jsonString))
        }

        fun create(root: JsonGameType): GameTypesCatalog {

            fun toGameType(gt: JsonGameType): GameType {
                return if (gt.entities.map.containsKey(GameClassEntity::class)) {
                    // Children are converted before their parent, so the GameClass constructor can
                    // set their parent links.
                    val children = gt.children.map.map { toGameType(it.value) }
                    GameClass(gt.name, gt.entities.map, children)
                } else {
                    GameObject(gt.name, gt.entities.map)
                }
            }
            // The cast throws ClassCastException if the JSON root has no GameClassEntity.
            return GameTypesCatalog(toGameType(root) as GameClass)
        }
    }
}
