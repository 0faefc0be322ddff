/*
 * Pairs an object id with an optional name, which defaults to null.
 */
package platform.client.gametypes.entities

data class GameObjectEntity(
        val id: Long = 0,
        val name: String? = null
) : GameTypeEntity
