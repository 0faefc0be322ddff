/*
 * Holds a card's name, its payment options and a default option index, and prints all three in one
 * bracketed line.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu

class CardInfo {
    constructor() {}
    var defaultOptionIndex: Int = 0;
    /**
     * Unset after the no-argument constructor; reading name or paymentOptions first, even through
     * toString, throws UninitializedPropertyAccessException.
     */
    lateinit var name: String;
    lateinit var paymentOptions: List<PaymentOption>;
    constructor(defaultOptionIndex: Int, name: String, paymentOptions: List<PaymentOption>) {
        this.defaultOptionIndex = defaultOptionIndex;
        this.name = name;
        this.paymentOptions = paymentOptions;
    }
    override fun toString(): String {
        var res = "CardInfo [";
        res += "defaultOptionIndex = " + this.defaultOptionIndex + " ";
        res += "name = " + this.name + " ";
        res += "paymentOptions = " + this.paymentOptions + " ";
        res += "]";
        return res;
    }
}
