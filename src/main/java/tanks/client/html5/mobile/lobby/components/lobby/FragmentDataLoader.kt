package tanks.client.html5.mobile.lobby.components.lobby

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import android.app.Fragment
import com.minofen.redux.Store
import platform.client.android.handler.PlatformHandler
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.mobile.lobby.components.system.LobbyLoaderFragment

class FragmentDataLoader(private val store: Store<TOState>, private val show: (fragment: Fragment) -> Unit) {
    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

    /**
     * Start data load and display loader (or data) on the show function when data loading is complete and canShow
     * function return true.
     *
     * @param fragment the fragment to be shown when data is loaded
     * @param loadData the function with initiates data loading
     * @param isLoadedFunction the function which return true when the data is loaded and false otherwise
     * @param canShow function which tells when wrapper can show loaded fragment. First parameter is current [ScreenId]
     */
    fun loadDataAndShowFragment(fragment: Fragment, loadData: () -> Unit, isLoadedFunction: () -> Boolean, canShow: (ScreenId) -> Boolean) {
        // loadData runs once per call, even if the data is already loaded. Polling never calls it
        // again.
        loadData()

        // Data that is already loaded is shown at once, without checking canShow.
        if (isLoadedFunction()) {
            show(fragment)
        } else {
            show(LobbyLoaderFragment())
            doLoad(fragment, loadData, isLoadedFunction, canShow)
        }
    }

    private fun doLoad(fragment: Fragment, loadData: () -> Unit, isLoadedFunction: () -> Boolean, canShow: (ScreenId) -> Boolean) {
        // Stops once canShow rejects the current screen, as the user has left it; coming back starts
        // a new load. Otherwise shows the fragment when the data is loaded, or checks again on the
        // ui handler in 100 ms.
        if (!canShow(store.state.screen.current))
            return
        if (isLoadedFunction())
            show(fragment)
        else
            uiHandler.postDelayed(HandlerTask { doLoad(fragment, loadData, isLoadedFunction, canShow) }, 100)
    }
}
