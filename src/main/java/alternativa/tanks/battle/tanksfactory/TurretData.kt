/*
 * Describes a loaded turret: its 3DS model, plus a config function built from the turret materials
 * supplied by the caller.
 */
package alternativa.tanks.battle.tanksfactory

import alternativa.tanks.battle.objects.tank.tankskin.materialfactory.AllTurretMaterials
import alternativa.tanks.entity.BattleEntity
import projects.tanks.resources.types.Tanks3DSResource

interface TurretData {

    val turretResource3DS: Tanks3DSResource

    fun getTurretConfig(materials: AllTurretMaterials): (BattleEntity) -> Unit
}
