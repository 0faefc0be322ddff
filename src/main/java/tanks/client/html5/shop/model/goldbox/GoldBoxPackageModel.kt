/*
 * On object load, this tags the item with the gold view type in the redux store. It then
 * dispatches a display name built from the package's count plus a localized singular or plural
 * word, with an empty second name field.
 */
package tanks.client.html5.shop.model.goldbox

import alternativa.injectService
import alternativa.client.model.ObjectLoadListener
import alternativa.osgi.service.locale.LocaleService

import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.multiplatform.panel.model.shop.goldboxpackage.GoldBoxPackageModelBase
import projects.tanks.multiplatform.panel.model.shop.goldboxpackage.IGoldBoxPackageModelBase

import tanks.client.html5.lobby.shop.models.R
import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitShopItemName
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopItemName
import tanks.client.html5.shop.redux.ShopState

class GoldBoxPackageModel : GoldBoxPackageModelBase(), IGoldBoxPackageModelBase, ObjectLoadListener {

    private val gateway by injectService<ReduxToModelGateway<ShopState>>()
    private val localeService by injectService<LocaleService>()

    override fun objectLoaded() {
        gateway.dispatch(InitItemViewType(currentObject.id, ItemViewType.GOLD))
        val count = this.initParam.count
        // A count of exactly 1 picks gold_box_one. Any other count, including 0, picks
        // gold_box_many, so 5 reads as "5" followed by the plural text.
        gateway.dispatch(InitShopItemName(currentObject.id, ShopItemName(
                "$count ${if (count == 1) " " + localeService.getText(R.string.gold_box_one) else " " + localeService.getText(R.string.gold_box_many)}",
                ""
        )))
    }
}
