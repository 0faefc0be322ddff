/*
 * Shows the detail screen for one shop item and rebuilds it from store state on each change. The
 * constructor lambda reads the kit package, item and name for itemId into State. onCreateView
 * inflates the layout and wires the back and buy buttons to store dispatches. onChange then
 * redraws the kit rows, name, summed kit price, buy price and item preview. kitRows and garageView
 * keep the views added by the previous onChange so they can be removed first, and onChange relies
 * on the view from onCreateView being present.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.android.ui.components.CornerButton
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.shop.InitiatePurchaseFlow
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.garage.component.CornerPriceButton
import tanks.client.html5.shop.redux.KitPackage
import tanks.client.html5.shop.redux.ShopItem

/**
 * The selector runs against the store and yields a State whose fields are null when itemId is null
 * or the shop holds no entry for that id.
 */
@SuppressLint("ValidFragment")
class ShopItemInfoFragment(val itemId: Long?) : ConnectedFragment<ShopItemInfoFragment.State>({ store, _ ->
    // Collects the kit package, shop item and name stored for this item id
    val kitPackage = store.state.shop.shopItems.kitPackage[itemId]
    val shopItem = store.state.shop.shopItems.items[itemId]
    val name = store.state.shop.shopItems.shopItemName[itemId]?.name
    State(kitPackage, shopItem, name)
}) {

    data class State(
        val kitPackage: KitPackage?,
        val shopItem: ShopItem?,
        val shopItemName: String?
    ) : RState

    // Rows that the last onChange added to the kit table; they are removed and refilled on every
    // change so old rows never pile up.
    private val kitRows = mutableListOf<View>()
    // Preview view that the last onChange added to the item container, or null before the first
    // change.
    private var garageView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.shop_item_info_fragment, container, false)
        (view.findViewById<View>(R.id.shop_item_info_back_button) as CornerButton).setOnClickListener {
            store.dispatch(NavigationActions.GoBack)
        }
        // The buy button gets a click handler only when itemId is non-null; a click starts the
        // purchase flow for this item and then leaves the screen.
        itemId?.toLong()?.let {
            (view.findViewById<View>(R.id.shop_item_info_buy_button) as CornerPriceButton).setOnClickListener {
                store.dispatch(InitiatePurchaseFlow(itemId))
                store.dispatch(NavigationActions.GoBack)
            }
        }
        return view
    }

    override fun onChange(state: State, oldState: State?) {
        val table = view?.findViewById<View>(R.id.shop_item_info_table_items_kit) as GridLayout

        // Sum of the crystal prices of the kit's items, e.g. items priced 100 and 250 give 350; it
        // stays 0 when there is no kit package.
        var totalPrice = 0
        kitRows.forEach { table.removeView(it) }
        kitRows.clear()

        state.kitPackage?.itemsInfo?.forEach {
            table.addView(ShopItemInfoTableRow(requireView().context, it.itemName, it.count, it.crystalPrice.toString()).also { row -> kitRows.add(row) })
            totalPrice += it.crystalPrice
        }

        (view?.findViewById<View>(R.id.shop_item_info_name) as TextView)
                .apply { text = state.shopItemName }

        (view?.findViewById<View>(R.id.shop_item_info_total_price) as TextView)
                .apply { text = totalPrice.toString() }

        // The buy button and the preview both show this price, which is derived from the shop
        // item, not from totalPrice.
        val price = ShopItemsFragment.getPrice(state.shopItem)
        (requireView().findViewById<View>(R.id.shop_item_info_buy_button) as CornerPriceButton).price = price

        val garage = ShopItemGarage(requireView().context, state.shopItem, state.shopItemName, price)
        (view?.findViewById<View>(R.id.shop_item_info_item_container) as ConstraintLayout).also { layout ->
            garageView?.let { layout.removeView(it) }
            garageView = garage
            layout.addView(garage)
            // Copies the container's current constraints and then pins all four sides of the new
            // preview to the container itself, so the other children keep their constraints.
            ConstraintSet().also { set ->
                set.clone(layout)
                set.connect(garage.id, ConstraintSet.START, R.id.shop_item_info_item_container, ConstraintSet.START)
                set.connect(garage.id, ConstraintSet.END, R.id.shop_item_info_item_container, ConstraintSet.END)
                set.connect(garage.id, ConstraintSet.TOP, R.id.shop_item_info_item_container, ConstraintSet.TOP)
                set.connect(garage.id, ConstraintSet.BOTTOM, R.id.shop_item_info_item_container, ConstraintSet.BOTTOM)
                set.applyTo(layout)
            }
        }
    }
}
