/*
 * Base of the game type tree, where each node has a name, its own entity map and a parent link set
 * by the enclosing GameClass, and entity lookups fall back up the parent chain.
 */
package platform.client.gametypes

import kotlin.reflect.KClass

import platform.client.gametypes.entities.GameTypeEntity

sealed class GameType(val name: String, protected val entities: Map<KClass<*>, Any>) {

    var parent: GameType? = null
        internal set

    // Slash-separated names from below the root down to this type; the root itself is not included.
    val path by lazy {
        val acc = mutableListOf<String>()
        var t: GameType? = this
        while (t != null && t.parent != null) {
            acc.add(t.name)
            t = t.parent
        }
        acc.reversed().joinToString("/")
    }

    /**
     * Checks this node's own map first, then asks the parent recursively, so only a miss at the
     * root throws.
     */
    fun <T: GameTypeEntity> getEntity(entityClass: KClass<T>): T {
        val entity = entities[entityClass]
        return if (entity != null) {
            entity as T
        } else {
            parent?.getEntity(entityClass) ?: throw IllegalArgumentException("Wrong entity class $entityClass")
        }
    }

    inline fun <reified T: GameTypeEntity> getEntity(): T = getEntity(T::class)

    /**
     * Walks the tree depth first and returns every GameObject leaf under this node, or just this
     * node if it is itself an object.
     */
    fun getObjects(): List<GameObject> {
        val objects = mutableListOf<GameObject>()
        fun collect(gt: GameType) {
            when(gt) {
                is GameObject -> objects.add(gt)
                is GameClass -> gt.children.forEach { collect(it.value) }
            }
        }
        collect(this)
        return objects
    }
}
