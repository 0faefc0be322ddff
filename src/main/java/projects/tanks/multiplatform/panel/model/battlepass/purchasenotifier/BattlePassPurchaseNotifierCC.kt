/*
 * Constructor data holding one mutable purchased flag, false by default, shown by toString.
 */
package projects.tanks.multiplatform.panel.model.battlepass.purchasenotifier

open class BattlePassPurchaseNotifierCC(var purchased: Boolean = false) {
    override fun toString(): String {
		var res = "BattlePassPurchaseNotifierCC ["
		res += "purchased = $purchased "
		res += "]"
		
		return res
	}
}
