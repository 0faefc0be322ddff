/*
 * Shows the alterations (devices) for the garage item that is currently open, and lets the user
 * select one and then mount, unmount or buy it. The constructor lambda maps the store into State:
 * the current item, the devices found for its base id, and the selected alteration id. When no
 * alteration is selected, that id falls back to the installed device, and then to -1 for the
 * standard settings. On every change, onChange rebuilds the device buttons, stores the resolved
 * selection in selectedAlteration, and then refreshes the standard button, texts, mount button and
 * buy button, all of which read that field and state. Clicks only dispatch store actions, so the
 * views change on the next onChange.
 */
package tanks.client.html5.mobile.lobby.components.garage

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.annotation.SuppressLint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.components.CornerIconButton
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageSelectAlteration
import tanks.client.html5.lobby.redux.garage.ItemPurchaseData
import tanks.client.html5.lobby.redux.garage.item.device.DeviceOwningType
import tanks.client.html5.lobby.redux.garage.item.device.GarageBuyAndInsertDevice
import tanks.client.html5.lobby.redux.garage.item.device.GarageDevice
import tanks.client.html5.lobby.redux.garage.item.device.GarageInsertDevice
import tanks.client.html5.lobby.redux.garage.item.device.GarageRemoveDevice
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.garage.component.CornerPriceButton
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

