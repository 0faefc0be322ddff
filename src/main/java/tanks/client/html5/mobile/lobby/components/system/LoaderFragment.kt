/*
 * Shows a loading screen with an animated indicator and a message about resources still loading.
 * The lambda passed to ConnectedFragment reduces the store state to a State that holds only
 * loadingResourceCount, and onChange rewrites the message from that count. onCreateView has to run
 * before onChange, because it assigns the lateinit animation and message fields. onDestroyView
 * cancels the animation that onCreateView started.
 */
package tanks.client.html5.mobile.lobby.components.system

import android.animation.AnimatorSet
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState

import tanks.client.android.ui.extension.createLoadIndicatorAnimation
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.section.BackgroundActions
import tanks.client.html5.mobile.lobby.components.R

class LoaderFragment : ConnectedFragment<LoaderFragment.State>({ store, _ ->
    LoaderFragment.State(store.state.loadingState.loadingResourceCount)
}) {
    private lateinit var animation: AnimatorSet

    private lateinit var message: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back navigation is disabled and the background is set through store actions before the
        // layout is inflated.
        store.dispatch(NavigationActions.DisableBack)
        store.dispatch(BackgroundActions.SetBackground(R.drawable.background_image))
        return inflater.inflate(R.layout.loader, container, false).also {
            // The cast assumes the indicator image's drawable is a LayerDrawable; any other
            // drawable makes it throw.
            val indicator = (it.findViewById<ImageView>(R.id.indicator).drawable as LayerDrawable)
            animation = indicator.createLoadIndicatorAnimation()
            animation.start()
            message = it.findViewById(R.id.message)
            // The generic loading text stays visible until onChange supplies a count.
            message.setText(R.string.loader_fragment_loading_text)
        }
    }

    override fun onDestroyView() {
        animation.cancel()
        super.onDestroyView()
    }

    override fun onChange(state: State, oldState: State?) {
        val resourceCount = state.loadingResourceCount
        // A count of 3 produces loader_load_resource formatted with 3 as its argument, while zero
        // or a negative count falls back to the loader_prepare text.
        if (resourceCount > 0) {
            message.text = resources.getString(R.string.loader_load_resource, resourceCount)
        } else {
            message.setText(R.string.loader_prepare)
        }
    }

    data class State(val loadingResourceCount: Int) : RState
}
