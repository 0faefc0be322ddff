package alternativa.tanks.models.tank.hullcommon

import alternativa.resources.types.TextureResource

/**
 * The hull's data shared by every chassis: the colouring of a dead tank.
 */
interface HullCommon {
    val deadColoring: TextureResource
}
