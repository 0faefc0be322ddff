/*
 * Holds a gold box package's count, zero by default; toString prints it in brackets.
 */
package projects.tanks.multiplatform.panel.model.shop.goldboxpackage

open class GoldBoxPackageCC {

	var count: Int = 0

	constructor()

	constructor(count: Int) {
		this.count = count
	}

	override fun toString(): String {
		var result = "GoldBoxPackageCC ["
		result += "count = " + count + " "
		result += "]"
		return result
	}
}
