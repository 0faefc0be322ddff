/*
 * Each fixed-time-step tick while in battle, fires a ShootMessage if the trigger reports a pull
 * and the handlers of an IsShotAllowedMessage allow the shot. The tick function is registered on
 * AddToBattleMessage and removed on RemoveFromBattleMessage.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.WeaponTrigger
import alternativa.tanks.battle.weapons.messages.IsShotAllowedMessage
import alternativa.tanks.battle.weapons.messages.ShootMessage
import alternativa.tanks.entity.EntityComponent

class DiscreteShotTrigger : EntityComponent(), TickFunction {

	private lateinit var trigger: WeaponTrigger

	override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

	override fun initComponent() {

		trigger = entity.getComponent(WeaponTrigger::class)

		entity.on(AddToBattleMessage::class) {

			world.addTickFunction(this)
		}

		entity.on(RemoveFromBattleMessage::class) {

			world.removeTickFunction(this)
		}
	}

	override fun tick(time: Int, deltaMillis: Int) {

		// isPulled runs first, so a remembered pull is consumed even when the shot is then
		// refused.
		if (trigger.isPulled() && isShotAllowed(time)) {

			entity.send(ShootMessage)
		}
	}

	private fun isShotAllowed(time: Int): Boolean {

		val message = IsShotAllowedMessage.get(time)
		entity.send(message)
		return message.allowed
	}
}
