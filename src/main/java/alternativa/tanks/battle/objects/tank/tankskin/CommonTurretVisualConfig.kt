/*
 * Builds the turret skin for a battle entity. When invoked as a function, it parses the turret
 * resource into meshes and creates a CommonTurretSkinComponent initialized with them and the given
 * materials.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllTurretMaterials
import alternativa.tanks.entity.BattleEntity
import projects.tanks.resources.tank3d.TurretParser
import projects.tanks.resources.types.Tanks3DSResource

class CommonTurretVisualConfig(
    private val turretResource: Tanks3DSResource,
    private val materials: AllTurretMaterials
) : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        // Parsing runs on each invocation, not once per config.
        val parts = TurretParser.parse(turretResource)
        entity.createComponent<CommonTurretSkinComponent> {
            init(parts, materials)
        }
    }
}
