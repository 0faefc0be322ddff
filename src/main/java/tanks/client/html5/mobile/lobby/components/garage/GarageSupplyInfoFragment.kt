/*
 * Shows one garage supply item: its name, a property table or an HTML description, and either an
 * amount input with a priced buy button or a shop link. The constructor's lambda builds State from
 * the store's current category and current item, and onChange redraws the view only for the
 * inventory category. Typing an amount writes it to the store and reprices the button, and
 * confirming the dialog dispatches the purchase and then navigates to the item's category. The
 * view stays hidden until the first inventory render.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.minofen.redux.RState
import com.pixplicity.htmlcompat.HtmlCompat

import tanks.client.html5.mobile.lobby.components.R

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.extension.addTextChangedListener
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.inflate
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageItemBought
import tanks.client.html5.lobby.redux.garage.SetInventoryBuyAmount
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.garage.component.CornerPriceButton

/**
 * The selector requires a current item id and throws RuntimeException when it is null.
 */
class GarageSupplyInfoFragment : GarageItemInfoFragment<GarageSupplyInfoFragment.State>(
        {store, state ->
            if (store.state.garage.currentItemId == null) {
                throw RuntimeException("currentItemId is null")
            }
            val items = store.state.garage.items
            GarageSupplyInfoFragment.State(store.state.garage.currentCategory,
                    items.getItemById(store.state.garage.currentItemId!!))
        }
) {

    private val localeService  by ServiceDelegate<LocaleService>()

    // Each lazy binding looks up its view once, on first access, so it must not be touched before
    // the view exists; after that it stays bound to that first view.
    private val infoButton: View by lazy { view?.findViewById<View>(R.id.info_button) as View }
    private val buyButton: CornerPriceButton by lazy { view?.findViewById<View>(R.id.buy_button) as CornerPriceButton }
    private val amountInput: EditText by lazy { view?.findViewById<View>(R.id.amount_input) as EditText }
    private val inputLayout: ConstraintLayout by lazy { view?.findViewById<View>(R.id.garage_item_amount_input) as ConstraintLayout }
    private val buyInShopButton: CornerButton by lazy { view?.findViewById<View>(R.id.buy_in_shop_button) as CornerButton }
    private val propertiesTableContainer: ViewGroup by lazy { view?.findViewById<View>(R.id.properties_container) as ViewGroup }
    // Looked up again on every access, because each render discards the old table and inflates a
    // new one.
    private val propertiesTable: ViewGroup
        get() = view?.findViewById<View>(R.id.properties) as ViewGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.garage_supply_info, container, false)
        // Hidden so an empty layout is not seen before onChange fills it and calls show().
        view.hide()
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        amountInput.addTextChangedListener {
            checkAvailableBuyButton()
        }
        infoButton.setOnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemDescription()))
        }
        buyButton.setOnClickListener {
            // An empty, non-numeric, zero or negative amount opens no dialog.
            if (supplyAmount > 0) {
                ConfirmBuyDialogBuilder.openBuyConfirmDialog(
                        activity.applicationContext,
                        localeService.getText(R.string.purchase_confirm),
                        "${state.item.fullName} x${supplyAmount}",
                        purchaseData(supplyAmount).priceWithDiscount,
                        { purchase() }
                )
            }
        }
        buyInShopButton.setOnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(ShopCategoryEnum.GOLD_BOXES)))
        }
        // Rank availability sets the initial state; for droppable gold items onChange later
        // overrides it with isAvailable().
        buyInShopButton.enable = state.item.isAvailableByRank()
    }

    private fun purchaseData(amount: Int) =
            store.state.garage.items.getPurchaseData(state.item.id, amount)

    // toIntOrNull gives null for empty, non-numeric or out-of-range text, which falls back to 0;
    // "12" gives 12, "" gives 0 and "-3" gives -3.
    private val supplyAmount: Int
        get() = amountInput.text.toString().toIntOrNull() ?: 0

    // A positive amount is stored in the store and priced on the button. Otherwise only the price
    // is hidden and the store keeps its last amount.
    private fun checkAvailableBuyButton() {
        if (supplyAmount > 0) {
            store.dispatch(SetInventoryBuyAmount(supplyAmount))
            buyButton.setPurchaseData(purchaseData(supplyAmount))
        } else {
            buyButton.showPrice = false
        }
    }

    private fun purchase() {
        // The amount and price are read again from the input when the dialog confirms.
        store.dispatch(GarageItemBought(state.item, supplyAmount, purchaseData(supplyAmount).priceWithDiscount))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemInfo(state.item.category)))
    }

    override fun onChange(state: State, oldState: State?) {
        // Updates for any other category are ignored and leave the view as it was.
        if (state.currentCategory != ItemViewCategoryEnum.INVENTORY)  return
        view.run {
            findViewById<TextView>(R.id.item_name).text = state.item.fullName
            // Restores the amount kept in the store, so the input matches it after each render.
            amountInput.setText(store.state.garage.inventoryBuyAmount.toString(), TextView.BufferType.EDITABLE)

            // Clears the previous table or description, so rows from earlier renders do not pile
            // up.
            propertiesTableContainer.removeAllViews()
            if (state.item.properties.isNotEmpty()) {
                infoButton.visibility = View.VISIBLE
                createTable()
                state.item.properties.forEach {
                    var value = it.value
                    // A unit is added after a space, so value "10" with unit "s" shows as "10 s".
                    if (!it.params.unitName.isNullOrEmpty()) {
                        value += " " + it.params.unitName
                    }
                    // Kernel properties get their value cell marked.
                    addPropertiesRow(it.params.name, value, it.params.isKernelProperty)
                }
            } else {
                // With no properties, the item's HTML description is shown, and LinkMovementMethod
                // makes its links clickable.
                propertiesTableContainer.inflate(R.layout.garage_supply_description).findViewById<TextView>(R.id.item_description).apply {
                    text = HtmlCompat.fromHtml(context, state.item.description, 0)
                    movementMethod = LinkMovementMethod.getInstance()
                }
                infoButton.visibility = View.INVISIBLE
            }

            // Droppable gold items are not bought by amount. The amount input is removed and the
            // shop button is shown instead.
            if (state.item.isDroppableGold) {
                buyInShopButton.show()
                buyInShopButton.enable = state.item.isAvailable()
                inputLayout.nonDisplay()
            } else {
                buyInShopButton.nonDisplay()
                inputLayout.show()
            }
            // Runs after the input is set, so the button's price matches the restored amount.
            checkAvailableBuyButton()

            // The price data for a single unit is passed along with both purchase controls.
            showNeedRankLabelIfNeed(false, purchaseData(1), inputLayout, buyInShopButton)

            show()
        }
    }

    private fun createTable() {
        // With a parent given, the table is attached straight into the container.
        View.inflate(activity, R.layout.garage_supply_info_table, propertiesTableContainer)
    }

    private fun addPropertiesRow(propertyName: String, propertyValue: String, marked: Boolean = false) {
        // Each row is appended to the table most recently inflated by createTable.
        View.inflate(activity, R.layout.garage_supply_info_table_row, propertiesTable)
        setCellText(R.id.property_name, propertyName, false)
        setCellText(R.id.property_value, propertyValue, marked)
    }

    // Fills the first view that has the id, which is the new row because cells already filled have
    // had their id cleared; only marked cells turn green.
    private fun setCellText(cellId: Int, text: String, marked: Boolean) {
        propertiesTable.findViewById<TextView>(cellId).run {
            setText(text)
            if (marked) {
                setTextColor(ContextCompat.getColor(activity, R.color.green_marked_item_color))
            }
            // Clear the id so the next inflated row's cells can be found by the same id
            id = 0
        }
    }

    // The current category and item, as selected by the constructor's lambda.
    data class State(
            val currentCategory: ItemViewCategoryEnum,
            val item: GarageItem
    ) : RState

}
