/*
 * Groups four Long texture values and one shot sound value, each defaulting to zero.
 */
package platform.client.gametypes.entities

data class TwinsShootSFXEntity(
    val hitMarkTexture: Long = 0L,
    val muzzleFlashTexture: Long = 0L,
    val shotTexture: Long = 0L,
    val explosionTexture: Long = 0L,
    val shotSound: Long = 0L,
)
