/*
 * Star-count data, zero by default, registered as the constructor codec type of
 * StarsInfoModelBase.
 */
package projects.tanks.multiplatform.panel.model.challenge.stars

class StarsInfoCC(
	var stars:Int = 0
) {
	override fun toString(): String {
		var resultstars = "StarsInfoCC [" + "stars = " + stars + " "
		return resultstars + "]"
	}
}