@SuppressLint("ValidFragment")
class GarageWeaponAlterationsFragment : ConnectedFragment<GarageWeaponAlterationsFragment.State>({ store, _ ->
    val itemId = store.state.garage.currentItemId ?: throw RuntimeException("currentItemId is null")
    val item = store.state.garage.items.getItemById(itemId)
    /**
     * Devices are looked up by the item's baseId, not its own id.
     */
    val devices = store.state.garage.devices.getDevicesForBaseItem(item.baseId)
    /**
     * An explicit selection in the store wins. Otherwise the installed device is preselected. For
     * example, with selectAlterationId null and device 7 installed, the result is 7. With nothing
     * installed, the result stays null and becomes -1 below.
     */
    val selectAlterationId = store.state.garage.selectAlterationId
            ?: devices.firstOrNull { it.installed }?.id
    GarageWeaponAlterationsFragment.State(
        item,
        devices,
        selectAlterationId ?: -1L, // -1 stands for the standard settings
        store.state.user
    )
}) {

    data class State(
            val item: GarageItem,
            val devices: List<GarageDevice>,
            val selectAlterationId: Long, // -1 stands for the standard settings
            val user: User): RState

    internal val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)

    // Written at the start of each onChange, before the update helpers read it. It is null when
    // the standard settings are selected, or when the selected id matches no device.
    private var selectedAlteration: GarageDevice? = null

    // Each lazy lookup needs the fragment's view, so it must first be read after onCreateView; all
    // reads here happen from onChange and click handlers.
    private val alterationsContainer by lazy {
        view?.findViewById<View>(R.id.garage_item_alterations_container) as LinearLayout
    }

    // The listener is attached once, when onChange first reads this property. Selecting -1 returns
    // to the standard settings.
    private val standardAlteration by lazy {
        (view?.findViewById<View>(R.id.garage_item_alterations_standard) as CornerIconButton).apply {
            setOnClickListener {
                store.dispatch(GarageSelectAlteration(-1L))
            }
        }
    }

    private val alterationName by lazy {
        view?.findViewById<View>(R.id.alteration_name) as TextView
    }

    private val alterationDescription by lazy {
        view?.findViewById<View>(R.id.alteration_description) as TextView
    }

    private val alterationProperty by lazy {
        view?.findViewById<View>(R.id.alteration_details) as TextView
    }

    private val alterationBuyButton by lazy {
        view?.findViewById<View>(R.id.alteration_buy_button) as CornerPriceButton
    }

    private val alterationMountButton by lazy {
        view?.findViewById<View>(R.id.alteration_mount_button) as CornerButton
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        // Inflates without attaching, because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.garage_weapon_alterations, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.close_button) as ImageView).setOnClickListener { store.dispatch(NavigationActions.GoBack) }
        (view.findViewById<View>(R.id.item_name) as TextView).text = resources.getText(R.string.garage_item_alterations)
    }

    override fun onChange(state: GarageWeaponAlterationsFragment.State, oldState: GarageWeaponAlterationsFragment.State?) {
        // Keeps the first child and removes every later one, which are the device buttons added by
        // the previous onChange. Without this, each state change would append another full set of
        // buttons.
        while (alterationsContainer.childCount > 1) {
            alterationsContainer.removeViewAt(1)
        }

        // Must run before the update calls below, since they branch on this field rather than on
        // the state passed in.
        selectedAlteration = getSelectedAlteration()

        updateAlterationsButton(state)

        updateStandardAlterationButton()

        updateNameAndDescription()

        updateMountButton()

        updateBuyButton()
    }

    private fun updateNameAndDescription() {
        // The null branch also covers a selected id that no device matches.
        when (selectedAlteration) {
            null -> {
                alterationName.text = localeService.getText(R.string.garage_alteration_standard_settings)
                alterationDescription.text = localeService.getText(R.string.garage_alteration_standard_settings_description)
                alterationProperty.text = ""

            }
            else -> {
                // run is needed because selectedAlteration is a mutable property, so Kotlin cannot
                // smart-cast it inside the else branch.
                selectedAlteration?.run {
                    alterationName.text = name
                    alterationDescription.text = description
                    alterationProperty.text = property
                }
            }
        }
    }

    private fun updateAlterationsButton(state: GarageWeaponAlterationsFragment.State) {

        // Buttons are added in the order of state.devices.
        for (alteration in state.devices) {
            val button = createAlterationButton(alteration).also {
                alterationsContainer.addView(it)
            }
            // Selection and mounting combine into four states. For example, an installed device
            // that is also selected gets MOUNTED_SELECTED, while an unselected, uninstalled one
            // gets ACTIVE.
            if (alteration.id == state.selectAlterationId) {
                button.state = if (alteration.installed) CornerIconButton.State.MOUNTED_SELECTED else CornerIconButton.State.SELECTED
            } else {
                button.state = if (alteration.installed) CornerIconButton.State.MOUNTED else CornerIconButton.State.ACTIVE
            }
            // This overrides the provisional state that createAlterationButton set and redraws
            // with the final one.
            button.update()
        }
    }

    private fun updateBuyButton() {
        // A null type means no device is selected. The button becomes INVISIBLE, so it still keeps
        // its layout space.
        when (selectedAlteration?.deviceOwnType) {
            null -> alterationBuyButton.visibility = View.INVISIBLE
            DeviceOwningType.NOT_OWNED -> {
                // The flags are computed against the current user. For example, a discounted price
                // of 500 with 400 crystals gives isAvailableByCrystals false. The premium check
                // applies only to premium alterations; any other alteration passes it.
                selectedAlteration?.let { alteration ->

                    val purchaseData = ItemPurchaseData(
                        priceWithoutDiscount = alteration.priceWithoutDiscount,
                        priceWithDiscount = alteration.priceWithDiscount,
                        discountInPercent = alteration.discountInPercent,
                        isAvailableByCrystals = alteration.priceWithDiscount <= state.user.crystals,
                        isAvailableByRank = alteration.minRank <= state.user.normalizedRank,
                        minRank = alteration.minRank,
                        isAvailableByPremium = if (alteration.isPremium) {
                            state.user.hasPremium
                        } else {
                            true
                        }
                    )
                    alterationBuyButton.show()
                    alterationBuyButton .setOnClickListener {
                        // The purchase runs only after the user confirms in the dialog, using the
                        // discounted price.
                        ConfirmBuyDialogBuilder.openBuyConfirmDialog(
                                activity.applicationContext,
                                localeService.getText(R.string.purchase_confirm),
                                alteration.name,
                                purchaseData.priceWithDiscount,
                                {
                                    // Read at confirm time rather than when the listener was
                                    // attached, so the current mounted device is removed before
                                    // the bought one is inserted.
                                    val mountedAlteration = getMountedAlteration()
                                    if (mountedAlteration != null) {
                                        store.dispatch(GarageRemoveDevice(mountedAlteration, state.item))
                                    }
                                    store.dispatch(GarageBuyAndInsertDevice(alteration, purchaseData.priceWithDiscount, state.item.id))
                                    // After buying, the screen closes instead of waiting for the
                                    // new state.
                                    store.dispatch(NavigationActions.GoBack)
                                }
                        )
                    }
                    alterationBuyButton.setPurchaseData(purchaseData)
                }
            }
            DeviceOwningType.BOUGHT -> alterationBuyButton.hide()
        }
    }

    private fun updateMountButton() {
        when {
            // With the standard settings both selected and in use, there is nothing to do, so the
            // button shows a disabled "mounted" label.
            isSelectedStandard() && isMountStandard() -> {
                alterationMountButton.visibility = View.VISIBLE
                alterationMountButton.enable = false
                alterationMountButton.text = localeService.getText(R.string.mounted)
            }
            else -> {
                val mountedAlteration = getMountedAlteration()


                // Standard is selected but a device is installed. Clicking the button removes that
                // device, which puts the standard settings back in use.
                if (isSelectedStandard()) {
                    alterationMountButton.visibility = View.VISIBLE
                    alterationMountButton.enable = true
                    alterationMountButton.text = localeService.getText(R.string.garage_item_mount_button)

                    if (mountedAlteration != null) {
                        alterationMountButton.setOnClickListener {
                            store.dispatch(GarageRemoveDevice(mountedAlteration, state.item))
                        }
                    }
                }

                // When standard is selected this is null, so the block is skipped and the branch
                // above decides the button.
                selectedAlteration?.let { alteration ->
                    when {
                        alteration.installed -> {
                            alterationMountButton.visibility = View.VISIBLE
                            alterationMountButton.enable = false
                            alterationMountButton.text = localeService.getText(R.string.mounted)
                        }
                        else -> when (alteration.deviceOwnType) {
                            // An owned device that is not mounted can be mounted. The click
                            // removes whatever is mounted, then inserts this device, so the old
                            // and new devices are never installed together.
                            DeviceOwningType.BOUGHT -> {
                                alterationMountButton.visibility = View.VISIBLE
                                alterationMountButton.enable = true
                                alterationMountButton.text = localeService.getText(R.string.garage_item_mount_button)

                                alterationMountButton.setOnClickListener {
                                    if (mountedAlteration != null) {
                                        store.dispatch(GarageRemoveDevice(mountedAlteration, state.item));
                                    }
                                    store.dispatch(GarageInsertDevice(alteration, state.item));
                                }
                            }
                            // Unowned devices cannot be mounted; the buy button handles them
                            // instead.
                            DeviceOwningType.NOT_OWNED -> alterationMountButton.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
    }

    // Returns the first installed device. Null means the standard settings are in use.
    private fun getMountedAlteration(): GarageDevice? = state.devices.firstOrNull { it.installed }

    private fun getSelectedAlteration(): GarageDevice? {

        if (isSelectedStandard()) return null

        // Returns null when the stored id matches none of this item's devices.
        val findItem = state.devices.firstOrNull { it.id == state.selectAlterationId }

        return findItem
    }

    private fun updateStandardAlterationButton() {
        standardAlteration.state = getStateStandardAlteration()
        standardAlteration.update()
    }

    // The checks are ordered so the combined case is tested first. For example, standard both
    // selected and mounted gives MOUNTED_SELECTED, not just MOUNTED.
    private fun getStateStandardAlteration(): CornerIconButton.State = when {
        isSelectedStandard() && isMountStandard() -> CornerIconButton.State.MOUNTED_SELECTED
        isMountStandard() -> CornerIconButton.State.MOUNTED
        isSelectedStandard() -> CornerIconButton.State.SELECTED
        else -> CornerIconButton.State.ACTIVE
    }

    // -1 is the sentinel for the standard settings, matching the fallback in the state mapping.
    private fun isSelectedStandard() = state.selectAlterationId == -1L

    private fun createAlterationButton(alteration: GarageDevice): CornerIconButton {
        // Device buttons are built in code as squares, with both sides taken from the same
        // dimension resource.
        return CornerIconButton(view.context, null, R.style.corner_button_small_alteration).apply {
            layoutParams = ConstraintLayout.LayoutParams(getSizeAlterationButton(), getSizeAlterationButton()).apply {
                topMargin = this@GarageWeaponAlterationsFragment.resources.getDimensionPixelSize(R.dimen.garage_corner_button_small_alteration_margin_top)
            }
            background = ContextCompat.getDrawable(view.context, R.drawable.corner_button_small_bg)
            setOnClickListener {
                store.dispatch(GarageSelectAlteration(alteration.id))
            }
            // This is a provisional state that updateAlterationsButton overwrites right after
            // creation.
            state = if (alteration.installed) CornerIconButton.State.SELECTED else CornerIconButton.State.ACTIVE
            // The sale marker is shown only for a non-zero discount on a device the user does not
            // own yet.
            sale = alteration.discountInPercent != 0 && alteration.deviceOwnType == DeviceOwningType.NOT_OWNED
            update()
            // The preview arrives asynchronously. The callback sets the bitmap and redraws, so the
            // button first shows without its icon.
            alteration.previewImage.loadImageFromUIThread {
                iconBitmap = it.data
                update()
            }
        }
    }

    private fun isMountStandard(): Boolean {
        // True when no device is installed, which also holds for an empty device list.
        return state.devices.none { it.installed }
    }

    private fun getSizeAlterationButton(): Int {
        return resources.getDimensionPixelSize(R.dimen.garage_corner_button_small_alteration_size)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the selection means the next opening falls back to the installed device, or to
        // standard, instead of reusing this selection.
        store.dispatch(GarageSelectAlteration(null))
    }
}
