/*
 * Constructor data for the active shop abonements model, read by the codec that model registers.
 */
package projects.tanks.multiplatform.panel.model.shopabonement

import alternativa.client.type.IGameObject

class ShopAbonementsCC {
    lateinit var categoriesWithBonus: List<IGameObject>



    /**
     * Leaves categoriesWithBonus unset, so reading it, toString included, throws until it is
     * assigned.
     */
    constructor()

    constructor(categoriesWithBonus: List<IGameObject>) {
        this.categoriesWithBonus = categoriesWithBonus
    }


    override fun toString(): String {
        var res = "ShopAbonementsCC ["
        res += "categoriesWithBonus = $categoriesWithBonus "
        return "$res]"
    }

}
