/*
 * Shows a one-time offer that upgrades the garage item currently selected, comparing it now and
 * after the upgrade. The constructor lambda builds State from the store: the offer's shop item,
 * the selected garage item and the billing flag. onViewCreated fills the layout. It shows the
 * item's picture and a level row plus up to two stat rows, drawn twice: once with current values
 * in white and once with the new values in green. It then shows the price and wires a click that
 * starts the purchase. onChange hides the open dialog when billing finishes.
 */
package tanks.client.html5.mobile.lobby.components.banners.specialoffers

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.minofen.redux.RState
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import tanks.client.android.ui.extension.inflate
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.shop.FormatUtils
import tanks.client.lobby.redux.dialog.DialogActions
import tanks.client.lobby.redux.dialog.DialogType
import tanks.client.lobby.redux.garage.GarageItem
import tanks.client.lobby.redux.shop.InitiatePurchaseFlow
import tanks.client.lobby.redux.shop.ShopItem
import tanks.client.lobby.redux.specialoffer.SpecialOfferAction

class PurchaseOfUpgradesOfferFragment : SpecialOfferFragment<PurchaseOfUpgradesOfferFragment.State>({ store, previousState ->
    val currentItemId = store.state.garage.currentItemId ?: throw IllegalStateException("currentItemId is null")
    PurchaseOfUpgradesOfferFragment.State(
        store.state.shop.shopItems.items[store.state.specialOffers.purchaseOfUpgradesShopItemId],
        store.state.garage.items.getItemById(currentItemId),
        store.state.shop.isBillingProcessing
    )
}) {
    companion object {
        private const val PROGRESS_BG_STROKE_WIDTH = 2
        /**
         * Candidate weapon stats; a later position here gives a stat higher priority when choosing
         * which ones to show.
         */
        private val PROPERTIES_LIST = listOf(
            ItemGarageProperty.AIMING_MODE_DAMAGE,
            ItemGarageProperty.SHAFT_ARCADE_DAMAGE,
            ItemGarageProperty.DAMAGE,
            ItemGarageProperty.DAMAGE_PER_SECOND,
            ItemGarageProperty.CRITICAL_HIT_DAMAGE,
            ItemGarageProperty.SHOT_RANGE,
            ItemGarageProperty.ISIS_HEALING_PER_SECOND,
            ItemGarageProperty.ISIS_DAMAGE,
            ItemGarageProperty.WEAPON_WEAKENING_COEFF,
            ItemGarageProperty.GAUSS_AIMING_MODE_DAMAGE
        )
        /**
         * At most two weapon stats are shown; with the level row that makes three rows, the number
         * of ids below.
         */
        private const val PROPERTIES_COUNT = 2
    }

    // Value views for rows 0..2, indexed by position in the property data list.
    private val propertyValueResIds = listOf(
            R.id.property_value_1,
            R.id.property_value_2,
            R.id.property_value_3
    )
    private val propertyNameResIds = listOf(
            R.id.property_name_1,
            R.id.property_name_2,
            R.id.property_name_3
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setContent(R.layout.purchase_of_upgrades_special_offer)
        setCloseAction {
            store.dispatch(DialogActions.Show(DialogType.SO_PURCHASE_OF_UPGRADES_CLOSE_WARNING))
        }
        // The icon is set in the callback, whenever the preview bitmap finishes loading.
        state.garageItem.preview.loadImageFromUIThread {
            view.findViewById<ImageView>(R.id.icon).setImageBitmap(it.data)
        }
        val currentLevel = state.garageItem.upgradeableParams.currentLevel
        // The offer raises the item by seven levels
        val nextLevel = currentLevel + 7
        // Both progress bars use levelsCount as their maximum, so the current and upgraded bars
        // share one scale.
        val nextMaxLevel = state.garageItem.upgradeableParams.levelsCount
        val propertiesData = getPropertiesData(state.garageItem, currentLevel, nextLevel)
        fillPropertiesName(view, propertiesData.map { it.name })
        addProperties(view.findViewById(R.id.now_container), propertiesData.map { it.currentValue }, currentLevel, nextMaxLevel,
                ContextCompat.getColor(requireContext(), R.color.white))
        addProperties(view.findViewById(R.id.will_container), propertiesData.map { it.newValue }, nextLevel, nextMaxLevel,
                ContextCompat.getColor(requireContext(), R.color.green_dirty))
        setTitle(R.string.one_time_offer_title)
        // Without a shop item the offer has no price and no click action, but the stats are still
        // shown.
        val shopItem = state.shopItem ?: return
        val price = FormatUtils.valueToString(shopItem.price, 2, false)
        // The currency name is upper-cased before the localized name is looked up.
        val currencyCode = FormatUtils.getLocalizedCurrencyName(shopItem.currencyName.toUpperCase())
        setPrice("$price $currencyCode")
        // The offer action goes out before the purchase flow starts, so both carry the same garage
        // item and shop item.
        content.setOnClickListener {
            store.dispatch(SpecialOfferAction.PurchaseOfUpgrades(state.garageItem.id))
            store.dispatch(InitiatePurchaseFlow(shopItem.id))
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // Acts only when billing goes from true to false; the first call, with no old state, is
        // ignored.
        if (oldState != null && oldState.isBillingProcessing && !state.isBillingProcessing) {
            store.dispatch(DialogActions.Hide)
        }
    }

    // Row 0 is always the level as "Mk1-<level>"; the stat rows for the item's category follow it.
    private fun getPropertiesData(item: GarageItem, currentLevel: Int, willLevel: Int): List<PropertyData> {
        val propertiesData = mutableListOf<PropertyData>()
        propertiesData.add(
                PropertyData(
                        localizationService.getText(R.string.one_time_offer_level),
                        "Mk1-$currentLevel",
                        "Mk1-$willLevel"
                )
        )
        getProperties(item).forEach {
            propertiesData.add(getParam(item, it, currentLevel, willLevel))
        }
        return propertiesData
    }

    private fun getParam(item: GarageItem, property: ItemGarageProperty, level: Int, willLevel: Int): PropertyData {
        // first throws if the item has no entry for this property, so every requested property
        // must be among upgradeableParams.properties.
        val value = item.upgradeableParams.properties.first {
            it.property == property
        }
        val params = item.upgradeableParams.getParams(value)
        return PropertyData(params.name, value.getValue(level), value.getValue(willLevel))
    }

    private fun getProperties(item: GarageItem): List<ItemGarageProperty> {
        // Armor always shows these two stats; categories other than armor and weapon get no stat
        // rows, only the level.
        if (item.category == ItemCategoryEnum.ARMOR) {
            return listOf(ItemGarageProperty.HULL_ARMOR, ItemGarageProperty.HULL_POWER)
        }
        if (item.category == ItemCategoryEnum.WEAPON) {
            // Ordered by position in PROPERTIES_LIST, last entries first
            return item.upgradeableParams.properties
                    .filter { value -> value.isVisibleInInfo }
                    .map { value -> value.property }
                    .filter { property -> PROPERTIES_LIST.contains(property) }
                    .sortedByDescending { property -> PROPERTIES_LIST.indexOf(property) }
                    .take(PROPERTIES_COUNT)
        }
        return emptyList()
    }

    private fun fillPropertiesName(view: View, names: List<String>) {
        val container = view.findViewById<ViewGroup>(R.id.properties_container)
        names.forEachIndexed { index, value ->
            container.findViewById<TextView>(propertyNameResIds[index]).text = value
        }
    }

    private fun addProperties(propertiesView: ViewGroup, properties: List<String>, progress: Int,
                              maxProgress: Int, @ColorInt propertiesValueColor: Int = -1) {
        // The progress bar and value views are looked up inside this layout, so it must be
        // inflated first.
        propertiesView.inflate(R.layout.purchase_of_upgrades_special_offer_properties)
        propertiesView.findViewById<ProgressBar>(R.id.progress).apply {
            // Scales the level to the bar's own max using float division. With max 100,
            // maxProgress 20 and level 5, the bar shows 5 × 5.0 = 25.
            this.progress = (progress * (this.max.toFloat() / maxProgress)).toInt()
            (this.background.mutate() as GradientDrawable).setStroke(
                    PROGRESS_BG_STROKE_WIDTH,
                    propertiesValueColor
            )
            this.progressTintList = ColorStateList.valueOf(propertiesValueColor)
        }

        properties.forEachIndexed { index, value ->
            val view = propertiesView.findViewById<TextView>(propertyValueResIds[index])
            view.setTextColor(propertiesValueColor)
            view.text = value
        }
    }

    data class PropertyData(val name: String, val currentValue: String, val newValue: String)

    data class State(
            val shopItem: ShopItem?,
            val garageItem: GarageItem,
            val isBillingProcessing: Boolean
    ) : RState
}
