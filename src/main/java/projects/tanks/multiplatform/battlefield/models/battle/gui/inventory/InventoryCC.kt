/*
 * Carries the single flag an inventory model is constructed with, whether ultimate is enabled; it
 * defaults to false without arguments.
 */
package projects.tanks.multiplatform.battlefield.models.battle.gui.inventory

class InventoryCC() {
	var ultimateEnabled:Boolean = false
	
	constructor(ultimateEnabled:Boolean):this() {		
		this.ultimateEnabled = ultimateEnabled
	}
	
	override fun toString():String {
		var s = "InventoryCC [" 
		s += "ultimateEnabled = " + ultimateEnabled + " "
		s += "]"
		return s
	}
	
}
