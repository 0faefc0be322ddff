/*
 * Connects server-side rocket destruction to the battle entity. During config collection it
 * registers a callback that stores the entity in this model's data. Later, shellDestroyed reads
 * that entity back and sends it an explode message for the shell.
 */
package alternativa.tanks.models.weapon.rocketlauncher.radio

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.weapons.raycastshell.messages.ExplodeRocketMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.EntityConfigCollector
import alternativa.tanks.models.weapon.WeaponConfigProvider
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.radio.IRocketLauncherRadioExplosionModelBase
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.rocketlauncher.radio.RocketLauncherRadioExplosionModelBase

class RocketLauncherRadioExplosionModel : RocketLauncherRadioExplosionModelBase(), IRocketLauncherRadioExplosionModelBase, RocketRadioExplosions,
	WeaponConfigProvider {

	override fun collectWeaponConfig(configCollector: EntityConfigCollector, user: IGameObject, isLocal: Boolean) {
		// Captured now because the callback runs later, when Model.currentObject may differ;
		// putData stores under whichever object is current.
		val currentObject = Model.currentObject
		configCollector.addConfig { entity ->
			Model.currentObject = currentObject
			try {
				putData(BattleEntity::class, entity)
			} finally {
				// Runs in finally so the object is popped even if putData throws.
				Model.popObject()
			}
		}
	}

	override fun shellDestroyed(shellId: Int) {
		// If the callback has not stored an entity yet, the safe call sends nothing.
		getData(BattleEntity::class)?.send(ExplodeRocketMessage(shellId))
	}
}
