/*
 * Hosts the lobby's child screens inside one container and swaps them as the navigation screen in
 * the store changes. The constructor lambda turns store state into State (the current screen plus
 * the sound settings), and onChange compares each new State with the previous one to decide
 * whether to switch. Screens that need data first go through FragmentDataLoader with three
 * lambdas: a request dispatch, a loaded check and a screen test. LobbySound gets its volumes on
 * every state change and on resume, starts music on resume, stops on pause and is released on
 * destroy.
 */
package tanks.client.html5.mobile.lobby.components.lobby

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.RState

import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.garage.LoadGarageItemsRequest
import tanks.client.html5.lobby.redux.navigation.NavigationActions.EnableBack
import tanks.client.html5.lobby.redux.navigation.NavigationActions.GoTo
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.NavigationRoot.Garage
import tanks.client.html5.lobby.redux.navigation.NavigationRoot.Lobby
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.lobby.redux.quests.DailyQuestAction.LoadDailyQuests
import tanks.client.html5.lobby.redux.section.BackgroundActions.SetBackground
import tanks.client.html5.lobby.redux.shop.InitShopBilling
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.garage.GarageFragment
import tanks.client.html5.mobile.lobby.components.home.HomeFragment
import tanks.client.html5.mobile.lobby.components.lootboxes.LootBoxFragment
import tanks.client.html5.mobile.lobby.components.matchmaking.BattlesFragment
import tanks.client.html5.mobile.lobby.components.news.NewsFragment
import tanks.client.html5.mobile.lobby.components.quests.QuestsFragment
import tanks.client.html5.mobile.lobby.components.quests.beginner.BeginnerQuestsFragment
import tanks.client.html5.mobile.lobby.components.settings.SettingsFragment
import tanks.client.html5.mobile.lobby.components.shop.ShopFragment

/**
 * The lambda reads the current screen and the lobby sound settings from store.state; its second
 * parameter is ignored.
 */
class LobbyFragment : ConnectedFragment<LobbyFragment.State>({ store, _ ->
    val current = store.state.screen.current
    val sound = store.state.settings.gameSettings.sound
    val lobbyMusicVolume = store.state.settings.gameSettings.lobbyMusicVolume
    val lobbySoundVolume = store.state.settings.gameSettings.lobbySoundVolume
    LobbyFragment.State(current, lobbyMusicVolume, lobbySoundVolume, sound)
}) {

    private val lobbySound = LobbySound()
    // setContent is handed over as a function reference, so fragments the loader shows would also
    // pass through the isAdded check.
    private val fragmentDataLoader = FragmentDataLoader(store, this::setContent)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup,
                              savedInstanceState: Bundle?): View? {
        // Both actions are dispatched every time the view is created, before inflating;
        // attachToRoot is false because the returned view is attached by the framework.
        store.dispatch(EnableBack)
        store.dispatch(SetBackground(R.drawable.lobby_background))
        return inflater.inflate(R.layout.lobby_fragment, container, false)
    }

    override fun onChange(state: State, oldState: State?) {
        // This runs on every change, so volume edits apply at once; it never starts music on its
        // own.
        lobbySound.init(state.lobbySoundVolume, state.lobbyMusicVolume)
        val screen = oldState?.screen
        // Checked before the comparison, so Lobby.Garage never reaches switchScreen; the
        // dispatched GoTo yields a new state that the NavigationRoot.Garage branch handles.
        if (state.screen is Lobby.Garage) {
            // The lobby's garage entry redirects to the root garage screen
            store.dispatch(GoTo(Garage()))
        } else if (state.screen != screen) {
            switchScreen(state, screen)
        }
    }

    private fun switchScreen(state: State, oldScreen: ScreenId?) {
        val screen = state.screen
        // A screen matching no branch leaves the current child fragment in place.
        when {
            screen == Lobby.Home ->
                setContent(HomeFragment())
            screen == Lobby.Settings ->
                setContent(SettingsFragment())
            screen == Lobby.Battles ->
                setContent(BattlesFragment())
            screen == Lobby.News ->
                setContent(NewsFragment())
            screen == Lobby.BeginnerQuest ->
                setContent(BeginnerQuestsFragment())
            // Unlike Shop and Garage there is no oldScreen guard, so every change between two
            // different Lobby.Quests values builds a new QuestsFragment.
            screen is Lobby.Quests ->
                fragmentDataLoader.loadDataAndShowFragment(QuestsFragment(),
                        { store.dispatch(LoadDailyQuests) },
                        { store.state.quests.isDailyQuestLoaded },
                        { it is Lobby.Quests })
            screen is NavigationRoot.Garage ->
                switchToGarage(oldScreen)
            screen is NavigationRoot.Shop ->
                if (oldScreen !is NavigationRoot.Shop) {
                    fragmentDataLoader.loadDataAndShowFragment(ShopFragment(),
                            { store.dispatch(InitShopBilling) },
                            { store.state.shop.isLoaded },
                            { it is NavigationRoot.Shop })
                }
            screen is Lobby.Lootboxes ->
                if (oldScreen !is Lobby.Lootboxes) {
                    setContent(LootBoxFragment())
                }
        }
    }

    private fun setContent(fragment: Fragment) {
        // A call made while detached is dropped, and that fragment is never shown.
        if(isAdded) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.lobby_fragment_container, fragment)
                    .commit()
        }
    }

    private fun switchToGarage(oldScreen: ScreenId?) {
        // Garage here is NavigationRoot.Garage, so moving between garage screens keeps the loaded
        // GarageFragment.
        if (oldScreen !is Garage) {
            fragmentDataLoader.loadDataAndShowFragment(GarageFragment(),
                    { store.dispatch(LoadGarageItemsRequest()) },
                    { store.state.garage.isLoaded },
                    { it is Garage })
        }
    }

    override fun onPause() {
        // Stopped before super.onPause so music ends while the fragment is still in its resumed
        // state.
        lobbySound.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Volumes are reapplied from the latest state before playing; a repeat play is ignored by
        // LobbySound's own flag.
        lobbySound.init(state.lobbySoundVolume, state.lobbyMusicVolume)
        lobbySound.playBackgroundMusic()
    }

    override fun onDestroy() {
        super.onDestroy()
        // release also calls stop, so no separate stop is needed here.
        lobbySound.release()
    }

    // sound is carried in State but is not read anywhere in this class.
    data class State(val screen: ScreenId, val lobbyMusicVolume: Float, val lobbySoundVolume: Float,
                     val sound: Boolean) : RState
}
