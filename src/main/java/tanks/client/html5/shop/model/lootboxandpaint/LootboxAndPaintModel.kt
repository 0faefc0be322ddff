/*
 * When the shop object loads, this model publishes it to the shop's redux state as a
 * lootbox-and-paint item. It dispatches three actions, and all of them use the id of
 * Model.currentObject as the key. Unlike a service lookup, the gateway is supplied through the
 * constructor, so whoever creates the model decides which store receives the actions.
 */
package tanks.client.html5.shop.model.lootboxandpaint

import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.lootboxandpaintkit.ILootboxAndPaintModelBase
import projects.tanks.multiplatform.panel.model.shop.lootboxandpaintkit.LootboxAndPaintModelBase

import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitLootBoxAndPaint
import tanks.client.html5.shop.redux.InitSingleItemKit
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.LootBoxAndPain
import tanks.client.html5.shop.redux.ShopState
import tanks.client.html5.shop.redux.SingleItemKit

class LootboxAndPaintModel(val gateway: ReduxToModelGateway<ShopState>) : LootboxAndPaintModelBase(), ILootboxAndPaintModelBase, ObjectLoadListener {
    override fun objectLoaded() {
        // The dispatches run in this order: the LOOTBOX_AND_PAINT view type, then a
        // default-constructed SingleItemKit, then the lootbox and paint data copied from
        // initParam.
        gateway.dispatch(InitItemViewType(Model.currentObject.id, ItemViewType.LOOTBOX_AND_PAINT))
        gateway.dispatch(InitSingleItemKit(Model.currentObject.id, SingleItemKit()))
        // LootBoxAndPain takes crystalCount, lootboxCount, lootBoxPreview and paintPreview
        // positionally, so their order here must match its constructor.
        gateway.dispatch(InitLootBoxAndPaint(Model.currentObject.id, LootBoxAndPain(initParam.crystalCount, initParam.lootboxCount, initParam.lootBoxPreview, initParam.paintPreview)))
    }

}
