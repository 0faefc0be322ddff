/*
 * Shows a fixed layout telling the user that billing is unavailable; its state mapper always
 * returns NoState, so onChange has nothing to redraw.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.NoState

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.mobile.lobby.components.R

class ShopBillingUnavailableFragment : ConnectedFragment<NoState>({ _, _ ->
    NoState
}) {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The view is not attached here; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.shop_billing_unavailable, container, false)
    }

    override fun onChange(state: NoState, oldState: NoState?) {
    }
}
