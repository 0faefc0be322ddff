/*
 * Builds a warning dialog for the purchase-of-upgrades special offer, with a caution-marked text,
 * a title and two buttons. The close button removes that offer from the dialog back stack and then
 * hides the dialog, while the back button and the close action only hide it. The state type is
 * NoState, so onChange has nothing to react to.
 */
package tanks.client.html5.mobile.lobby.components.banners.specialoffers

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.minofen.redux.NoState
import tanks.client.android.ui.spannable.insertImages
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.lobby.redux.dialog.DialogActions
import tanks.client.lobby.redux.dialog.DialogType

class PurchaseOfUpgradesOfferCloseWarningFragment :
    SpecialOfferFragment<NoState>({ _, _ -> NoState }) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // insertImages swaps the leading "<img>" marker for the caution drawable, and the spaces
        // after the marker keep the icon apart from the localized text.
        setContent(R.layout.purchase_of_upgrades_special_offer_close_warning)
            .findViewById<TextView>(R.id.close_warning_2)
            .text = insertImages(
            "<img>   ${localizationService.getText(R.string.one_time_offer_close_warning_2)}",
            requireContext(),
            arrayOf("<img>" to R.drawable.caution),
            1.6f
        )

        setTitle(R.string.one_time_offer_title)

        setButtons(R.layout.purchase_of_upgrades_special_offer_close_warning_buttons)
            .apply {
                findViewById<View>(R.id.close_button).setOnClickListener {
                    // The offer is removed from the back stack before the dialog is hidden, and
                    // the back button below skips this removal.
                    store.dispatch(
                        DialogActions.DeleteFromBackStack(DialogType.SO_PURCHASE_OF_UPGRADES)
                    )
                    store.dispatch(DialogActions.Hide)
                }

                findViewById<View>(R.id.back_button).setOnClickListener {
                    store.dispatch(DialogActions.Hide)
                }
            }

        setCloseAction {
            store.dispatch(DialogActions.Hide)
        }

        // The base onViewCreated runs only after the content, title, buttons and close action are
        // set.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onChange(state: NoState, oldState: NoState?) {
    }
}
