/*
 * Shows the third page of the rank-up dialog, which lists the garage items the player can now use.
 * The selector builds State from rankUpDialogState, and init decides right away whether the dialog
 * is shown at all. If there are no items, init closes the flow; otherwise it shows a dialog with
 * one accept button. onCreateView and onViewCreated bind the message and the item container.
 * onChange then inflates a garage row for each item, and tapping a row opens that item in the
 * garage and closes the dialog.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources
import alternativa.osgi.service.locale.LocaleService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.android.ui.extension.inflate
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.RankUpDialogActions
import tanks.client.html5.lobby.redux.garage.GarageSelectItem
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.garage.DisplayedItemCategories
import tanks.client.html5.mobile.lobby.components.garage.items.GarageItem
import tanks.client.html5.mobile.lobby.components.garage.items.GarageItemViewDataHandler

class RankUpDialogPart3 : ConnectedFragment<RankUpDialogPart3.State>(
        { store, _ ->
            // only items of displayed categories, ordered by their position
            val categories = DisplayedItemCategories.categories.map { it.category }
            /**
             * For example, items in displayed categories at positions 3 and 1 come out in the
             * order 1, 3, and items in any other category are dropped before being mapped to
             * GarageItem.
             */
            State(
                    availableItems = store.state.rankUpDialogState.availableItems
                            .filter { it.itemViewCategory in categories }
                            .sortedBy { it.position }
                            .map { info ->
                                GarageItem(info.garageItemId, info.category, info.itemViewCategory, info.preview, info.name, info.modificationIndex, true, info.mounted, false, false, 0, 0, emptyList(), null, false, true)
                            }
            )
        }
){

    // Container that onChange fills with one inflated garage row per available item.
    private lateinit var itemList: ViewGroup
    private lateinit var message: TextView

    private val soundResources by ServiceDelegate<UiSoundResources>()
    private val localeService by ServiceDelegate<LocaleService>()

    init {
        // With nothing to show, the dialog is closed at once through the same completion path the
        // button uses, so the rank-up is still marked as shown.
        if (state.availableItems.isEmpty()) {
            rankUpDialogComplete()
        } else {
            // The title is taken from the current dialogState, and there is a single FIRST button
            // with the gold style whose click completes the rank-up flow.
            store.dispatch(DialogActions.Show(DialogType.RANKUP, store.state.dialogState.title, buttons = mapOf(DialogButton.FIRST to localeService.getText(R.string.rankup_dialog_accepted)), styles = mapOf(DialogButton.FIRST to R.style.gold_text_corner_button), onButtonClick = { _,_ -> rankUpDialogComplete()}))
        }
    }

    // Shared by the button, the empty case and row clicks: it first marks the rank-up dialog as
    // shown and then hides the dialog.
    private fun rankUpDialogComplete() {
        store.dispatch(RankUpDialogActions.RankUpDialogShown())
        store.dispatch(DialogActions.Hide)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.rankup_dialog_part_3, container, false).apply {

                message = findViewById(R.id.message)
                itemList = findViewById(R.id.items_block)
            }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        message.setText(localeService.getText(R.string.rankup_dialog_unblocked_items_title))
    }

    override fun onChange(state: State, oldState: State?) {
        state.availableItems.forEach { item ->
            val garageItemView = itemList.inflate(R.layout.garage_list_item)
            (garageItemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The 6dp margin on both sides spaces the rows inside the dialog.
                marginStart = resources.getDimensionPixelSize(R.dimen.dp6)
                marginEnd = resources.getDimensionPixelSize(R.dimen.dp6)
            }
            (garageItemView as ViewGroup).layoutTransition = null
            // The horizontal separator of the garage row is hidden in this dialog.
            garageItemView.findViewById<View>(R.id.garage_item_horizontal_sep_line).visibility = View.GONE

            GarageItemViewDataHandler(garageItemView).update(item)
            // A tap selects the item, moves navigation to the garage on the item's view category,
            // closes the dialog and plays the click sound.
            garageItemView.setOnClickListener {
                store.dispatch(GarageSelectItem(item.itemId))
                store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(item.viewCategory)))
                rankUpDialogComplete()
                soundResources.getOrCreate(R.raw.mouse_click).play()
            }
        }
    }

    data class State(val availableItems: List<GarageItem>) : RState
}
