/*
 * Shows the skins owned for the garage item that is open and lets the player select and mount one.
 * The constructor lambda maps the store into State. It needs currentItemId, gets the skins from
 * ownedSkins, and picks the selected skin in this order: the explicit selection, then the mounted
 * skin, then the item itself. onViewCreated builds one button per skin plus a standard button
 * keyed by the item. onChange repaints the buttons, the name and description, and the mount button
 * from State. Clicking a skin dispatches GarageSelectSkin, and destroying the view clears the
 * selection by dispatching a null id.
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

import com.minofen.redux.Dispatchable
import com.minofen.redux.RState

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.components.CornerIconButton
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageItemsState
import tanks.client.html5.lobby.redux.garage.GarageSelectSkin
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

@SuppressLint("ValidFragment")
class GarageSkinsFragment(ownedSkins: (GarageItemsState) -> List<GarageItem>,
                          private val skinMountAction: (GarageItem, GarageItem) -> Dispatchable<*>): ConnectedFragment<GarageSkinsFragment.State>({ store, props ->
    val currentItemId = store.state.garage.currentItemId ?: throw RuntimeException("currentItemId is null")
    val item = store.state.garage.items.getItemById(currentItemId)
    val skins = ownedSkins(store.state.garage.items)
    // Without an explicit selection, the mounted skin is selected, otherwise the item itself
    val selectedSkinId  = store.state.garage.selectedSkinId ?: skins.firstOrNull { it.isMountedSkin(item) }?.id ?: currentItemId
    /**
     * When the fallback picks currentItemId, selectedSkin is the item itself, which isStandardSkin
     * treats as the standard skin.
     */
    val selectedSkin = store.state.garage.items.getItemById(selectedSkinId)

    State(item, skins, selectedSkin, store.state.user)
}) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.garage_skins, container, false)
    }

    private val localeService: LocaleService by ServiceDelegate(LocaleService::class, null)

    private val skinsContainer by lazy {
        view?.findViewById<View>(R.id.garage_item_skins_container) as LinearLayout
    }
    private val standardSkinButton by lazy {
        (view?.findViewById<View>(R.id.garage_item_skins_standard) as CornerIconButton).apply {
            setOnClickListener {
                // Selecting the item's own id is how the standard skin gets chosen.
                store.dispatch(GarageSelectSkin(this@GarageSkinsFragment.state.item.id))
            }
        }
    }

    private val skinName by lazy {
        view?.findViewById<View>(R.id.skin_name) as TextView
    }

    private val skinDescription by lazy {
        view?.findViewById<View>(R.id.skin_description) as TextView
    }

    // Keys are the item, standing for the standard button, plus each owned skin. The map is filled
    // only in onViewCreated from the skins known at that time.
    private var skinButtons = mutableMapOf<GarageItem, CornerIconButton>()

    private val skinMountButton: CornerButton by lazy {
        view?.findViewById<View>(R.id.skin_mount_button) as CornerButton
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.findViewById<View>(R.id.close_button) as ImageView).setOnClickListener {
            store.dispatch(NavigationActions.GoBack)
        }

        (view.findViewById<View>(R.id.item_name) as TextView).text = resources.getText(R.string.garage_item_skin)
        // Registering the item as a key lets updateSkinButtonsState paint the standard button like
        // any other skin.
        skinButtons[state.item] = standardSkinButton

        state.skins.forEach {
            val skinButton = createSkinButton(it)
            skinsContainer.addView(skinButton)
            skinButtons[it] = skinButton
        }
    }

    override fun onChange(state: State, oldState: State?) {
        updateSkinButtonsState(state)
        updateNameAndDescription()

        // Disabled while the selected skin is already mounted, so the same mount can't be
        // dispatched again.
        skinMountButton.enable = !isSkinMounted()

        skinMountButton.text = localeService.getText(if (isSkinMounted()) R.string.mounted else R.string.garage_item_mount_button)

        // The listener is set again on each change so a click sends the selectedSkin and item from
        // this state.
        skinMountButton.setOnClickListener {
            store.dispatch(skinMountAction(state.selectedSkin, state.item))
        }
    }

    private fun isSkinMounted(item: GarageItem = state.selectedSkin): Boolean {
        // The standard skin counts as mounted when no other skin is mounted
        if (isStandardSkin(item)) {
            // For example, with no skins this returns true; with skins A and B where B is mounted,
            // it returns false.
            return state.skins.any().not() || state.skins.all { !it.isMountedSkin(state.item) }
        }

        // For a real skin, the mounted status comes from the skin's own check against the open
        // item.
        return item.isMountedSkin(state.item)
    }

    // The standard skin is the item itself, matched by id.
    private fun isStandardSkin(item: GarageItem = state.selectedSkin): Boolean {
        return item.id == state.item.id
    }

    private fun updateNameAndDescription() {
        if (isStandardSkin(state.selectedSkin)) {
            skinName.text = localeService.getText(R.string.garage_skin_standard_settings)
            skinDescription.text = localeService.getText(R.string.garage_skin_standard_settings_description)
        } else {
            skinName.text = state.selectedSkin.name
            skinDescription.text = state.selectedSkin.description
        }
    }

    // Two flags pick one of four states: selected and mounted gives MOUNTED_SELECTED, selected
    // only gives SELECTED, mounted only gives MOUNTED, and neither gives ACTIVE.
    private fun updateSkinButtonsState(state: State) {
        skinButtons.forEach {
            val skin = it.key
            val isMounted = isSkinMounted(skin)
            val button = it.value

            if (skin == state.selectedSkin) {
                if (isMounted) {
                    button.state = CornerIconButton.State.MOUNTED_SELECTED
                } else {
                    button.state = CornerIconButton.State.SELECTED
                }
            } else {
                if (isMounted) {
                    button.state = CornerIconButton.State.MOUNTED
                } else {
                    button.state = CornerIconButton.State.ACTIVE
                }
            }

            button.update()
        }
    }

    private fun createSkinButton(skin: GarageItem): CornerIconButton {
        // Called from onViewCreated, once the inflated layout exists.
        val skinButton = CornerIconButton(view.context, null, R.style.corner_button_small_alteration)

        val skinButtonLayoutParams = ConstraintLayout.LayoutParams(getSizeAlterationButton(), getSizeAlterationButton())
        skinButtonLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.garage_corner_button_small_alteration_margin_top)
        skinButton.layoutParams = skinButtonLayoutParams

        skinButton.background = ContextCompat.getDrawable(view.context, R.drawable.corner_button_small_bg)

        skinButton.setOnClickListener {
            store.dispatch(GarageSelectSkin(skin.id))
        }

        // The first state comes from skin.mounted, and the next onChange repaints it through
        // isSkinMounted.
        skinButton.state = if (skin.mounted) CornerIconButton.State.SELECTED else CornerIconButton.State.ACTIVE

        // The sale badge shows only for a running discount on a skin not yet owned. For example,
        // currentDiscount 0.2 on an unowned skin gives true.
        skinButton.sale = skin.discount.currentDiscount != 0f && !skin.owned

        skinButton.update()

        // The preview loads asynchronously, and the callback sets the bitmap and redraws the
        // button.
        skin.preview.loadImageFromUIThread {
            skinButton.iconBitmap = it.data
            skinButton.update()
        }

        return skinButton
    }

    private fun getSizeAlterationButton(): Int {
        return resources.getDimensionPixelSize(R.dimen.garage_corner_button_small_alteration_size)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the selection makes the next opening fall back to the mounted skin in the state
        // lambda.
        store.dispatch(GarageSelectSkin(null))
    }

    // Snapshot built by the constructor lambda and passed to onChange. user is carried along but
    // not read in this fragment.
    data class State(
            val item: GarageItem,
            val skins: List<GarageItem>,
            val selectedSkin: GarageItem,
            val user: User
    ): RState
}
