/*
 * Holds the constructor data for the challenge shop model: a game object and a Long id, set either
 * through the two-argument constructor or by assigning both after the empty one.
 */
package projects.tanks.multiplatform.panel.model.shop.challenges.toclient

import alternativa.client.type.IGameObject

class ChallengeShopItemsCC constructor()
{
    /**
     * Reading this, or calling toString, before it is assigned throws.
     */
    lateinit var shopBattlePass: IGameObject     

    var shopBattlePassId: Long = 0

    constructor(shopBattlePass: IGameObject, shopBattlePassId: Long) : this()    
    {
        this.shopBattlePass = shopBattlePass
        this.shopBattlePassId = shopBattlePassId
    }

    override fun toString(): String {
        var result = "ChallengeShopItemsCC ["
        result += "shopBattlePass = $shopBattlePass "
        result += "shopBattlePassId = $shopBattlePassId "
        return result + "]"
    }

}
