package tanks.client.html5.mobile.lobby.components.banners.specialoffers

import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.storage.StorageService
import alternativa.resources.types.ImageResource

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState

import java.util.concurrent.TimeUnit

import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.banner.AndroidBannerType

import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.lobby.redux.ConnectedFragment
import tanks.client.lobby.redux.banners.Banner
import tanks.client.lobby.redux.dialog.DialogActions
import tanks.client.lobby.redux.dialog.DialogType
import tanks.client.lobby.redux.specialoffer.SpecialOffer
import tanks.client.lobby.redux.specialoffer.SpecialOfferAction

class SpecialOfferHomeScreenButtonFragment :
    ConnectedFragment<SpecialOfferHomeScreenButtonFragment.State>({ store, _ ->
        State(
            specialOffer = store.state.specialOffers.specialOffer,
            bannerForDisplay = store.state.bannerOnMainScreenState.bannerForDisplay,
            kitFullPreview = store.state.specialOffers.kitFullData?.previewTank
        )
    }) {

    data class State(
        val specialOffer: SpecialOffer?,
        val bannerForDisplay: Banner?,
        val kitFullPreview: ImageResource?
    ) : RState

    private val localStorage by ServiceDelegate(StorageService::class, null)
    private val timeUnitService by ServiceDelegate(TimeUnitService::class, null)

    private val specialOfferIcon by lazyView<ImageView>(R.id.time_limited_special_offer_icon)
    private val specialOfferIconBg by lazyView<ImageView>(R.id.time_limited_special_offer_icon_bg)
    private val specialOfferTimer by lazyView<TextView>(R.id.time_limited_special_offer_timer)
    private val specialOfferRedPoint by lazyView<ImageView>(R.id.time_limited_special_offer_red_point)

    private val timer by lazy { ProgressTimerController(
        { time -> specialOfferTimer.text = getTimerString(time) },
        { hide() }
    ) }

    // Holds what differs per banner type: the dialog to open, how to fill the icon, and whether
    // the icon background shows.
    private data class SpecialOfferButtonData(
        val bannerType: AndroidBannerType,
        val dialogType: DialogType,
        val iconSetter: (ImageView) -> Unit,
        val isShowBg: Boolean = false
    )

    // Returns null for any banner type not listed here, and onChange then keeps the button hidden.
    private fun getTimeLimitedSpecialOfferData(bannerType: AndroidBannerType): SpecialOfferButtonData? {
        return when (bannerType) {
            AndroidBannerType.BEGINNER_STARTER_PACK -> SpecialOfferButtonData(
                bannerType = AndroidBannerType.BEGINNER_STARTER_PACK,
                dialogType = DialogType.SO_STARTER_PACK,
                iconSetter = { img ->
                    img.setImageResource(R.drawable.time_limited_special_offer_starter_pack_icon)
                }
            )
            AndroidBannerType.PREMIUM_SPECIAL_OFFER -> SpecialOfferButtonData(
                bannerType = AndroidBannerType.PREMIUM_SPECIAL_OFFER,
                dialogType = DialogType.SO_PREMIUM_PACK,
                iconSetter = { img ->
                    img.setImageResource(R.drawable.time_limited_special_offer_premium_pack_icon)
                }
            )
            AndroidBannerType.MEDIUM_TIME_PACK -> SpecialOfferButtonData(
                bannerType = AndroidBannerType.MEDIUM_TIME_PACK,
                dialogType = DialogType.SO_MEDIUM_TIME_PACK,
                iconSetter = { img ->
                    val buttonIcon = state.specialOffer?.buttonIcon
                    if (buttonIcon != null) {
                        // The server-supplied icon loads asynchronously. The bundled drawable is
                        // used only when the offer has no buttonIcon.
                        buttonIcon.loadImageFromUIThread { resource ->
                            img.setImageBitmap(resource.data)
                        }
                    } else {
                        img.setImageResource(R.drawable.time_limited_special_offer_medium_time_pack_icon)
                    }
                }
            )
            AndroidBannerType.PROGRESS_OFFER -> SpecialOfferButtonData(
                bannerType = AndroidBannerType.PROGRESS_OFFER,
                dialogType = DialogType.SO_PROGRESS,
                iconSetter = { img ->
                    img.setImageResource(R.drawable.time_limited_special_offer_progress_icon)
                }
            )
            // Only this type shows the icon background. When kitFullPreview is null, no image is
            // set on the icon.
            AndroidBannerType.KIT_FULL_OFFER -> SpecialOfferButtonData(
                bannerType = AndroidBannerType.KIT_FULL_OFFER,
                dialogType = DialogType.SO_KIT_FULL,
                iconSetter = { img ->
                    state.kitFullPreview?.loadImageFromUIThread { resource ->
                        img.setImageBitmap(resource.data)
                    }
                },
                isShowBg = true
            )
            else -> null
        }
    }

    // Converts milliseconds to whole seconds, dropping the remainder, before formatting. For
    // example, 90500 ms becomes 90 seconds.
    internal fun getTimerString(timeToEnd: Long): String {
        return timeUnitService.formatTime(
            TimeUnit.MILLISECONDS.toSeconds(timeToEnd).toInt()
        )
    }

    internal fun hide() {
        specialOfferIcon.visibility = View.GONE
        specialOfferRedPoint.visibility = View.GONE
        specialOfferIconBg.visibility = View.GONE
        specialOfferTimer.visibility = View.GONE
    }

    override fun onChange(state: State, oldState: State?) {
        // Resetting every view first means a missing offer or an unsupported banner type leaves
        // the whole button hidden, with no red point or timer left over from an earlier offer.
        hide()
        state.specialOffer?.let { specialOffer ->
            getTimeLimitedSpecialOfferData(specialOffer.bannerType)?.let { specialOfferData ->
                specialOfferIcon.visibility = View.VISIBLE
                // The red point shows unless the accounts storage holds true under the offer's
                // itemId. The false default marks an offer with no stored flag as unseen.
                if (!localStorage.accountsStorage.getBoolean(specialOffer.itemId.toString(), false)) {
                    specialOfferRedPoint.visibility = View.VISIBLE
                }
                specialOfferIconBg.visibleOrGone(specialOfferData.isShowBg)
                specialOfferData.iconSetter(specialOfferIcon)
                // The listener is replaced on every change, so a click always opens the dialog for
                // the current offer and reports that offer's banner type.
                specialOfferIcon.setOnClickListener {
                    store.dispatch(DialogActions.Show(specialOfferData.dialogType))
                    store.dispatch(SpecialOfferAction.SendEventStatisticsOpeningSpecialOffers(specialOffer.bannerType))
                }
                specialOffer.endTime?.let { endTime ->
                    specialOfferTimer.visibility = View.VISIBLE
                    // This passes the milliseconds left until endTime. For example, an endTime
                    // 60000 ms after now passes 60000.
                    timer.startDown(endTime.toLong() - System.currentTimeMillis())
                }
            }
        }
    }

    // attachToRoot is false because the fragment's container adds the returned view itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.special_offer_home_screen_button, container, false)
}
