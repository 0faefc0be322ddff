/*
 * Shows the container probabilities layout and closes it when the root view is tapped. Closing
 * dispatches DialogActions.Hide through the store gateway that ServiceDelegate supplies.
 */
package tanks.client.html5.mobile.lobby.components.dialog.types

import alternativa.ServiceDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.minofen.redux.model.ReduxToModelGateway
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.lobby.redux.TOState
import tanks.client.lobby.redux.dialog.DialogActions

class ContainersProbabilitiesDialogFragment : Fragment() {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here (false), because the fragment's host attaches the returned
        // view itself.
        val root = inflater.inflate(R.layout.containers_probabilities_dialog, container, false)

        root.setOnClickListener { close() }

        return root
    }

    private fun close() {
        gateway.dispatch(DialogActions.Hide)
    }

}
