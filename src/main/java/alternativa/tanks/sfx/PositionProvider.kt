package alternativa.tanks.sfx

import alternativa.math.Vector3

/**
 * Writes the result into the caller's vector instead of returning a new one.
 */
interface PositionProvider {

    /**
     * Calculate position of entity.
     * @param position position vector
     */
    fun getPosition(position: Vector3)

    companion object {
        // Leaves the vector exactly as the caller set it.
        val NONE: PositionProvider = object : PositionProvider {
            override fun getPosition(position: Vector3) {

            }
        }
    }
}
