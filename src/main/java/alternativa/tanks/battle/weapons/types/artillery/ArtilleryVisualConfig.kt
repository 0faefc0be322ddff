/*
 * Gives an artillery entity its visuals: a common turret skin built from the turret model parsed
 * out of the 3D resource together with the given materials, followed by an artillery-specific skin
 * component.
 */
package alternativa.tanks.battle.weapons.types.artillery

import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllTurretMaterials
import alternativa.tanks.battle.weapons.types.artillery.components.ArtillerySkinComponent
import alternativa.tanks.entity.BattleEntity
import projects.tanks.resources.tank3d.TurretParser
import projects.tanks.resources.types.Tanks3DSResource

class ArtilleryVisualConfig(
        private val resource: Tanks3DSResource,
        private val materials: AllTurretMaterials
        ) : Function1<BattleEntity, Unit> {

    override fun invoke(entity: BattleEntity) {
        entity.createComponent<CommonTurretSkinComponent> {
            // The resource is parsed again on each invoke.
            init(TurretParser.parse(resource), materials)
        }
        entity.createComponent<ArtillerySkinComponent>()
    }

}
