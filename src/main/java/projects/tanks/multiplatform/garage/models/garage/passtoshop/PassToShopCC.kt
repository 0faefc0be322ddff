/*
 * Holds the one flag decoded as the model's constructor data; toString renders true as
 * "PassToShopCC [passToShopEnabled = true ]".
 */
package projects.tanks.multiplatform.garage.models.garage.passtoshop

class PassToShopCC(
	var passToShopEnabled: Boolean = false
) {
	override fun toString(): String {
		var res: String = "PassToShopCC [passToShopEnabled = " + passToShopEnabled + " ";
		res += "]"
		return res;
	}
}
