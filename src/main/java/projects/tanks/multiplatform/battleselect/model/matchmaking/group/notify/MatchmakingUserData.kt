/*
 * Carries one group member's decoded data: their identity, rank, leader, local and ready flags,
 * and the name, modification and upgrade level of their armor and weapon. addUser delivers it, and
 * the group constructor data holds a list of these objects.
 */
package projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify

import alternativa.types.zeroInt64

class MatchmakingUserData() {
	var armorModification: Int = 0
	/**
	 * The three lateinit strings stay unset after the no-argument constructor until the codec or
	 * the full constructor assigns them.
	 */
	lateinit var armorName: String
	var armorUpgradeLevel: Int = 0
	var id: Long = zeroInt64
	var leader: Boolean = false
	var local: Boolean = false
	var rank: Int = 0
	lateinit var uid: String
	var userIsReady: Boolean = false
	var weaponModification: Int = 0
	lateinit var weaponName: String
	var weaponUpgradeLevel: Int = 0


	/**
	 * The codec can use the no-argument constructor and then set the fields, while this
	 * constructor sets all twelve at once.
	 */
	constructor(armorModification: Int, armorName: String, armorUpgradeLevel: Int, id: Long, leader: Boolean, local: Boolean, rank: Int, uid: String, userIsReady: Boolean, weaponModification: Int, weaponName: String, weaponUpgradeLevel: Int) : this() {
		this.armorModification = armorModification
		this.armorName = armorName
		this.armorUpgradeLevel = armorUpgradeLevel
		this.id = id
		this.leader = leader
		this.local = local
		this.rank = rank
		this.uid = uid
		this.userIsReady = userIsReady
		this.weaponModification = weaponModification
		this.weaponName = weaponName
		this.weaponUpgradeLevel = weaponUpgradeLevel
	}

	/**
	 * Reads armorName, uid and weaponName, so calling it before they are set throws.
	 */
	override fun toString(): String {
		var res = "MatchmakingUserData ["

		res += "armorModification = "
		res += armorModification
		res += " "

		res += "armorName = "
		res += armorName
		res += " "

		res += "armorUpgradeLevel = "
		res += armorUpgradeLevel
		res += " "

		res += "id = "
		res += id
		res += " "

		res += "leader = "
		res += leader
		res += " "

		res += "local = "
		res += local
		res += " "

		res += "rank = "
		res += rank
		res += " "

		res += "uid = "
		res += uid
		res += " "

		res += "userIsReady = "
		res += userIsReady
		res += " "

		res += "weaponModification = "
		res += weaponModification
		res += " "

		res += "weaponName = "
		res += weaponName
		res += " "

		res += "weaponUpgradeLevel = "
		res += weaponUpgradeLevel
		res += " "

		res += "]"

		return res
	}

}
