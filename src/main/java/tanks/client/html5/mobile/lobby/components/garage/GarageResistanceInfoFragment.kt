/*
 * Shows the garage info screen for a resistance item and lets the player mount, unmount, upgrade
 * or buy it. The constructor lambda builds a State from the store's current garage item, and
 * onChange redraws the screen from it: name, modification progress bars, properties table and
 * button visibility. onChange does nothing unless the current category is RESISTANCE. Button
 * clicks dispatch store actions. The mount button starts a slot-selection mode with an animated
 * arrow, and every later onChange leaves that mode again. The view is inflated hidden and shown at
 * the end of onChange.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageItemBought
import tanks.client.html5.lobby.redux.garage.GarageResistanceMountReady
import tanks.client.html5.lobby.redux.garage.GarageResistanceUnMount
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.garage.component.CornerPriceButton
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import kotlin.math.floor

class GarageResistanceInfoFragment : GarageItemInfoFragment<GarageResistanceInfoFragment.State>({ store, state ->
	val currentId = store.state.garage.currentItemId ?: throw RuntimeException("currentItemId is null")
	val compItem = store.state.garage.items.getCompositeItemById(currentId)
	/**
	 * isZeroModule is true when the composite item is not a modification item; onChange then shows
	 * the short name instead of the full name.
	 */
	GarageResistanceInfoFragment.State(
		store.state.garage.currentCategory,
		compItem.current,
		compItem.anyMounted,
		store.state.garage.items.getPurchaseData(currentId, 1),
		compItem.nextItem != null,
		compItem.current.upgradeableParams.isFullUpgraded,
		compItem.current.upgradeableParams.isUpgrading,
		!compItem.isModificationItem)
}) {

	data class State(
		val currentCategory: ItemViewCategoryEnum,
		val currentItem: GarageItem,
		val isMounted: Boolean,
		val purchaseData: ItemPurchaseData,
		val hasNextItem: Boolean,
		val isFullUpgraded: Boolean,
		val isUpgrading: Boolean,
		val isZeroModule: Boolean
	) : RState

	private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)

	// Each lazy lookup resolves on first access; if the view is null at that point, the cast
	// throws.
	private val mountButton by lazy { view?.findViewById<View>(R.id.mount_button) as CornerButton }
	private val unMountButton by lazy { view?.findViewById<View>(R.id.unmount_button) as CornerButton }
	private val upgradeButton by lazy { view?.findViewById<View>(R.id.upgrade_button) as CornerButton }
	private val buyButton by lazy { view?.findViewById<View>(R.id.purchase_button) as CornerPriceButton }
	private val infoButton by lazy { view?.findViewById<View>(R.id.info_button) as View }

	private val selectSlotLabel by lazy { view?.findViewById<View>(R.id.select_resistance_slot_to_mount_label) as View }

	// Looked up on every access: the table is re-inflated by createTable()
	private val itemsTable: GridLayout
		get() = view?.findViewById<View>(R.id.garage_protection_items) as GridLayout
	// Cached safely because createTable only replaces this container's children, never the
	// container itself.
	private val tableContainer by lazy { view?.findViewById<View>(R.id.garage_protection_container) as ViewGroup }

	// Maps modification indices 0 to 3 to their progress bars; getProgressViewByModification
	// rejects any other index.
	private val modificationToProgress by lazy {
		mapOf(
			0 to view!!.findViewById<View>(R.id.m0_progress) as ProgressBar,
			1 to view!!.findViewById<View>(R.id.m1_progress) as ProgressBar,
			2 to view!!.findViewById<View>(R.id.m2_progress) as ProgressBar,
			3 to view!!.findViewById<View>(R.id.m3_progress) as ProgressBar
		)
	}

	// Full value of each bar; bars for modifications below the current one are set to it.
	private val MAX_VALUE_PROGRESS_BAR = 10

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
		// Starts hidden so the empty layout is never visible before the first onChange fills it
		// in.
		val view = inflater.inflate(R.layout.garage_resistance_info, container, false)
		view.hide()
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		mountButton.setOnClickListener {
			toReadyToMountResist()
		}
		unMountButton.setOnClickListener {
			// Uses the item from the latest state, not the one that existed when the listener was
			// set.
			store.dispatch(GarageResistanceUnMount(state.currentItem))
		}
		upgradeButton.setOnClickListener {
			store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.CompositeItemUpgrades()))
		}
		buyButton.setOnClickListener {
			// purchase runs only from the dialog's confirm callback.
			ConfirmBuyDialogBuilder.openBuyConfirmDialog(
				activity.applicationContext,
				localeService.getText(R.string.purchase_confirm),
				state.currentItem.fullName,
				state.purchaseData.priceWithDiscount,
				{ purchase() }
			)
		}

		infoButton.hide()
	}

	private fun toReadyToMountResist() {
		// Enters slot-selection mode: the mount, buy and upgrade buttons are hidden while the
		// label and arrow are shown.
		store.dispatch(GarageResistanceMountReady(true))
		selectSlotLabel.show()
		val arrow = selectSlotLabel.findViewById<ImageView>(R.id.select_arrow)
		animateArrow(arrow)
		mountButton.hide()
		buyButton.hide()
		upgradeButton.hide()
	}

	// Restarts itself on end until the animation is cancelled in onChange
	private fun animateArrow(arrow: View) {
		// Each pass first resets the arrow to x = 0, then queues the next pass from its end
		// action, so it loops until cancelled.
		arrow.animate().withStartAction { arrow.translationX = 0f }
			.withEndAction { animateArrow(arrow) }.start()
	}

	private fun purchase() {
		// Records the purchase, then navigates back to item info for the item's category.
		store.dispatch(GarageItemBought(state.currentItem, 1, state.purchaseData.priceWithDiscount))
		store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.ItemInfo(state.currentItem.category)))
	}

	override fun onChange(state: State, oldState: State?) {
		if (state.currentCategory != ItemViewCategoryEnum.RESISTANCE) return
		// Any state change ends slot-selection mode started by toReadyToMountResist.
		store.dispatch(GarageResistanceMountReady(false))
		selectSlotLabel.hide()

		// Cancelling ends the pass without running its end action, which breaks the animateArrow
		// loop.
		selectSlotLabel.findViewById<ImageView>(R.id.select_arrow).animate().cancel()

		(view!!.findViewById<View>(R.id.item_name) as TextView).text = if (state.isZeroModule) state.currentItem.name else state.currentItem.fullName
		(view!!.findViewById<View>(R.id.garage_protection_description) as TextView).text = state.currentItem.description

		showUpgrades(state.currentItem)

		val upgradeParams = state.currentItem.upgradeableParams
		// The mount button is shown only for an owned, unmounted item that has at least one
		// property; for example, an owned but mounted item shows only the unmount button.
		val notShowProtectionProperties = state.isMounted || !state.currentItem.owned || state.currentItem.upgradeableParams.properties.isEmpty()
		mountButton.visibleOrGone(!notShowProtectionProperties)
        unMountButton.visibleOrGone(state.isMounted)
		upgradeButton.visible(state.currentItem.owned)
		// Sale badge is set if any discount applies to the next step. For example, a fully
		// upgraded item with no next item gets no badge, even if it has a speed-up discount,
		// unless it is still upgrading.
		upgradeButton.sale = (
                (state.hasNextItem && state.currentItem.discount.currentDiscount > 0)
                        || (!state.isFullUpgraded && state.currentItem.upgradeableParams.upgradeDiscount > 0)
                        || (state.isUpgrading && state.currentItem.upgradeableParams.speedUpDiscount > 0))
		buyButton.setPurchaseData(state.purchaseData)
		buyButton.visible(!state.currentItem.owned)

		createTable()
		for (property in upgradeParams.properties) {
			val iconId = ProtectionIcons.garagePropertyToIconRes[property.property]
			val paramName = upgradeParams.getParams(property).name
			// The property's value at the current upgrade level, with a percent sign; a value of
			// 15 shows as "15%".
			val paramValue = property.getValue(upgradeParams.currentLevel).toString() + "%"
			// A property with no icon mapping gets resource 0, so its icon cell shows nothing.
			addPropertiesRow(iconId ?: 0, paramName, paramValue)
		}

		val isShowPropertiesBlock = !upgradeParams.properties.isEmpty()
		// Items without properties show neither the upgrade nor the buy action, and the three
		// detail blocks below are hidden too.
		if (!isShowPropertiesBlock) {
			upgradeButton.hide()
			buyButton.hide()
		}
		(view?.findViewById<View>(R.id.garage_protection_resistances_container) as View).visible(isShowPropertiesBlock)
		(view?.findViewById<View>(R.id.garage_protection_container) as View).visible(isShowPropertiesBlock)
		(view?.findViewById<View>(R.id.detail_info_box) as View).visible(isShowPropertiesBlock)

		showNeedRankLabelIfNeed(state.currentItem.owned, state.purchaseData, mountButton, buyButton)

		// First reveal of the view hidden in onCreateView.
		view!!.show()
	}

	// Fills the bars up to the item's modification. Example: modificationIndex 1, levelsCount 4,
	// currentLevel 3 gives bar 0 = 10, bar 1 = floor(10 / 4.0 * 3) = 7, and bars 2 and 3 = 0.
	// Items with no modification leave the bars unchanged.
	private fun showUpgrades(item: GarageItem) {
		val modification = item.modification
		if (modification == null) return

		for (i in 0 until modification.modificationIndex) {
			getProgressViewByModification(i).progress = MAX_VALUE_PROGRESS_BAR
		}
		val modificationIndex = modification.modificationIndex
		val progressViewByModification = getProgressViewByModification(modificationIndex.toInt())

		val upgradeParams = item.upgradeableParams

		progressViewByModification.progress = floor(MAX_VALUE_PROGRESS_BAR / upgradeParams.levelsCount.toDouble() * upgradeParams.currentLevel).toInt()
		for (i in modificationIndex + 1..3) {
			getProgressViewByModification(i).progress = 0
		}
	}

	private fun getProgressViewByModification(index: Int): ProgressBar {
		// Throws IllegalArgumentException for any index outside 0 to 3.
		if (!modificationToProgress.containsKey(index)) throw IllegalArgumentException()
		return modificationToProgress[index]!!
	}

	private fun createTable() {
		// Discards rows from the previous state before inflating a fresh table; the itemsTable
		// getter then finds the new grid.
		tableContainer.removeAllViews()
		View.inflate(activity, R.layout.garage_resistance_info_table, tableContainer)
	}

	private fun addPropertiesRow(protectionIconRes: Int, protectionItem: String, protectionValue: String) {
		// Appends one row to the grid. The lookups below find the first view with each id, and the
		// ids of earlier rows were cleared, so they hit this new row.
		View.inflate(activity, R.layout.garage_resistance_info_table_row, itemsTable)

		val iconForRow = itemsTable.findViewById<View>(R.id.garage_item_protection_icon) as ImageView
		iconForRow.setImageResource(protectionIconRes)
		// Clear the id so the next inflated row's cells are found instead
		iconForRow.id = 0

		setCellText(R.id.garage_item_protection_name, protectionItem)
		setCellText(R.id.garage_item_protection_value, protectionValue)
	}

	private fun setCellText(cellId: Int, text: String) {
		val cell = itemsTable.findViewById<View>(cellId) as TextView
		cell.text = text
		// Clears the id after filling the cell, so the next row's cell with the same id is found
		// instead.
		cell.id = 0
	}
}
