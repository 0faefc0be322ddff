/*
 * Fills the medium pack offer screen from the offer held in the store. It inflates the layout and
 * sets the title, then sets the timer when the offer has an end time, fills crystals, supplies and
 * price through the inherited helpers, and loads a paint preview image. When the store holds no
 * offer, nothing past the title is filled.
 */
package tanks.client.html5.mobile.lobby.components.banners.specialoffers

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import tanks.client.html5.lobby.redux.specialoffer.SpecialOffer
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

@SuppressLint("ValidFragment")
class MediumTimePackFragment(isShownFromBanner: Boolean = false) : TimeLimitedSpecialOffer(isShownFromBanner) {
    override fun onViewCreated() {
        val content = setContent(R.layout.time_limited_medium_pack)
        setTitle(R.string.medium_pack_title)
        val specialOffer = store.state.specialOffers.specialOffer
        specialOffer?.let {
            specialOffer.endTime?.let { endTime -> setTimer(endTime) }

            initCrystalAndSupply(content, specialOffer)
            initPrice(specialOffer)

            initPaintPreview(content, specialOffer)
        }
    }

    private fun initPaintPreview(content: View, specialOffer: SpecialOffer) {
        val imageView = content.findViewById<ImageView>(R.id.special_offer_paint_preview)
        // The preview is looked up by the offer's itemId among the shop items. If the item is
        // absent or has no preview URL, the image view keeps whatever the layout gives it.
        store.state.shop.shopItems.items[specialOffer.itemId]?.run {
            this.previewImageURL?.let {
                it.loadImageFromUIThread { resource ->
                    imageView.setImageBitmap(resource.data)
                }
            }
        }
    }
}
