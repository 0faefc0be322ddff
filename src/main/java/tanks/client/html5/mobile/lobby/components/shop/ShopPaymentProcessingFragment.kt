/*
 * Shows the shop's payment-processing screen, whose only live content is a looping load indicator.
 * The store state is mapped to NoState, so there is nothing to render on change. The animation
 * starts as soon as the layout is inflated and is cancelled in onDestroyView before the superclass
 * tears the view down.
 */
package tanks.client.html5.mobile.lobby.components.shop

import android.animation.AnimatorSet
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.minofen.redux.NoState
import com.minofen.redux.RState

import tanks.client.android.ui.extension.createLoadIndicatorAnimation
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.mobile.lobby.components.R

class ShopPaymentProcessingFragment : ConnectedFragment<NoState>(
        { _, _ -> NoState }
) {

    // Assigned in onCreateView and read in onDestroyView, so it relies on onCreateView having run
    // first.
    private lateinit var animation: AnimatorSet

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.shop_payment_processing, container, false).apply {
            val indicator = findViewById<ImageView>(R.id.indicator)
            // The indicator's drawable must be a LayerDrawable or this cast throws. The qualified
            // this is needed because inside apply a bare animation would resolve to the View's own
            // animation property.
            this@ShopPaymentProcessingFragment.animation = (indicator.drawable as LayerDrawable).createLoadIndicatorAnimation().also { it.start() }
        }
    }

    override fun onDestroyView() {
        animation.cancel()
        super.onDestroyView()
    }

    data class State(val show: Boolean) : RState


    // NoState carries no data, so there is nothing to update here.
    override fun onChange(state: NoState, oldState: NoState?) {
    }

}
