package com.obraro.mobile.start

import android.view.View
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app rating against the stand-in: after the second box opened the server asks for it, the home
 * shows the dialog, and four stars reach the server and show the good result, whose rating button
 * goes to the store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class AppRatingStartTest : StartsAgainstStandIn() {
    @Test
    fun theRatingIsAskedAfterTheSecondBoxAndTakesItsStars() {
        server.updateUser("test", "boxesOpened", JsonPrimitive(1))
        val steps = BattleSteps("rating-device")
        steps.tap(R.id.active_lootboxes_button)
        steps.tap(R.id.open_lootbox_button)
        assertTrue(steps.runUntil { steps.store.state.appRatingState.showAppRatingDialog })

        steps.activity.onBackPressed()
        steps.tap(R.id.app_rating_star_button4, overlay = true)
        assertTrue(steps.runUntil {
            server.users["test"]!!["appRating"]?.jsonPrimitive?.content == "4" && steps.activity.findViewById<View?>(R.id.app_rating_container)?.isShown == true
        })
        steps.tap(R.id.rightButton, overlay = true)
        assertTrue(steps.runUntil { server.users["test"]!!["appRatingMarket"] != null })
    }
}
