/*
 * Links a class id to its parent id, both Long and defaulting to 0.
 */
package platform.client.gametypes.entities

data class GameClassEntity(
        val parent: Long = 0,
        val id: Long = 0) :
        GameTypeEntity
