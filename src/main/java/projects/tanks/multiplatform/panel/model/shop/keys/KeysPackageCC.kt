/*
 * Carries the number of keys in a shop package; amount is zero after the no-argument constructor.
 */
package projects.tanks.multiplatform.panel.model.shop.keys

class KeysPackageCC {
    constructor() {
    }

    constructor(amount: Int) {
        this.amount = amount

    }

    public var amount : Int = 0

    override fun toString() : String {
        var str = "KeysPackageCC [";
        str += "amount = " + amount + " ";
        return (str + "]");
    }
}
