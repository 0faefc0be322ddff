/*
 * Shows the follow-up for a low app rating. onCreateView resizes the shared dialog block, inflates
 * a header into the dialog root and dispatches a dialog with a single close button. It then
 * returns the fragment's own content layout. Clicking the button reports the dialog as shown and
 * removes the header again.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minofen.redux.RState
import tanks.client.android.ui.extension.inflate
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.home.AppRatingActions
import tanks.client.html5.mobile.lobby.components.R

/**
 * The selector ignores the store and always yields the same State object, so there is no state for
 * this fragment to react to.
 */
class AppRatingBadResultDialog : ConnectedFragment<AppRatingBadResultDialog.State>({ _, _ -> State }) {
    private lateinit var dialogHeader: View
    private val localeService: LocaleService by ServiceDelegate()
    // The lookup runs on first use, in onCreateView, so the activity must already contain the
    // dialog view. The button handler reuses the same group to remove the header.
    private val dialogRoot: ViewGroup by lazy {
        activity.findViewById(R.id.dialog) as ViewGroup
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Dimension resources are in pixels, and toInt drops any fractional part.
        val dialogBlock = activity.findViewById(R.id.dialog_block) as ViewGroup
        (dialogBlock.layoutParams).height = resources.getDimension(R.dimen.dp235).toInt()
        (dialogBlock.layoutParams).width = resources.getDimension(R.dimen.dp480).toInt()

        // The header is added above the shared dialog and removed again when the dialog closes
        dialogHeader = dialogRoot.inflate(R.layout.app_rating_dialog_header)
        // The title is not set here; the dialog keeps whatever title is already in the dialog
        // state.
        store.dispatch(DialogActions.Show(
                type = DialogType.APP_RATING,
                title = store.state.dialogState.title,
                buttons = mapOf(DialogButton.FIRST to localeService.getText(R.string.app_rating_bad_result_close_button)),
                styles = mapOf(DialogButton.FIRST to R.style.gold_text_corner_button),
                onButtonClick = { _, _ ->
                    store.dispatch(AppRatingActions.AppRatingDialogShown)
                    dialogRoot.removeView(dialogHeader)
                }))
        
        return inflater.inflate(R.layout.app_rating_bad_result_dialog, container, false)
    }

    // This is a no-op, because State never changes.
    override fun onChange(state: State, oldState: State?) {}

    object State : RState
}
