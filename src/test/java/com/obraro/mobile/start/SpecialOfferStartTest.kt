package com.obraro.mobile.start

import android.view.ViewGroup
import android.widget.TextView
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.dialog.CustomDialogType

/**
 * The home's time-limited offers against the stand-in: the offer's button (its time from the user's
 * first entry) opens the starter pack with its countdown, which closes; the discount card shows; the
 * home's banner shows the offer at its shop item's price and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class SpecialOfferStartTest : StartsAgainstStandIn() {
    @Test
    fun theOfferOpensWithItsCountdownAndTheCardShows() {
        val steps = BattleSteps("offer-device")
        val store = steps.store
        assertTrue(steps.runUntil { store.state.specialOffers.specialOffer != null })
        assertTrue(store.state.specialOffers.specialOffer!!.endTime!! - System.currentTimeMillis() in 47 * 3_600_000L..48 * 3_600_000L)
        assertTrue(steps.runUntil { steps.activity.findViewById<ViewGroup>(R.id.cards_container).childCount == 1 })
        assertTrue(steps.runUntil { steps.activity.findViewById<TextView?>(R.id.price)?.text?.toString() == "4.99 EUR" })
        steps.tap(R.id.dialog_close_button)
        assertTrue(steps.runUntil { store.state.bannerOnMainScreenState.bannerForDisplay == null })

        steps.tap(R.id.time_limited_special_offer_icon)
        assertTrue(steps.runUntil { steps.activity.findViewById<TextView?>(R.id.timer)?.text?.isNotBlank() == true })
        steps.tap(R.id.banner_background)
        assertTrue(steps.runUntil { store.state.customDialogState.type == CustomDialogType.NONE })
    }
}
