/*
 * Game type entity holding one rotation sound value, which defaults to zero.
 */
package platform.client.gametypes.entities

data class WeaponCommonEntity(
    val rotationSound: Long = 0
) : GameTypeEntity
