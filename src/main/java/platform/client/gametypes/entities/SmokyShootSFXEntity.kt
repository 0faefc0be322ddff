/*
 * Groups Long texture and sound values with explosion and critical-hit sizes; each field defaults
 * to zero.
 */
package platform.client.gametypes.entities

data class SmokyShootSFXEntity(
    val shotTexture: Long = 0L,
    val explosionTexture: Long = 0L,
    val explosionMarkTexture: Long = 0L,
    val criticalHitTexture: Long = 0L,
    val shotSound: Long = 0L,
    val explosionSound: Long = 0L,
    val explosionSize: Float = 0f,
    val criticalHitSize: Float = 0f,
)
