/*
 * Groups the sounds a capture-the-flag battle plays. The four non-enemy sounds are lateinit and
 * must be assigned. Their four enemy counterparts are nullable and default to null. An instance
 * comes either from the full constructor or from the empty one, with its fields filled afterwards.
 */
package projects.tanks.multiplatform.battlefield.models.battle.pointbased.ctf

import alternativa.resources.types.SoundResource

open class CaptureTheFlagSoundFX {
	/**
	 * Null is allowed for this field, and string concatenation in toString prints it as "null".
	 */
	var enemiesWinSound : SoundResource? = null 
	lateinit var flagDropSound : SoundResource 
	var flagDroppedByEnemiesSound : SoundResource? = null 
	lateinit var flagReturnSound : SoundResource 
	var flagReturnedByEnemiesSound : SoundResource? = null 
	lateinit var flagTakeSound : SoundResource 
	var flagTakenByEnemiesSound : SoundResource? = null 
	lateinit var winSound : SoundResource

	/**
	 * Leaves the four lateinit sounds unset; reading any of them before assignment throws, and
	 * toString reads them all.
	 */
	constructor()

	constructor(
		enemiesWinSound : SoundResource?,
		flagDropSound : SoundResource,
		flagDroppedByEnemiesSound : SoundResource?,
		flagReturnSound : SoundResource,
		flagReturnedByEnemiesSound : SoundResource?,
		flagTakeSound : SoundResource,
		flagTakenByEnemiesSound : SoundResource?,
		winSound : SoundResource
	) {
		this.enemiesWinSound = enemiesWinSound
		this.flagDropSound = flagDropSound
		this.flagDroppedByEnemiesSound = flagDroppedByEnemiesSound
		this.flagReturnSound = flagReturnSound
		this.flagReturnedByEnemiesSound = flagReturnedByEnemiesSound
		this.flagTakeSound = flagTakeSound
		this.flagTakenByEnemiesSound = flagTakenByEnemiesSound
		this.winSound = winSound
	}

	override fun toString(): String {
		var res = "CaptureTheFlagSoundFX [" 
		res += "enemiesWinSound = " + enemiesWinSound + " "
		res += "flagDropSound = " + flagDropSound + " "
		res += "flagDroppedByEnemiesSound = " + flagDroppedByEnemiesSound + " "
		res += "flagReturnSound = " + flagReturnSound + " "
		res += "flagReturnedByEnemiesSound = " + flagReturnedByEnemiesSound + " "
		res += "flagTakeSound = " + flagTakeSound + " "
		res += "flagTakenByEnemiesSound = " + flagTakenByEnemiesSound + " "
		res += "winSound = " + winSound + " "
		return res + "]"
	}
}
