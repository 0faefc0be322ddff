/*
 * Shows a lobby loading screen whose only content is the animated indicator. The store is mapped
 * to NoState, so the fragment holds no data and its onChange does nothing. The animation starts in
 * onCreateView and is cancelled in onDestroyView, so it runs only while the view exists.
 */
package tanks.client.html5.mobile.lobby.components.system

import android.animation.AnimatorSet
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.minofen.redux.NoState
import com.minofen.redux.RState

import tanks.client.android.ui.extension.createLoadIndicatorAnimation
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.mobile.lobby.components.R

class LobbyLoaderFragment : ConnectedFragment<NoState>({ _, _ ->
    NoState
}) {
    private lateinit var animation: AnimatorSet

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater parameter is nullable here and is force-unwrapped, so a null inflater
        // throws.
        return inflater!!.inflate(R.layout.lobby_loader, container, false).also {
            val indicator = (it.findViewById<ImageView>(R.id.indicator).drawable as LayerDrawable)
            animation = indicator.createLoadIndicatorAnimation()
            animation.start()
        }
    }

    override fun onDestroyView() {
        animation.cancel()
        super.onDestroyView()
    }

    override fun onChange(state: NoState, oldState: NoState?) {
    }

    data class State(val show: Boolean) : RState
}
