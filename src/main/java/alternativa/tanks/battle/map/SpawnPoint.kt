/*
 * Immutable value pairing a spawn type with a position and direction.
 */
package alternativa.tanks.battle.map

import alternativa.math.Vector3

data class SpawnPoint(
        val type: SpawnPointType,
        val position: Vector3,
        val direction: Float
)
