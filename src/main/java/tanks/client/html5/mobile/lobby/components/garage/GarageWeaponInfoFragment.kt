/*
 * Renders the weapon version of the garage tank-part info panel and sets up its alterations corner
 * button on each state change for the WEAPON category. The button shows a gear icon until a device
 * preview image loads for the item's composite group. Clicking it first requests device loading
 * for the current item, then navigates to the weapon alterations screen.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.resources.types.ImageResource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.garage.models.item.relativeproperties.RelativeProperties

import tanks.client.android.ui.components.CornerIconButton
import tanks.client.android.ui.extension.hide
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.item.device.GarageLoadDevicesIfNotLoaded
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

class GarageWeaponInfoFragment : GarageTankPartsInfoFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.garage_weapon_info, container, false)
        // The panel is inflated hidden, and nothing in this class makes it visible.
        view.hide()

        return view
    }

    /**
     * Looks up the existing button rather than building one, and installs a fresh click listener
     * on every call, which replaces the previous one.
     */
    private fun createAlterationButton(): CornerIconButton = (view?.findViewById<View>(R.id.garage_item_alterations_1) as CornerIconButton).apply {
        setOnClickListener {
            // Reads the fragment state at click time, not the item captured when the listener was
            // attached.
            store.dispatch(GarageLoadDevicesIfNotLoaded(this@GarageWeaponInfoFragment.state.currentItem))
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage.WeaponAlterations()))
        }
    }

    override fun onChange(state: State, oldState: State?) {
        // Other categories skip everything, including the superclass update.
        if (state.currentCategory != ItemViewCategoryEnum.WEAPON) return

        super.onChange(state, oldState)

        val garageItem = state.currentItem

        val alterationButton = createAlterationButton().apply {
            // Resetting to the gear keeps the previous weapon's bitmap from showing while the new
            // preview loads.
            iconBitmap = null
            iconRes = R.drawable.ic_gear
        }

        getDevicePreview(garageItem)?.loadImageFromUIThread {
            // Drops a preview that arrives after the selection has moved to a different item.
            if (this@GarageWeaponInfoFragment.state.currentItem.id != garageItem.id) return@loadImageFromUIThread
            alterationButton.iconBitmap = it.data
            alterationButton.update()
        }

        val buttonState = getState(garageItem)
        alterationButton.state = buttonState
        // Unowned items never show a sale mark, even when deviceSale is true.
        alterationButton.sale =
            if (buttonState == CornerIconButton.State.DISABLED) false
            else garageItem.deviceSale
        alterationButton.update()
    }

    /**
     * Returns the first non-null devicePreview among the composite item's members, or null if none
     * has one.
     */
    private fun getDevicePreview(currentItem: GarageItem): ImageResource? {
        store.state.garage.items
            .getCompositeItemById(currentItem.id)
            .items.forEach { item -> item.devicePreview?.let { return it } }
        return null
    }

    private fun getState(currentItem: GarageItem) = if (currentItem.owned) CornerIconButton.State.ACTIVE else CornerIconButton.State.DISABLED

    /**
     * Maps a property to pentabar slots 1 to 5; any other property gives 0.
     */
    override fun getIndexPentabarToProperty(properties: RelativeProperties): Int = when (properties) {
        RelativeProperties.BURST_DAMAGE -> 1
        RelativeProperties.DPS -> 2
        RelativeProperties.FIRE_RATE -> 3
        RelativeProperties.RANGE -> 4
        RelativeProperties.COMPLEXITY -> 5
        else -> 0
    }
}
