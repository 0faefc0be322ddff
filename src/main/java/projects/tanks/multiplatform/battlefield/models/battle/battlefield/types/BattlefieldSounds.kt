/*
 * Pairs a battle-finish sound with a kill sound. After the empty constructor, both lateinit fields
 * are unset, so reading either of them, toString included, throws until both are assigned.
 */
package projects.tanks.multiplatform.battlefield.models.battle.battlefield.types

import alternativa.resources.types.SoundResource

class BattlefieldSounds {
	lateinit var battleFinishSound: SoundResource
	lateinit var killSound: SoundResource

	constructor()

	constructor(battleFinishSound: SoundResource, killSound: SoundResource) {
		this.battleFinishSound = battleFinishSound
		this.killSound = killSound
	}

	override fun toString(): String {
		var res = "BattlefieldSounds ["

		res += "battleFinishSound = "
		res += "$battleFinishSound "

		res += "killSound = "
		res += "$killSound "

		res += "]"
		return res
	}
}
