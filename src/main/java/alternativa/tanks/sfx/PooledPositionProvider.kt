/*
 * Adds destroy to PositionProvider for providers that are pooled. NULL does nothing on both calls
 * and leaves the vector unchanged.
 */
package alternativa.tanks.sfx

import alternativa.math.Vector3

interface PooledPositionProvider : PositionProvider {
    fun destroy()

    companion object {

        val NULL: PooledPositionProvider = object : PooledPositionProvider {
            override fun destroy() {

            }

            override fun getPosition(position: Vector3) {

            }
        }
    }
}
