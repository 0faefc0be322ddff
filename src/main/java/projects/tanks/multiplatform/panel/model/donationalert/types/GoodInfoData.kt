/*
 * Holds one good in a purchase as a count, default 0, and a name; toString throws until name has
 * been assigned.
 */
package projects.tanks.multiplatform.panel.model.donationalert.types

/**
 * Данные товара в покупке
 */
open class GoodInfoData {
    var count = 0
    lateinit var name: String

    constructor()

    constructor(count: Int, name: String) {
        this.count = count
        this.name = name
    }

    override fun toString(): String {
        var res = "GoodInfoData ["
        res += "count = ${count} "
        res += "name = ${name} "
        return res + "]"
    }
}
