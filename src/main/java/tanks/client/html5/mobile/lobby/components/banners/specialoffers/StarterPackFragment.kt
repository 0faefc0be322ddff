package tanks.client.html5.mobile.lobby.components.banners.specialoffers

import android.annotation.SuppressLint
import tanks.client.html5.mobile.lobby.components.R

@SuppressLint("ValidFragment")
class StarterPackFragment(isShownFromBanner: Boolean = false) : TimeLimitedSpecialOffer(isShownFromBanner) {
    override fun onViewCreated() {
        val view = setContent(R.layout.time_limited_starter_pack)
        setTitle(R.string.starter_pack_fragment_header)
        val specialOffer = store.state.specialOffers.specialOffer
        // The timer and contents are filled only when the store holds an offer; the timer is set
        // only when the offer has an endTime.
        specialOffer?.let {
            specialOffer.endTime?.let { endTime -> setTimer(endTime) }

            initCrystalAndSupply(view, specialOffer)
            initPrice(specialOffer)
        }
    }
}
