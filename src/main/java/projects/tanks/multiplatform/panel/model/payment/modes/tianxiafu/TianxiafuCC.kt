/*
 * Carries the cards list and payment URL that TianxiafuModelBase registers as its constructor
 * data; both are lateinit, so the no-argument constructor leaves them unset until assigned.
 */
package projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu

class TianxiafuCC {
    constructor() {}
    lateinit var cards: List<CardInfo>;
    lateinit var paymentUrl: String;
    constructor(cards: List<CardInfo>, paymentUrl: String) {
        this.cards = cards;
        this.paymentUrl = paymentUrl;
    }
    override fun toString(): String {
        var res = "TianxiafuCC [";
        res += "cards = " + this.cards + " ";
        res += "paymentUrl = " + this.paymentUrl + " ";
        res += "]";
        return res;
    }
}
