/*
 * When the shop object loads, this model records it in the Redux shop state as a rename item. It
 * makes three dispatches, each keyed by the current object's id: the RENAME view type, a name
 * built from initParam, and a localized description.
 */
package tanks.client.html5.shop.model.renameshopitem

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.osgi.service.locale.LocaleService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.renameshopitem.IRenameShopItemModelBase
import projects.tanks.multiplatform.panel.model.shop.renameshopitem.RenameShopItemModelBase

import tanks.client.html5.shop.redux.InitAdditionalDescription
import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitShopItemName
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopItemName
import tanks.client.html5.shop.redux.ShopState

class RenameShopItemModel : RenameShopItemModelBase(), IRenameShopItemModelBase, ObjectLoadListener {
    /**
     * Used only to look up the rename description text in objectLoaded.
     */
    private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)
    private val gateway: ReduxToModelGateway<ShopState> by ServiceDelegate()

    override fun objectLoaded() {
        gateway.dispatch(InitItemViewType(Model.currentObject.id, ItemViewType.RENAME))
        // Only initParam.name comes from the server data; the second ShopItemName field is always
        // an empty string.
        gateway.dispatch(InitShopItemName(Model.currentObject.id, ShopItemName(initParam.name, "")))
        gateway.dispatch(InitAdditionalDescription(Model.currentObject.id, localeService.getText(tanks.client.html5.lobby.shop.models.R.string.shop_rename_item_shop_description)))
    }
}
