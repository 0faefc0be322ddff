/*
 * Shows a pulsing highlighter over the on-screen element of the current lobby tutorial hint. The
 * store mapper picks the hint. onChange moves the active-element callback from the old hint's UI
 * to the new one. updateCurrentTutorialElement then subscribes to view updates of a shown element,
 * and updateHighlighterLocation centres the highlighter on that view and starts or stops the
 * animator. Storage init is dispatched in onCreateView, and callbacks and the hint service are
 * cleared in onDestroyView.
 */
package tanks.client.html5.mobile.lobby.components.tutorial

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.minofen.redux.RState
import com.minofen.redux.ReduxFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.navigation.Screen
import tanks.client.html5.lobby.redux.tutorialHints.InitTutorialStorageData
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.lobby.redux.tutorialHints.TutorialHint
import tanks.client.html5.mobile.lobby.components.R

class TutorialHintsFragment : ReduxFragment<TutorialHintsFragment.State, TOState>({ store, _ ->
    val hintsState = store.state.tutorialHints
    // The first available hint in priority order, once the tutorial storage is initialised
    val currentHint = if (hintsState.init) TutorialHint.priorityOrder.firstOrNull { it.isAvailable(store.state) } else null
    /**
     * Because screen is part of this data class, two states with the same hint but different
     * screens are not equal.
     */
    State(currentHint, store.state.screen)
}) {

    data class State(
            val currentHint: TutorialHint?,
            val screen: Screen
    ) : RState

    private lateinit var highlighter: ViewGroup
    private lateinit var animator: TutorialHintAnimator
    // This is the only element whose view-updated callback is set, so at most one element moves
    // the highlighter.
    private var currentElement: TutorialElement? = null
    // Reused as the out-parameter of getGlobalVisibleRect, so no Rect is allocated per update.
    private val temporaryRect = Rect()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Until this init completes, the mapper yields no hint.
        store.dispatch(InitTutorialStorageData)
        return inflater.inflate(R.layout.fragment_tutorial_hints, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        highlighter = view.findViewById(R.id.highlighter)
        val highlighterImage = view.findViewById<ImageView>(R.id.highlighter_image)
        animator = TutorialHintAnimator(highlighter, highlighterImage)
        // Starts GONE; later hides use INVISIBLE, so the layout size stays known.
        highlighter.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Detaches the hint UI callback before the views and animator it would drive are torn
        // down.
        state.currentHint?.let { TutorialHintService.getHintUI(it).setOnActiveElementChangedCallback(null) }
        super.onDestroyView()
        TutorialHintService.clear()
    }

    override fun onChange(state: State, oldState: State?) {
        if (oldState?.currentHint != state.currentHint) {
            // Runs only when the hint changed; for the same hint, the callback is simply replaced
            // below.
            oldState?.currentHint?.let { TutorialHintService.getHintUI(it).setOnActiveElementChangedCallback(null) }
        }
        if (state.currentHint != null) {
            val hintUI = TutorialHintService.getHintUI(state.currentHint)
            hintUI.setOnActiveElementChangedCallback {
                updateCurrentTutorialElement(it)
            }
            // Applies the current active element now, rather than waiting for the callback.
            updateCurrentTutorialElement(hintUI.getActiveElement())
        } else {
            clearCurrentElement()
            updateHighlighterLocation(null)
        }
        LobbyTutorialStatistics.onActiveHint(state.currentHint)
    }

    private fun updateCurrentTutorialElement(activeElement: TutorialElement?) {
        clearCurrentElement()

        if (activeElement != null) {
            val elementView = activeElement.getElementView()
            // An element without a view, or whose view is not shown, gets no callback, so it never
            // positions the highlighter.
            if (elementView != null && elementView.isShown) {
                currentElement = activeElement
                activeElement.setOnViewUpdatedCallback {
                    updateHighlighterLocation(it)
                }
            }
        } else {
            updateHighlighterLocation(null)
        }
    }

    private fun clearCurrentElement() {
        currentElement?.clearOnViewUpdatedCallback()
        currentElement = null
    }

    private fun updateHighlighterLocation(view: View?) {
        if (view == null) {
            highlighter.visibility = View.INVISIBLE
            animator.stop()
            return
        }
        // Returns false when the view has no visible area on screen, which hides the highlighter.
        if (view.getGlobalVisibleRect(temporaryRect)) {
            // Starts the animator only on the transition to visible, so repeated position updates
            // don't restart it.
            if (highlighter.visibility != View.VISIBLE) {
                highlighter.visibility = View.VISIBLE
                animator.start()
            }
            // Centres on the rect using the layout width: a rect centreX of 300 and a width of 120
            // give x = 240.
            highlighter.x = temporaryRect.centerX() - highlighter.layoutParams.width * .5f
            highlighter.y = temporaryRect.centerY() - highlighter.layoutParams.height * .5f
        } else {
            highlighter.visibility = View.INVISIBLE
            animator.stop()
        }
    }
}
