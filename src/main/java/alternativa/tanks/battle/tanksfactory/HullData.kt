/*
 * Describes a hull through its 3DS model, its dead coloring texture and a function that configures
 * a BattleEntity.
 */
package alternativa.tanks.battle.tanksfactory

import alternativa.resources.types.TextureResource
import alternativa.tanks.entity.BattleEntity
import projects.tanks.resources.types.Tanks3DSResource

interface HullData {
    val hullResource3DS: Tanks3DSResource
    val deadColoring: TextureResource
    val hullConfig: (BattleEntity) -> Unit
}
