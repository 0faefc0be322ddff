/*
 * Runs the promo-code shop item between the Redux store and the server. On load, it subscribes to
 * SendPromoCodeForActivate and registers the item's display name and view type under the current
 * object id. The server's answers come back through three callbacks, which turn them into success
 * or failure actions. On unload, it removes the subscription, so later submissions from the UI no
 * longer reach the server through this instance.
 */
package tanks.client.html5.lobby.models.payment

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.osgi.service.locale.LocaleService
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.panel.model.donationalert.types.GoodInfoData
import projects.tanks.multiplatform.panel.model.shop.promo.IShopPromoCodeModelBase
import projects.tanks.multiplatform.panel.model.shop.promo.ShopPromoCodeModelBase
import tanks.client.html5.lobby.models.R
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitShopItemName
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.PromoCodeActivated
import tanks.client.html5.shop.redux.PromoCodeNotActivated
import tanks.client.html5.shop.redux.SendPromoCodeForActivate
import tanks.client.html5.shop.redux.ShopItemName

class ShopPromoCodeModel(
    private val gateway: ReduxToModelGateway<TOState>
) : ShopPromoCodeModelBase(), IShopPromoCodeModelBase, ObjectLoadListener, ObjectUnloadListener {

    /**
     * Provides the localized title used when the item's name is registered.
     */
    private val localeService by ServiceDelegate<LocaleService>()

    override fun objectLoaded() {
        gateway.subscribe(this) {
            // Each submitted code goes straight to the server. The result arrives later through
            // codeActivated, codeIsInvalid or codeActivationBlocked.
            add(SendPromoCodeForActivate::class) {
                server.activatePromoCode(it.code)
            }
        }
        // Keyed by the object id, so the store can hold names for several shop items. The title
        // comes from the promo_code string resource, and the second ShopItemName field is an empty
        // string.
        gateway.dispatch(
            InitShopItemName(
                currentObject.id,
                ShopItemName(localeService.getText(R.string.promo_code), "")
            )
        )
        // Marks this item as PROMO_CODE under the same id, so the store picks the promo-code view
        // for it.
        gateway.dispatch(InitItemViewType(currentObject.id, ItemViewType.PROMO_CODE))
    }

    /**
     * Success is reported with the single PromoCodeActivated action object, without passing the
     * reward list to the store.
     */
    override fun codeActivated(reward: List<GoodInfoData>) {
        gateway.dispatch(PromoCodeActivated)
    }

    /**
     * Dispatches the same action as codeActivationBlocked, so the store sees no difference between
     * an invalid code and a blocked activation.
     */
    override fun codeIsInvalid() {
        gateway.dispatch(PromoCodeNotActivated)
    }

    override fun codeActivationBlocked() {
        gateway.dispatch(PromoCodeNotActivated)
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }
}
