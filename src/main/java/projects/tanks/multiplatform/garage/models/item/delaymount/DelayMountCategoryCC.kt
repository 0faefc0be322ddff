/*
 * Holds four integer delay values (armor, drone, resistance, weapon) as a plain mutable record,
 * which DelayMountCategoryModelBase registers as its constructor data type.
 */
package projects.tanks.multiplatform.garage.models.item.delaymount

class DelayMountCategoryCC {
	var delayMountArmorInSec:Int=0
	var delayMountDroneInSec:Int=0
	var delayMountResistanceInSec:Int=0
	var delayMountWeaponInSec:Int=0

	/**
	 * The no-argument form leaves all four values at 0.
	 */
	constructor()

	constructor(delayMountArmorInSec:Int, delayMountDroneInSec:Int, delayMountResistanceInSec:Int, delayMountWeaponInSec:Int) {
		this.delayMountArmorInSec = delayMountArmorInSec
		this.delayMountDroneInSec = delayMountDroneInSec
		this.delayMountResistanceInSec = delayMountResistanceInSec
		this.delayMountWeaponInSec = delayMountWeaponInSec
	}

	/**
	 * Produces a single line such as "DelayMountCategoryCC [delayMountArmorInSec = 0
	 * delayMountDroneInSec = 0 ... ]", with a space after each pair.
	 */
	override fun toString():String {
		var _result = "DelayMountCategoryCC ["
		_result += "delayMountArmorInSec = ${delayMountArmorInSec} "
		_result += "delayMountDroneInSec = ${delayMountDroneInSec} "
		_result += "delayMountResistanceInSec = ${delayMountResistanceInSec} "
		_result += "delayMountWeaponInSec = ${delayMountWeaponInSec} "
		_result += "]"
		return _result
	}
}
