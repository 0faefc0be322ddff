/*
 * Holds the blue and red laser pointer colors as unparsed strings, together with a local
 * visibility flag and a fade-in time in milliseconds.
 */
package platform.client.gametypes.entities

data class LaserPointerEntity(
        val laserPointerBlueColor: String = "",
        val laserPointerRedColor: String = "",
        val locallyVisible: Boolean = false,
        val fadeInTimeMs: Int = 0
): GameTypeEntity
