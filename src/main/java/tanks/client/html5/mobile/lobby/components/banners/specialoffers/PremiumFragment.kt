/*
 * Shows the premium pack as a time-limited offer. The layout is set first, then a title with a
 * subtitle. When the store holds an offer, the timer is set (only if the offer has an end time),
 * and the contents and price are filled.
 */
package tanks.client.html5.mobile.lobby.components.banners.specialoffers

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import tanks.client.html5.lobby.redux.specialoffer.SpecialOffer
import tanks.client.html5.mobile.lobby.components.R

@SuppressLint("ValidFragment")
class PremiumFragment(isShownFromBanner: Boolean = false) : TimeLimitedSpecialOffer(isShownFromBanner) {
    override fun onViewCreated() {
        val content = setContent(R.layout.time_limited_premium)
        setTitle(R.string.premium_pack_title, R.string.premium_pack_subtitle)
        val specialOffer = store.state.specialOffers.specialOffer
        specialOffer?.let {
            specialOffer.endTime?.let { endTime -> setTimer(endTime) }

            initCrystalAndSupply(content, specialOffer)
            initPrice(specialOffer)
        }
    }

    /**
     * Overrides the inherited filling of contents with fixed text rather than values read from
     * specialOffer: 2500 crystals, X3 for first aid and X10 for each other supply. A change to the
     * offer's contents in the store will not show here.
     */
    override fun initCrystalAndSupply(view: View, specialOffer: SpecialOffer) {
        val crystalTextView: TextView = view.findViewById(R.id.crystal_count)
        crystalTextView.text = "2500"

        val dDTextView: TextView = view.findViewById(R.id.dd)
        dDTextView.text = "X10"
        val daTextView: TextView = view.findViewById(R.id.da)
        daTextView.text = "X10"
        val nitroTextView: TextView = view.findViewById(R.id.nitro)
        nitroTextView.text = "X10"
        val firstAidTextView: TextView = view.findViewById(R.id.first_aid)
        firstAidTextView.text = "X3"
        val mineTextView: TextView = view.findViewById(R.id.mine)
        mineTextView.text = "X10"
    }
}
