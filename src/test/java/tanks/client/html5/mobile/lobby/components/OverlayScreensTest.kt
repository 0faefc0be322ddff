package tanks.client.html5.mobile.lobby.components

import alternativa.engine3d.gles.core.GraphicsQuality
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import com.obraro.mobile.start.StartSupport
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordStatus
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.friends.FriendsSection
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.settings.SettingsCategory
import tanks.client.html5.lobby.redux.settings.SettingsChangeCategory
import tanks.client.html5.lobby.redux.settings.HUDSize

/**
 * The overlays (chat, friends, dialogs), the settings pages and the log-in form in the app's own
 * activity, after the client has started and the game-server stand-in has opened the entrance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class OverlayScreensTest : LobbyScreensHost() {

    @Test
    fun theChatStartsHiddenAndItsCloseButtonClosesIt() {
        startActivity()
        val chat = activity.findViewById<View>(R.id.chat_close_button).parent as View
        assertFalse(chat.isShown)

        store.dispatch(ChatActions.Open)
        idle(500)
        assertTrue(chat.isShown)
        activity.findViewById<View>(R.id.chat_close_button).performClick()
        idle(500)
        assertFalse(store.state.chatState.open)
        assertFalse(chat.isShown)
    }

    @Test
    fun theFriendsWindowShowsTheClanAndGroupLists() {
        startActivity()
        store.dispatch(FriendsActions.Open(FriendsSection.CLAN))
        idle(100)
        assertTrue(activity.findViewById<View>(R.id.friends_list) is RecyclerView)
        store.dispatch(FriendsActions.ChangeFriendsSection(FriendsSection.GROUP))
        idle(100)
        assertTrue(activity.findViewById<View>(R.id.leave_group).isShown)
        store.dispatch(FriendsActions.Close)
        idle()
    }

    @Test
    fun everyDialogTypeOpensWithItsContent() {
        startActivity()
        listOf(DialogType.TEXT, DialogType.REWARD, DialogType.RANKUP, DialogType.APP_RATING, DialogType.TIER_REWARD,
                DialogType.DAILY_QUEST_CHANGE_VIDEO_ADS_CONFIRM).forEach { type ->
            store.dispatch(DialogActions.Show(type, "Title", buttons = mapOf(DialogButton.FIRST to "OK")))
            idle(100)
            val dialog = activity.findViewById<View>(R.id.dialog)
            assertTrue(type.name, dialog.isShown && activity.findViewById<View>(R.id.content).let { it is android.view.ViewGroup && it.childCount == 1 })
            store.dispatch(DialogActions.Hide)
            idle(100)
        }
    }

    @Test
    fun aDragToTheEndOfTheGraphicsBarSetsTheHighestQuality() {
        startActivity()
        store.dispatch(SettingsChangeCategory(SettingsCategory.GRAPHIC))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Settings))
        idle(100)
        val bar = activity.findViewById<SeekBar>(R.id.seekbar_graphics_quality)
        val y = bar.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to bar.width / 2f, MotionEvent.ACTION_UP to bar.width - 1f).forEach { (action, x) ->
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        idle()
        assertEquals(GraphicsQuality.HIGH, store.state.settings.graphicsSettings.quality)
    }

    @Test
    fun theHudSizeButtonsTickOneSizeAtATime() {
        startActivity()
        store.dispatch(SettingsChangeCategory(SettingsCategory.HUD))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Settings))
        idle(100)
        activity.findViewById<RadioButton>(R.id.settings_hud_radio_button_small).performClick()
        idle()
        assertEquals(HUDSize.SMALL, store.state.settings.controlsSettings.hudSize)
        assertEquals(listOf(false, false, true), listOf(R.id.settings_hud_radio_button_big, R.id.settings_hud_radio_button_medium,
                R.id.settings_hud_radio_button_small).map { activity.findViewById<RadioButton>(it).isChecked })
    }

    @Test
    fun aWrongPasswordShowsTheErrorOnTheLogInForm() {
        startActivity()
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Entrance.LoginByPassword))
        idle(100)
        activity.findViewById<EditText>(R.id.entrance_login_user_nick).setText("test")
        activity.findViewById<EditText>(R.id.entrance_login_user_password).setText("wrong")
        activity.findViewById<View>(R.id.entrance_login_to_user_enter_to_game).performClick()
        assertTrue(StartSupport.runUntil { store.state.loginByPassword.status == LoginByPasswordStatus.WRONG_PASSWORD })
        idle()
        val error = activity.findViewById<TextView>(R.id.entrance_login_user_not_found_error)
        assertTrue(error.isShown && error.text.isNotEmpty())
    }
}
