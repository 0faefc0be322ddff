/*
 * Mutable record of a garage item's device state, holding two flags and an optional preview image,
 * used as the constructor data type of ItemDevicesGarageModelBase.
 */
package projects.tanks.multiplatform.garage.models.item.device

import alternativa.resources.types.ImageResource

class ItemDevicesCC {
	var devicesAvailable:Boolean=false
	var preview:ImageResource?=null
	var sale:Boolean=false

	/**
	 * Leaves devicesAvailable false, preview null and sale false.
	 */
	constructor()

	constructor(devicesAvailable:Boolean, preview:ImageResource?, sale:Boolean) {
		this.devicesAvailable = devicesAvailable
		this.preview = preview
		this.sale = sale
	}

	override fun toString():String {
		var _result = "ItemDevicesCC ["
		_result += "devicesAvailable = ${devicesAvailable} "
		_result += "preview = ${preview} "
		_result += "sale = ${sale} "
		_result += "]"
		return _result
	}
}
