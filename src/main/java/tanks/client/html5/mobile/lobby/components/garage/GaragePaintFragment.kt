/*
 * Shows the selected garage item as a paint page, with either a buy button or a mount button. A
 * selector lambda given to the base class builds a State from the store's garage, preview and
 * dialog fields. onChange redraws the name and buttons from each new State, and button clicks
 * dispatch store actions. Buying goes through a confirm dialog whose callback calls purchase. The
 * button lookups are lazy, so they must not run before the view exists.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.widget.TextView
import com.minofen.redux.RState
import com.minofen.redux.Store
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageItemBought
import tanks.client.html5.lobby.redux.garage.GarageItemMounted
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.lobby.redux.home.GaragePreview
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.garage.component.CornerPriceButton
import android.view.View
import android.os.Bundle

abstract class GaragePaintFragment : GarageItemInfoFragment<GaragePaintFragment.State>({ store: Store<TOState>, _: GaragePaintFragment.State? ->
    if (store.state.garage.currentItemId == null) throw RuntimeException("currentItemId is null")
    val items = store.state.garage.items
    /**
     * The item shown is the composite's current entry, but isMounted comes from anyMounted over
     * the whole composite, not from current alone.
     */
    val compositeItem = items.getCompositeItemById(store.state.garage.currentItemId!!)
    val currentItem = compositeItem.current
    GaragePaintFragment.State(
        currentCategory = store.state.garage.currentCategory,
        currentItem = currentItem,
        purchaseData = store.state.garage.items.getPurchaseData(currentItem.id, 1),
        isMounted = compositeItem.anyMounted,
        garagePreview = store.state.garagePreview,
        dialogShowApplied = store.state.dialogState.uiShowStatus,
    )
}) {

    private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)

    // On first access this looks up and caches the view; if the fragment has no view yet, the null
    // cast throws.
    protected val infoButton: View by lazy { view?.findViewById<View>(R.id.info_button) as View }
    private val purchaseButton: CornerPriceButton by lazy { view?.findViewById<View>(R.id.purchase_button) as CornerPriceButton }
    private val mountButton: CornerButton by lazy { view?.findViewById<View>(R.id.mount_button) as CornerButton }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        purchaseButton.setOnClickListener {
            // The name and discounted price come from the state held when the button is clicked.
            ConfirmBuyDialogBuilder.openBuyConfirmDialog(
                activity.applicationContext,
                localeService.getText(R.string.purchase_confirm),
                state.currentItem.fullName,
                state.purchaseData.priceWithDiscount,
                { purchase() }
            )
        }
        mountButton.setOnClickListener {
            store.dispatch(GarageItemMounted(state.currentItem))
        }
    }

    fun purchase() {
        store.dispatch(GarageItemBought(state.currentItem, 1, state.purchaseData.priceWithDiscount))
        // The navigation is dispatched only after the purchase action.
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemInfo(state.currentItem.category)))
    }

    override fun onChange(state: State, oldState: State?) {
        (view.findViewById<View>(R.id.item_name) as TextView).apply {
            text = state.currentItem.fullName
        }

        purchaseButton.setPurchaseData(state.purchaseData)
        // An owned, mountable item gets the mount button, which is disabled if any variant is
        // already mounted; every other item gets the purchase button.
        if (state.currentItem.mountable && state.currentItem.owned) {
            mountButton.visible(true)
            mountButton.enable = !state.isMounted
            purchaseButton.visible(false)
        } else {
            mountButton.visible(false)
            purchaseButton.visible(true)
        }
        showNeedRankLabelIfNeed(state.currentItem.owned, state.purchaseData, mountButton, purchaseButton)
    }

    // As a data class, two States with equal fields compare equal.
    data class State(
        val currentCategory: ItemViewCategoryEnum,
        val currentItem: GarageItem,
        val purchaseData: ItemPurchaseData,
        val isMounted: Boolean,
        val garagePreview: GaragePreview,
        val dialogShowApplied: Boolean,
    ) : RState

}
