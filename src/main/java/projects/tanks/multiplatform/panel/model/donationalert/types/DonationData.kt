/*
 * Holds one purchase as a list of goods and a Long time; the empty constructor leaves both to be
 * set afterwards.
 */
package projects.tanks.multiplatform.panel.model.donationalert.types

import alternativa.types.ZeroInt64

/**
 * Данные покупки
 */
open class DonationData {
    var time = ZeroInt64
    /**
     * toString reads this, so it throws until goods is assigned.
     */
    lateinit var goods: List<GoodInfoData>

    constructor()

    constructor(goods: List<GoodInfoData>, time: Long) {
        this.goods = goods
        this.time = time
    }

    override fun toString(): String {
        var res = "DonationData ["
        res += "goods = ${goods} "
        res += "time = ${time} "
        return res + "]"
    }
}
