/*
 * Holds the optional notification sound that arrives as this model's construction data, with a
 * debug string.
 */
package projects.tanks.multiplatform.panel.model.battleinvite

import alternativa.resources.types.SoundResource

open class BattleInviteCC (
	var soundNotification: SoundResource? = null
) {
	override fun toString(): String {
		var result = "BattleInviteCC [soundNotification = ${soundNotification} "
		return result + "]" 
	}
}
