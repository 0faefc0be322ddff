/*
 * Sets up a battle entity for a locally controlled rotating turret by creating a local turret
 * controller and an auto-centering component on it.
 */
package alternativa.tanks.battle.weapons

import alternativa.tanks.battle.objects.tank.components.LocalTurretController
import alternativa.tanks.battle.objects.tank.components.TurretAutoCenteringComponent
import alternativa.tanks.entity.BattleEntity

class LocalRotatingTurretConfig : (BattleEntity) -> Unit {

	override fun invoke(entity: BattleEntity) {

		with (entity) {

			createComponent<LocalTurretController>()
			createComponent<TurretAutoCenteringComponent>()
		}
	}
}
