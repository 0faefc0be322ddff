/*
 * Callback the model base invokes with the game object decoded for battlePassLoaded.
 */
package projects.tanks.multiplatform.panel.model.shop.battlepass.toclient

import alternativa.client.type.IGameObject

interface IBattlePassToClientModelBase {
        fun battlePassLoaded(shopBattlePass: IGameObject)
}
