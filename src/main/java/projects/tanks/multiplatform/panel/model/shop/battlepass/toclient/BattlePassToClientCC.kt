/*
 * Wraps one game object and is the type registered for BattlePassToClientModelBase's constructor
 * codec; shopBattlePass is lateinit, so toString throws until it is set.
 */
package projects.tanks.multiplatform.panel.model.shop.battlepass.toclient

import alternativa.client.type.IGameObject

class BattlePassToClientCC {
    lateinit var shopBattlePass: IGameObject

    constructor() {}

    constructor(shopBattlePass: IGameObject) {
        this.shopBattlePass = shopBattlePass
         }

    override fun toString(): String {
        var res = "BattlePassToClientCC ["
        res += "shopBattlePass = " + shopBattlePass + " "
        return res + "]"
    }
}
