package com.obraro.mobile.start

import alternativa.osgi.OSGi
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.graphics.Rect
import android.view.ViewGroup
import com.minofen.redux.Store
import com.obraro.mobile.R
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.quests.QuestsCategory
import tanks.client.html5.lobby.redux.quests.WeeklyQuestAction
import tanks.client.html5.mobile.lobby.components.quests.beginner.BeginnerStepButton
import java.time.Duration

/**
 * The quests from the start against the stand-in: home's banner shows the beginner quests' steps,
 * whose missions icon opens the window with the user's daily quests (then the challenge's battle
 * pass offer shows and closes), a finished daily and weekly quest's prize brings its crystals and score
 * (and with it, from whatever rank the user has, the next rank), a daily quest is replaced for free
 * (then no row offers a free one, and a refused replacement is answered),
 * after the video ad (which then turns the ads off, so the next one costs crystals) and for crystals,
 * and home's rank-up dialog goes from the rank through the rewards to the new garage item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = GameApplication::class, shadows = [HostedGLSurfaceView::class, HostedGLES20::class], qualifiers = "w800dp-h480dp-land")
class QuestsStartTest : StartsAgainstStandIn() {
    @Test
    fun dailyQuestsShowTheirPrizeIsTakenAndAQuestIsReplaced() {
        StartSupport.prepareDevice("quests-device", tutorialPlayed = true)
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val store = OSGi.getInstance().getService(Store::class) as Store<TOState>
        StartSupport.logInByPassword(activity, "test", "test")
        assertTrue(runUntil { store.state.screen.current is NavigationRoot.Lobby.Home && activity.findViewById<View?>(R.id.active_quests_button) != null })

        // Home's banner opens the beginner quests: each step's reward is wholly on the screen, none under the main menu.
        activity.findViewById<View>(R.id.active_event_banner).performClick()
        val steps = { activity.findViewById<ViewGroup?>(R.id.progress_container)?.let { c -> (0 until c.childCount).map(c::getChildAt).filterIsInstance<BeginnerStepButton>() } }
        val left = { IntArray(2).also { activity.findViewById<View>(R.id.missions_icon).getLocationInWindow(it) }[0] }
        assertTrue(runUntil {
            steps()?.size == 3 && steps()!!.map { it.findViewById<View>(R.id.hint) }.all { hint ->
                Rect().let { hint.getGlobalVisibleRect(it) && it.width() == hint.width && hint.width > 0 && it.left >= left() }
            }
        })

        // Its missions icon opens the quests window.
        activity.findViewById<View>(R.id.missions_icon).performClick()
        assertTrue(runUntil { store.state.dailyQuests.quests.size == 3 })
        assertEquals("Destroy 10 tanks", store.state.dailyQuests.quests[0].description)

        // The challenge's battle pass offer shows its shop item's price over a dim that takes the touches, and Close hides it.
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Quests(QuestsCategory.CHALLENGE)))
        assertTrue(runUntil { activity.findViewById<View?>(R.id.buy_battlepass_button)?.isShown == true })
        activity.findViewById<View>(R.id.buy_battlepass_button).performClick()
        assertTrue(runUntil { activity.findViewById<View?>(R.id.battlepass_info_buy_button)?.isShown == true })
        val info = activity.findViewById<ViewGroup>(R.id.custom_dialog).getChildAt(0)
        assertTrue(info.isClickable && info.width == activity.window.decorView.width)
        assertEquals("2.99 EUR", info.findViewById<android.widget.TextView>(R.id.battlepass_info_price).text.toString())
        info.findViewById<View>(R.id.dialog_close_button).performClick()
        assertTrue(runUntil { activity.findViewById<View?>(R.id.battlepass_info_buy_button) == null })
        // Back over it closes it as Close does; the quests screen stays beneath.
        activity.findViewById<View>(R.id.buy_battlepass_button).performClick()
        assertTrue(runUntil { activity.findViewById<View?>(R.id.battlepass_info_buy_button)?.isShown == true })
        activity.onBackPressed()
        assertTrue(runUntil { activity.findViewById<View?>(R.id.battlepass_info_buy_button) == null } && store.state.screen.current is NavigationRoot.Lobby.Quests)

        val user = store.state.user
        store.dispatch(DailyQuestAction.TakePrize(17001))
        assertTrue(runUntil { store.state.user.score == user.score + 150 && store.state.user.crystals >= user.crystals + 300 })
        store.dispatch(WeeklyQuestAction.TakePrize(17101))
        assertTrue(runUntil { store.state.user.rank > user.rank && store.state.rankUpDialogState.showRankUpDialogAfterReturningToLobby })
        assertTrue(store.state.rankUpDialogState.availableItems.isNotEmpty())

        store.dispatch(DailyQuestAction.DoSkipQuestForFree(17002))
        // The one free replacement is used: no row offers another.
        assertTrue(runUntil { store.state.dailyQuests.quests.any { it.questId == 17006L } && store.state.dailyQuests.quests.none { it.canSkipForFree } })
        // A replacement the stand-in refuses is answered with the rows as they stand; nothing waits.
        store.dispatch(DailyQuestAction.DoSkipQuestForFree(17003))
        assertTrue(runUntil { store.state.dailyQuests.waitChangeDailyQuestId == null })
        assertTrue(store.state.dailyQuests.quests.any { it.questId == 17003L })
        store.dispatch(DailyQuestAction.DoSkipQuestForShowedAds(17003))
        assertTrue(runUntil { store.state.dailyQuests.quests.any { it.questId == 17007L } && !store.state.videoAdvertisement.isEnabled })
        val crystals = store.state.user.crystals
        store.dispatch(DailyQuestAction.DoSkipQuestForCrystals(17006, 50))
        assertTrue(runUntil { store.state.dailyQuests.quests.any { it.questId == 17008L } && store.state.user.crystals == crystals - 50 })

        // Home's rank-up dialog goes through its parts by a finger's touches, which hit only a part
        // that is laid out and shown.
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home))
        assertTrue(runUntil { activity.findViewById<View?>(R.id.rankup_container)?.hasOnClickListeners() == true })
        touch(activity.findViewById(R.id.rankup_container))
        assertTrue(runUntil { activity.findViewById<View?>(R.id.reward_list) != null })
        touch(activity.findViewById(R.id.leftButton))
        assertTrue(runUntil { activity.findViewById<ViewGroup?>(R.id.items_block)?.childCount == 1 })
    }

    /** A finger's tap at the view's centre, within two seconds: whatever lies on top there gets it. */
    private fun touch(view: View) {
        val at = IntArray(2)
        val root = view.rootView
        assertTrue(StartSupport.runUntil(Duration.ofSeconds(2)) { view.getLocationInWindow(at); view.isShown && view.width > 0 && at[0] + view.width / 2 < root.width && at[1] + view.height / 2 < root.height })
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }

    private fun runUntil(condition: () -> Boolean) = StartSupport.runUntil(condition = condition)
}
