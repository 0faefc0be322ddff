/*
 * A GameTypeEntity holding three Long texture values, each defaulting to zero.
 */
package platform.client.gametypes.entities

data class TankExplosionEntity(
    val shockWaveTexture: Long = 0L,
    val explosionTexture: Long = 0L,
    val smokeTexture: Long = 0L,
) : GameTypeEntity
