/*
 * Property delegate holding a weapon's current target entity; while a target is set it listens for
 * that entity's RemoveFromBattleMessage and clears itself, so the property reads null once the
 * target leaves battle. Setting a different value detaches the previous listener before any new
 * one is attached.
 */
package alternativa.tanks.battle.weapons

import alternativa.tanks.SignalBinding
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.BattleEntity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WeaponTarget : ReadWriteProperty<Any, BattleEntity?> {

	private var target: BattleEntity? = null
	private var targetDestructionBinding: SignalBinding? = null


	override fun getValue(thisRef: Any, property: KProperty<*>): BattleEntity? = target

	override fun setValue(thisRef: Any, property: KProperty<*>, value: BattleEntity?) {

		// Assigning the same entity again is a no-op, so no second listener is registered.
		if (target != value) {

			removeDestructionListener()

			target = value

			if (value != null) {

				targetDestructionBinding = value.on(RemoveFromBattleMessage::class, handler = ::destructionListener)
			}
		}
	}

	private fun removeDestructionListener() {

		targetDestructionBinding?.detach()

		targetDestructionBinding = null
	}

	private fun destructionListener(m: RemoveFromBattleMessage) {

		removeDestructionListener()

		target = null
	}
}
