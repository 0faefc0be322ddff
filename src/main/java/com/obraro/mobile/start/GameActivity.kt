/*
 * Hosts the game in one activity driven by the store. The constructor lambda maps the store's
 * state to a State holding the top screen kind and the background resource. Given the new and old
 * State, onChange sets the background only when its resource changes and swaps the screen fragment
 * only when the kind changes. Overlays are added once in onCreate. Foreground, back presses and
 * system UI requests go to the store or the window.
 */
package com.obraro.mobile.start

import android.app.Fragment
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.minofen.redux.RState
import com.obraro.mobile.R
import tanks.client.html5.lobby.redux.ConnectedActivity
import tanks.client.html5.lobby.redux.dialog.CustomDialogActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogType
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.lobby.redux.shop.CreateBillingManager
import tanks.client.html5.mobile.hud.BattleFragment
import tanks.client.html5.mobile.lobby.components.UIActivityService
import tanks.client.html5.mobile.lobby.components.battleresult.BattleResultFragment
import tanks.client.html5.mobile.lobby.components.chat.ChatFragment
import tanks.client.html5.mobile.lobby.components.dialog.CustomDialogFragment
import tanks.client.html5.mobile.lobby.components.dialog.DialogFragment
import tanks.client.html5.mobile.lobby.components.friends.FriendsFragment
import tanks.client.html5.mobile.lobby.components.lobby.LobbyFragment
import tanks.client.html5.mobile.lobby.components.tutorial.TutorialHintsFragment
import tanks.client.html5.mobile.lobby.components.entrance.EntranceFragment
import tanks.client.html5.mobile.lobby.components.eula.EULAFragment
import tanks.client.html5.mobile.lobby.components.matchmaking.MatchmakingWaitDialogFragment
import tanks.client.html5.mobile.lobby.components.notification.NotificationFragment
import tanks.client.html5.mobile.lobby.components.system.LoaderFragment
import tanks.client.html5.mobile.lobby.components.system.SystemMessageFragment

/**
 * The launcher: shows one fragment for the top-level screen of the store, the overlays that show
 * and hide themselves from their own state, and the background the screens set.
 */
class GameActivity : ConnectedActivity<GameActivity.State>({ old ->
    State(topOf(state.screen.current, state.battleStatistics.inBattle(), old?.top), state.background.resourceId)
}) {
    // Each kind maps to exactly one fragment in screenFragment. That `when` is exhaustive, so a
    // new kind needs a branch there and a case in topOf.
    enum class Top { LOADER, MESSAGE, ENTRANCE, LOBBY, BATTLE_RESULT, BATTLE }

    // onChange compares each field with the previous State's separately, so a background change
    // never rebuilds the screen fragment.
    data class State(val top: Top, val background: Int) : RState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.game_activity)
        UIActivityService.configure(::hideSystemUI, ::hideSystemNavigationButtons)
        store.dispatch(CreateBillingManager(this))
        val overlays = fragmentManager.beginTransaction()
        // The dialog comes last, so that it shows above the other overlays; a notification shows
        // above the chat and friends windows, the lobby hints below them.
        listOf(EULAFragment(), MatchmakingWaitDialogFragment(), TutorialHintsFragment(), ChatFragment(), FriendsFragment(),
                NotificationFragment(), CustomDialogFragment(), DialogFragment())
                .forEach { overlays.add(R.id.overlay_container, it) }
        // When the activity is recreated, the fragment manager restores the overlays it had. The
        // transaction is therefore left uncommitted, which avoids adding a second copy of each
        // overlay.
        if (savedInstanceState == null) overlays.commit()
    }

    override fun onChange(state: State, oldState: State?) {
        if (state.background != oldState?.background) {
            // The first call has no old State, so its null background differs from any Int and the
            // background is always set.
            findViewById<View>(R.id.game_root).setBackgroundResource(state.background)
        }
        if (state.top != oldState?.top) {
            // replace removes the current screen fragment and adds a freshly built one. Anything
            // the old fragment held is gone after a change of kind.
            fragmentManager.beginTransaction().replace(R.id.screen_container, screenFragment(state.top)).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the activity visible in the store. onPause clears the flag before the base class
        // pauses.
        store.dispatch(NavigationActions.SetForeground(true))
    }

    override fun onPause() {
        store.dispatch(NavigationActions.SetForeground(false))
        super.onPause()
    }

    /** Back closes the dialog that shows (the topmost), as its close does; without one it goes back. */
    override fun onBackPressed() {
        // The checks run in order: the standard dialog, then the custom dialog, then navigation.
        // One back press handles only the first of these that applies.
        val dialog = store.state.dialogState
        when {
            dialog.type != DialogType.NONE -> {
                // Only a dialog showing a close button gets its listener called with CLOSE, as if
                // the button were tapped, with the window's root view. The dialog is hidden either
                // way.
                if (dialog.isCloseButtonShow) dialog.onClickListener(DialogButton.CLOSE, window.decorView)
                store.dispatch(DialogActions.Hide)
            }
            store.state.customDialogState.type != CustomDialogType.NONE -> store.dispatch(CustomDialogActions.Hide)
            else -> store.dispatch(NavigationActions.GoBack)
        }
    }

    private fun screenFragment(top: Top): Fragment = when (top) {
        Top.LOADER -> LoaderFragment()
        Top.MESSAGE -> SystemMessageFragment()
        Top.ENTRANCE -> EntranceFragment()
        Top.LOBBY -> LobbyFragment()
        Top.BATTLE_RESULT -> BattleResultFragment()
        Top.BATTLE -> BattleFragment()
    }

    private fun hideSystemUI() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun hideSystemNavigationButtons() {
        // With immersive sticky, a swipe shows the navigation bar briefly before it hides again.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    // topOf lives in the companion because the lambda is a superclass constructor argument and
    // cannot call instance members. Its branches are tried in order, so System.Message matches
    // MESSAGE before the general System branch.
    companion object {
        /**
         * The lobby fragment switches the lobby, garage and shop screens itself; in a battle the
         * battle fragment shows the garage and shop in its own panel. Any other screen keeps the
         * fragment shown.
         */
        fun topOf(screen: ScreenId, inBattle: Boolean, old: Top?): Top = when (screen) {
            is NavigationRoot.System.Message, is NavigationRoot.System.UpdateApplicationDialog -> Top.MESSAGE
            is NavigationRoot.System -> Top.LOADER
            is NavigationRoot.Entrance -> Top.ENTRANCE
            is NavigationRoot.Battle -> Top.BATTLE
            is NavigationRoot.Garage, is NavigationRoot.Shop, is NavigationRoot.Shop.ShopItemInfo ->
                if (inBattle) Top.BATTLE else Top.LOBBY
            is NavigationRoot.Lobby -> Top.LOBBY
            is NavigationRoot.BattleResult -> Top.BATTLE_RESULT
            else -> old ?: Top.LOADER
        }
    }
}
