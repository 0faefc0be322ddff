/*
 * Holds the constructor data for the event-pass purchase notifier: a single purchased flag, false
 * by default, with a readable text form.
 */
package projects.tanks.multiplatform.panel.model.eventpass.purchasenotifier

class EventPassPurchaseNotifierCC {
	var purchased: Boolean = false
	constructor()
	constructor(purchased: Boolean) {
		this.purchased = purchased
	}
    override fun toString(): String {
        var res = "EventPassPurchaseNotifierCC [";
		res += "purchased = " + this.purchased + " ";
        res += "]";
        return res;
    }
}
