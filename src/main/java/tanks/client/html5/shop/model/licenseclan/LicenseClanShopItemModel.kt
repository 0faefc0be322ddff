/*
 * On object load, puts a display name for the clan license item into the shop Redux state, keyed
 * by the object's id.
 */
package tanks.client.html5.shop.model.licenseclan

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.impl.Model
import alternativa.osgi.service.locale.LocaleService
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.shop.garageitem.licenseclan.ILicenseClanShopItemModelBase
import projects.tanks.multiplatform.panel.model.shop.garageitem.licenseclan.LicenseClanShopItemModelBase
import tanks.client.html5.lobby.shop.models.R
import tanks.client.html5.shop.redux.InitShopItemName
import tanks.client.html5.shop.redux.ShopItemName
import tanks.client.html5.shop.redux.ShopState

class LicenseClanShopItemModel : LicenseClanShopItemModelBase(), ILicenseClanShopItemModelBase, ObjectLoadListener {
    private val gateway by ServiceDelegate<ReduxToModelGateway<ShopState>>()
    /**
     * Supplies the localized text used for the item name.
     */
    private val localeService by ServiceDelegate<LocaleService>()

    override fun objectLoaded() {
        // The name is the text the locale service returns for the clan license string resource;
        // the second ShopItemName argument is left empty.
        gateway.dispatch(InitShopItemName(Model.currentObject.id, ShopItemName(localeService.getText(R.string.shop_clan_license),"")))
    }
}
