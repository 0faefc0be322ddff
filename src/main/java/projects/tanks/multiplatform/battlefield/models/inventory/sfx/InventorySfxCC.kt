/*
 * Holds the sound resources for inventory effects: on and off pairs for da, dd and nitro, plus
 * healing, ready and not-ready sounds. The empty constructor leaves every property unassigned,
 * while the nine-argument constructor fills them all.
 */
package projects.tanks.multiplatform.battlefield.models.inventory.sfx

import alternativa.resources.types.SoundResource

/**
 * Reading any property before it is assigned throws UninitializedPropertyAccessException, and
 * toString reads them all.
 */
class InventorySfxCC() {

	lateinit var daOffSound: SoundResource

	lateinit var daOnSound: SoundResource

	lateinit var ddOffSound: SoundResource

	lateinit var ddOnSound: SoundResource

	lateinit var healingSound: SoundResource

	lateinit var nitroOffSound: SoundResource

	lateinit var nitroOnSound: SoundResource

	lateinit var notReadySound: SoundResource

	lateinit var readySound: SoundResource

	/**
	 * Runs the empty primary constructor first, then assigns all nine fields, so an instance built
	 * this way is complete.
	 */
	constructor(
		daOffSound: SoundResource,
		daOnSound: SoundResource,
		ddOffSound: SoundResource,
		ddOnSound: SoundResource,
		healingSound: SoundResource,
		nitroOffSound: SoundResource,
		nitroOnSound: SoundResource,
		notReadySound: SoundResource,
		readySound: SoundResource): this() {
		this.daOffSound = daOffSound
		this.daOnSound = daOnSound
		this.ddOffSound = ddOffSound
		this.ddOnSound = ddOnSound
		this.healingSound = healingSound
		this.nitroOffSound = nitroOffSound
		this.nitroOnSound = nitroOnSound
		this.notReadySound = notReadySound
		this.readySound = readySound
	}

	override fun toString(): String {
		var res = "InventorySfxCC ["
		res += "daOffSound = $daOffSound "
		res += "daOnSound = $daOnSound "
		res += "ddOffSound = $ddOffSound "
		res += "ddOnSound = $ddOnSound "
		res += "healingSound = $healingSound "
		res += "nitroOffSound = $nitroOffSound "
		res += "nitroOnSound = $nitroOnSound "
		res += "notReadySound = $notReadySound "
		res += "readySound = $readySound "
		res += "]"
		return res
	}
}
