/*
 * Shows the text dialog's message: the selector passed to ConnectedFragment copies
 * textDialogState.message into State, and onChange writes it into the fragment's view.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.minofen.redux.RState
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.mobile.lobby.components.R

class TextDialogPart : ConnectedFragment<TextDialogPart.State>(
        { store, _ ->
            State(store.state.textDialogState.message)
        }
) {

    data class State(val message: CharSequence) : RState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater
                .inflate(R.layout.text_dialog_part, container, false)

    // The view is cast to TextView, so text_dialog_part must have a TextView as its root.
    override fun onChange(state: State, oldState: State?) {
        (view as TextView).text = state.message
    }
}
