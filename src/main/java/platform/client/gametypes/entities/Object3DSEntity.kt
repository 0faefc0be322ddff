/*
 * A game type entity that holds one resource id, 0 by default.
 */
package platform.client.gametypes.entities

data class Object3DSEntity(
        val resource: Long = 0L) : GameTypeEntity
