/*
 * Shows a banner fragment for event boxes that does not follow store state and only sends actions
 * to the store. Its close button hides the dialog. Its get button first navigates to the event
 * boxes shop category and then hides the dialog. While the view exists, a shine image spins
 * without end; the animator starts in onCreateView and is cancelled in onDestroyView.
 */
package tanks.client.html5.mobile.lobby.components.banners.specialoffers

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.minofen.redux.NoState

import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

import tanks.client.android.ui.animation.AnimatorHelper
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.lobby.redux.ConnectedFragment
import tanks.client.lobby.redux.dialog.DialogActions
import tanks.client.lobby.redux.navigation.NavigationActions
import tanks.client.lobby.redux.navigation.NavigationRoot

/**
 * The state mapper ignores both of its arguments and always returns NoState, so onChange has
 * nothing to react to.
 */
class EventBoxesBanner : ConnectedFragment<NoState>({ _, _ -> NoState }) {

    // Holds the running animator only between onCreateView and onDestroyView; it is null at all
    // other times.
    private var shinyAnimator: Animator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.event_boxes_banner, container, false)
        view.findViewById<View>(R.id.dialog_close_button).setOnClickListener {
            close()
        }
        view.findViewById<View>(R.id.get_button).setOnClickListener {
            // The shop navigation is dispatched before the Hide action, so the dialog closes after
            // the route change has been sent.
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(ShopCategoryEnum.EVENT_BOXES)))
            close()
        }
        val shiny = view.findViewById<View>(R.id.event_boxes_reward_shiny)
        // Passes 30 * 1000L, that is 30000, as the duration argument, and starts the animator at
        // once.
        shinyAnimator = AnimatorHelper.createInfiniteRotationAnimator(shiny, 30 * 1000L).also { it.start() }
        return view
    }

    override fun onDestroyView() {
        // The animator never ends on its own, so it must be cancelled here; setting the field to
        // null drops the reference to the old view.
        shinyAnimator?.cancel()
        shinyAnimator = null
        super.onDestroyView()
    }

    override fun onChange(state: NoState, oldState: NoState) {}

    private fun close() {
        store.dispatch(DialogActions.Hide)
    }

}
