/*
 * Lets the user submit a promo code and shows the resulting status. The store mapper copies
 * shop.promoCode.promoCodeStatus into State, and onChange turns that into a status label. When the
 * view is created, the enter button is wired to dispatch SendPromoCodeForActivate with the typed
 * text, and then PromoCodeResetStatus is dispatched.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.android.ui.components.CornerButton
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.shop.redux.PromoCodeResetStatus
import tanks.client.html5.shop.redux.PromoCodeStatus
import tanks.client.html5.shop.redux.SendPromoCodeForActivate

class ShopPromoCodeFragment : ConnectedFragment<ShopPromoCodeFragment.State>(
        { store, props ->
            State(
                    promoCodeStatus = store.state.shop.promoCode.promoCodeStatus
            )
        }
) {

    // These lazy lookups go through the fragment's view, so they may only be first touched after
    // onCreateView has returned the inflated layout.
    private val sendPromoCodeButton : CornerButton by lazy { view.findViewById<CornerButton>(R.id.shop_promo_code_enter) }

    private val promoCodeInput : EditText by lazy { view.findViewById<EditText>(R.id.shop_promo_code_input) }
    private val promoCodeStatus : TextView by lazy { view.findViewById<TextView>(R.id.shop_promo_code_status) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.shop_promocode_fragment, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendPromoCodeButton.setOnClickListener {
            // The text is read at click time and sent exactly as typed, with no trimming or empty
            // check.
            store.dispatch(SendPromoCodeForActivate(promoCodeInput.text.toString()))
        }
        // Dispatched each time the view is created, after the click listener is attached.
        store.dispatch(PromoCodeResetStatus)
    }

    override fun onChange(state: ShopPromoCodeFragment.State, oldState: ShopPromoCodeFragment.State?) {
            // The label is hidden only for NONE. Any other status shows it, with the enum
            // constant's name as the displayed text.
            promoCodeStatus.visible(state.promoCodeStatus != PromoCodeStatus.NONE)
            promoCodeStatus.text = state.promoCodeStatus.name
    }

    data class State(
            val promoCodeStatus: PromoCodeStatus
    ) : RState
}
