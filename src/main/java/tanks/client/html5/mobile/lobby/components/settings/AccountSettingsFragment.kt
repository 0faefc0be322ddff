/*
 * Shows account settings without mapped state. It inflates the accounts layout, makes the logout
 * button dispatch a logout action, and makes the privacy link open the privacy URL in a viewing
 * activity.
 */
package tanks.client.html5.mobile.lobby.components.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.minofen.redux.NoState

import tanks.client.html5.lobby.redux.entrance.EntranceAction
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.eula.EULALinks

class AccountSettingsFragment : AbstractSettingsFragment<NoState>( { _, _ -> NoState }) {
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion throws if the inflater is null or inflate returns null.
        val root=inflater?.inflate(R.layout.settings_accounts,container,false)!!
        // The safe call sets the listener only when a logout button is found in the layout.
        root.findViewById<ImageView >(R.id.logout_button)?.setOnClickListener {
            store.dispatch(EntranceAction.Logout)
        }
        root.findViewById<View>(R.id.eula_privacy_link).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(EULALinks.privacyLink)))
        }
        return root
    }
}
