/*
 * Shows a garage kit's details and lets the player buy it. The selector turns the redux store into
 * State: the selected item, its purchase data for one unit, the garage item behind each kit entry,
 * and the current items of the kit's view category. onChange redraws the name, prices, buy button
 * and a grid of kit contents on each State change. The buy button opens a confirm dialog whose
 * callback dispatches the purchase and then navigates. The selector needs currentItemId to be set.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.nonDisplay
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visibleOrGone

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum

import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageKitBought
import tanks.client.html5.lobby.redux.garage.GarageSelectItem
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.lobby.redux.garage.KitItem
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.garage.component.CornerPriceButton

class GarageKitInfoFragment : GarageItemInfoFragment<GarageKitInfoFragment.State>({ store, state ->
	if (store.state.garage.currentItemId == null) {
		throw RuntimeException("currentItemId is null")
	}
	val item = store.state.garage.items.getItemById(store.state.garage.currentItemId!!)
	State(
			store.state.garage.currentCategory,
			item,
			store.state.garage.items.getPurchaseData(item.id, amount = 1),
			item.kit?.items?.associateBy({ it }, { store.state.garage.items.getItemById(it.id) }),
			store.state.garage.items.selectByCategorySorted(item.viewCategory).map { it.current }
	)
}) {
	data class State(
			val currentCategory: ItemViewCategoryEnum,
			val item: GarageItem,
			val purchaseData: ItemPurchaseData,
			val kitItems: Map<KitItem, GarageItem>?,
			val categoryItems: List<GarageItem>
	) : RState

	private val localeService: LocaleService by ServiceDelegate()

	// Lazy lookups cache the view on first access, so they must be read only once the view exists;
	// with no view the cast fails.
	private val buyButton: CornerPriceButton by lazy {
		view?.findViewById<View>(R.id.buy_button) as CornerPriceButton
	}

	private val kitItemsTableContainer: ViewGroup by lazy {
		view?.findViewById<View>(R.id.kit_items_container) as ViewGroup
	}

	// Looked up on every access, not lazily, because createTable replaces the table on each redraw
	// and a cached grid would be stale.
	private val kitItemsTable: GridLayout
		get() = view?.findViewById<View>(R.id.kit_items) as GridLayout

	private val itemName: TextView by lazy {
		view?.findViewById<View>(R.id.item_name) as TextView
	}

	private val itemPrice: TextView by lazy {
		view?.findViewById<View>(R.id.item_price) as TextView
	}

	private val itemOldPrice: TextView by lazy {
		view?.findViewById<View>(R.id.item_old_price) as TextView
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.garage_kit_info, container, false)
		(view.findViewById<View>(R.id.info_button) as View).nonDisplay()
		// Stays hidden until onChange gets past its early returns and shows it.
		view.hide()
		return view
	}

	override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		buyButton.setOnClickListener {
			ConfirmBuyDialogBuilder.openBuyConfirmDialog(
					activity.applicationContext,
					localeService.getText(R.string.purchase_confirm),
					state.item.fullName,
					state.purchaseData.priceWithDiscount,
					{ purchase() }
			)
		}
	}

	fun purchase() {
		// The amount comes from the selector's purchase data, which is built for one unit.
		store.dispatch(GarageKitBought(state.item, state.purchaseData.amount, state.purchaseData.priceWithDiscount))
		store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemInfo(state.item.category)))
	}

	override fun onChange(state: State, oldState: State?) {
		// Only the kit category is drawn here; other categories leave the view as it was.
		if (state.currentCategory != ItemViewCategoryEnum.KIT) {
			return
		}

		// When the selected item is not among the category's items, the first one is selected
		// instead, and the store update runs onChange again. An empty category list skips this
		// step and draws the current item.
		if (!state.categoryItems.isEmpty() && !state.categoryItems.contains(state.item)) {
			store.dispatch(GarageSelectItem(state.categoryItems[0].id))
			return
		}

		buyButton.show()

		itemName.text = state.item.fullName

		itemOldPrice.text = state.purchaseData.priceWithoutDiscount.toString()
		itemPrice.text = state.purchaseData.priceWithDiscount.toString()

		itemOldPrice.visibleOrGone(state.purchaseData.isDiscounted)
		// The flag is OR-ed in, so redraws keep the strike-through without toggling it.
		itemOldPrice.paintFlags = itemOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

		buyButton.setPurchaseData(state.purchaseData)

		createTable()
		state.kitItems?.forEach { (kitItem, garageItem) ->
			var name = "${garageItem.fullName}"
			if (garageItem.countable) {
				// The count suffix is added only for countable items, for example "name x3".
				name += " x${kitItem.count}"
			}
			// The row price is the undiscounted unit price times the count, so 100 and 3 give
			// "300".
			addPropertiesRow(name, "${garageItem.priceWithoutDiscount * kitItem.count}")
		}

		showNeedRankLabelIfNeed(false, state.purchaseData, buyButton)

		view.show()
	}

	private fun createTable() {
		kitItemsTableContainer.removeAllViews()
		// Emptying the container first drops the previous table and its rows before a new one is
		// inflated.
		View.inflate(activity, R.layout.garage_kit_info_table, kitItemsTableContainer)
	}

	private fun addPropertiesRow(kitItemName: String, kitItemPrice: String) {
		// Passing the grid as root attaches the new row straight away, so its cells can be found
		// in the grid by id.
		View.inflate(activity, R.layout.garage_kit_info_table_row, kitItemsTable)
		setCellText(R.id.kit_item_name, kitItemName)
		setCellText(R.id.kit_item_price, kitItemPrice)
	}

	private fun setCellText(cellId: Int, text: String) {
		with(kitItemsTable.findViewById<View>(cellId) as TextView) {
			this.text = text
			// Clear the id so the next inflated row's cell is found by the same id
			id = 0
		}
	}
}
