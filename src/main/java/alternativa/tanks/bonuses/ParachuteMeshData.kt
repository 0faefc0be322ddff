/*
 * Groups the outer and inner parachute meshes with the material for its cords.
 */
package alternativa.tanks.bonuses

import alternativa.engine3d.materials.Material

data class ParachuteMeshData(
        val parachuteOuterMesh: BattleBonusData.MeshData,
        val parachuteInnerMesh: BattleBonusData.MeshData,
        val cordsMaterial: Material
)
