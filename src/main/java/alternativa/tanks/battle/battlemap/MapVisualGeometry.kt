/*
 * Holds a map's bounding box with its prop mesh and sprite instances as one value-equal bundle.
 */
package alternativa.tanks.battle.battlemap

import alternativa.math.AABB

data class MapVisualGeometry(
    val mapBounds: AABB,
    val meshInstances: List<PropMeshInstances>,
    val spriteInstances: List<PropSpriteInstances>
)
