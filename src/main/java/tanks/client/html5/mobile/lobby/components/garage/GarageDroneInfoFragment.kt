/*
 * Shows the garage detail screen for a drone and turns taps into store actions. The constructor's
 * mapper builds a State snapshot from the store's garage slice for the current item. onChange
 * redraws the name, description, visible properties and button set from that snapshot. Views are
 * looked up lazily, so they work only after onCreateView has inflated the layout. Mounting can be
 * blocked until a per-category end time, and a countdown timer shown on the mount button then
 * re-runs the button logic.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.Store

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.spannable.parseColorToSpannableString
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageItemBought
import tanks.client.html5.lobby.redux.garage.GarageItemMounted
import tanks.client.html5.lobby.redux.garage.GarageItemUnmounted
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.lobby.redux.navigation.NavigationActions.GoTo
import tanks.client.html5.lobby.redux.navigation.NavigationRoot.Garage
import tanks.client.html5.mobile.lobby.components.R as propertiesR
import tanks.client.html5.mobile.lobby.components.garage.component.CornerPriceButton

class GarageDroneInfoFragment : GarageItemInfoFragment<GarageDroneInfoFragment.State>(
    mapper@{ store: Store<TOState>, _: State? ->
        val id = store.state.garage.currentItemId ?: throw RuntimeException("currentItemId is null")
        val items = store.state.garage.items
        val item = items.getCompositeItemById(id)
        State(
                currentCategory = store.state.garage.currentCategory,
                currentItem = item.current,
                purchaseData = items.getPurchaseData(id, 1),
                isMounted = item.anyMounted,
                isFullUpgraded = item.current.upgradeableParams.isFullUpgraded,
                isUpgrading = item.current.upgradeableParams.isUpgrading,
                delayMountTime = store.state.garage.categoryToDelayMountTime[ItemCategoryEnum.DRONE] ?: 0L
        )
    }) {

    private val localeService: LocaleService by ServiceDelegate()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup, savedInstanceState: Bundle?): View? = inflater.inflate(propertiesR.layout.garage_drone_info, container, false)

    // Each lookup runs on first access and is then cached. Casting the null result from a missing
    // view throws.
    private val mountButton: CornerButton by lazy { view?.findViewById<View>(propertiesR.id.mount_button) as CornerButton }
    private val unmountButton: CornerButton by lazy { view?.findViewById<View>(propertiesR.id.unmount_button) as CornerButton }
    private val upgradeButton: CornerButton by lazy { view?.findViewById<View>(propertiesR.id.upgrade_button) as CornerButton }
    private val buyButton: CornerPriceButton by lazy { view?.findViewById<View>(propertiesR.id.purchase_button) as CornerPriceButton }
    private val infoButton: View by lazy { view?.findViewById<View>(propertiesR.id.info_button) as View }
    private val propertiesContainer: TextView by lazy { view?.findViewById<View>(propertiesR.id.drone_characteristics) as TextView }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mountButton.setOnClickListener {
            store.dispatch(GarageItemMounted(state.currentItem))
        }
        upgradeButton.setOnClickListener {
            store.dispatch(GoTo(Garage.DroneUpgrades()))
        }
        unmountButton.setOnClickListener {
            store.dispatch(GarageItemUnmounted(state.currentItem))
        }
        buyButton.setOnClickListener {
            // The purchase method is handed to the dialog as its callback, so buying depends on
            // the dialog calling it.
            ConfirmBuyDialogBuilder.openBuyConfirmDialog(
                    activity.applicationContext,
                    localeService.getText(propertiesR.string.purchase_confirm),
                    state.currentItem.fullName,
                    state.purchaseData.priceWithDiscount,
                    ::purchase
            )
        }
        infoButton.setOnClickListener {
            store.dispatch(GoTo(Garage.ItemDescription()))
        }
    }

    override fun onChange(state: State, oldState: State?) {
        view.findViewById<TextView>(propertiesR.id.garage_drone_description).text = state.currentItem.description
        val item = state.currentItem
        (view.findViewById<View>(propertiesR.id.item_name) as TextView).text = item.fullName
        updateMountAndUnmountButtons()
        upgradeButton.visible(item.owned)
        val upgradeableParam = item.upgradeableParams
        // && binds tighter than ||. For example, a current discount of 0, an item not fully
        // upgraded and an upgradeDiscount of 10 give sale = true.
        upgradeButton.sale = item.discount.currentDiscount > 0 ||
                !state.isFullUpgraded && upgradeableParam.upgradeDiscount > 0 ||
                state.isUpgrading && upgradeableParam.speedUpDiscount > 0

        buyButton.setPurchaseData(state.purchaseData)
        buyButton.visible(!item.owned)

        // Builds markup with <color=int> tags, where the int is the resolved ARGB green, and
        // parseColorToSpannableString turns it into styled text. Each kept property adds a line
        // such as "name <color=…>value unit</color>".
        var properties = ""
        // Values are read at the current upgrade level, so they change as upgrades finish.
        val level = upgradeableParam.currentLevel
        for (property in upgradeableParam.properties.filter { it.isVisibleInInfo }) {
            val param = upgradeableParam.getParams(property)
            properties += ("${param.name} <color=${ContextCompat.getColor(this.activity, propertiesR.color.green)}>" +
                    "${property.getValue(level)} ${param.unitName}" +
                    "</color>\n")
        }
        propertiesContainer.text = properties.parseColorToSpannableString()

        showNeedRankLabelIfNeed(state.currentItem.owned, state.purchaseData, mountButton, buyButton)
        // The root view is shown only after every field has been filled.
        view.show()
    }

    private fun updateMountAndUnmountButtons() {
        // Unmount replaces mount only for an owned, mounted drone. Every other case takes the
        // mount path, including the timer check.
        if (state.currentItem.owned && state.isMounted) {
            enableUnmountButton()
        } else {
            enableMountButton()
        }
    }

    // Created once on first use. Each tick writes the remaining time onto the mount button. When
    // the timer finishes, the button logic runs again, which finds the restriction over and
    // restores the normal label.
    private val restrictedTimerController by lazy {
        ProgressTimerController(
                { mountButton.text = TimeUnitService.formatMSfromMillis(it) },
                { updateMountAndUnmountButtons() }
        )
    }

    private fun enableUnmountButton() {
        unmountButton.show()
        mountButton.nonDisplay()
    }

    private fun enableMountButton() {
        val item = state.currentItem
        val endTime = state.delayMountTime
        // The restriction holds while the end time is now or later. For example, endTime = now +
        // 5000 starts a 5000 ms countdown and disables the button.
        val restrictedMount = endTime >= System.currentTimeMillis()
        if (restrictedMount && item.owned) {
            restrictedTimerController.startDown(endTime - System.currentTimeMillis())
        } else {
            // An unowned drone with a pending end time also comes here, so its label resets, but
            // the line at the end of this method still disables the button.
            restrictedTimerController.stop()
            mountButton.text = getString(propertiesR.string.garage_item_mount_button)
        }

        unmountButton.nonDisplay()
        mountButton.show()
        mountButton.enable = item.owned && !restrictedMount
    }

    private fun purchase() {
        // Records the purchase at the discounted price, then navigates to the item-info screen for
        // the bought item's category.
        store.dispatch(GarageItemBought(state.currentItem, 1, state.purchaseData.priceWithDiscount))
        store.dispatch(GoTo(Garage.ItemInfo(state.currentItem.category)))
    }

    data class State(val currentCategory: ItemViewCategoryEnum,
                     val currentItem: GarageItem,
                     val purchaseData: ItemPurchaseData,
                     val isMounted: Boolean,
                     val isFullUpgraded: Boolean,
                     val isUpgrading: Boolean,
                     val delayMountTime: Long) : RState
}
