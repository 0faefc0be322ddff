/*
 * Shows the battle tutorial overlay: a pop-up hint message, a frags counter, a tutorial-complete
 * banner and a skip button. Each store state is mapped by storeToState into a State. onChange
 * compares it with the previous State so that only the parts that differ are redrawn, and a null
 * previous State makes the counter and banner set up from scratch. The helpers read the fragment's
 * current state when they run, so animation end callbacks pick up the latest values. Skipping goes
 * through a yes/cancel text dialog, and confirming it sends statistics and dispatches the
 * completion action.
 */
package tanks.client.html5.mobile.hud.message

import alternativa.ServiceDelegate
import alternativa.tanks.battle.tutorial.statistics.TutorialStatisticsSender

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway

import projects.tanks.battlefield.hud.R

import tanks.client.android.ui.animation.AnimatorHelper
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.TextDialogActions

/**
 * Passes storeToState to ConnectedFragment as the function that builds this fragment's State from
 * the store.
 */
class BattleTutorialFragment : ConnectedFragment<BattleTutorialFragment.State>(Companion::storeToState) {

    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate(ReduxToModelGateway::class, null)

    private val messageRoot: View by lazyView(R.id.message_root)

    private val messageText: TextView by lazyView(R.id.message_text)

    private val fragsRoot: View by lazyView(R.id.frags_root)

    private val fragsText: TextView by lazyView(R.id.frags_text)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_battle_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The skip button opens a confirmation dialog rather than ending the tutorial directly.
        view.findViewById<View>(R.id.btnSkipTutorial)
                .setOnClickListener({ showSkipDialog() })
        // The completion backdrop consumes every touch it gets, so while it is shown taps do not
        // pass through to the views beneath it.
        view.findViewById<View>(R.id.tutorial_complete_bg)
                .setOnTouchListener(OnViewCreatedTouchListener)
    }

    private fun showSkipDialog() {
        // Title and body are joined with a blank line into the single text the text dialog shows.
        val message = resources.getString(R.string.tutorial_skip_title) + "\n\n" + resources.getString(R.string.tutorial_skip_message)
        // The dialog text is configured before the Show action is dispatched.
        gateway.dispatch(TextDialogActions.Configure(message = message))
        gateway.dispatch(
                DialogActions.Show(
                        type = DialogType.TEXT,
                        buttons = mapOf(
                                DialogButton.FIRST to resources.getString(R.string.yes),
                                DialogButton.SECOND to resources.getString(R.string.cancel)
                        ),
                        onButtonClick = { button, _ ->
                            if (button == DialogButton.FIRST) {
                                // Statistics are sent before the completion action is dispatched.
                                TutorialStatisticsSender.onTutorialSkip()
                                gateway.dispatch(BattleTutorialActions.CompleteTutorial())
                            }
                        }
                )
        )
    }

    override fun onChange(state: State, oldState: State?) {
        // On the first call oldState is null, so a non-null message shows at once and a null one
        // skips this entirely.
        if (state.message != oldState?.message) {
            updateMessage(state, oldState)
        }

        val showFragsCounter = state.showFragsCounter
        // A null oldState forces this update and the two below, so the first render sets these
        // views from the initial State.
        if (oldState == null || showFragsCounter != oldState.showFragsCounter) {
            udpateFragsCounterVisibility()
        }

        val fragsCount = state.fragsCount
        // The text is rebuilt when either number changes, e.g. fragsCount going from 2 to 3 with a
        // max of 5.
        if (oldState == null ||
                (fragsCount != oldState.fragsCount || state.maxFragsCount != oldState.maxFragsCount)) {
            updateFragsCount()
        }

        val showTutorialCompleteMessage = state.showTutorialCompleteMessage
        if (oldState == null || showTutorialCompleteMessage != oldState.showTutorialCompleteMessage) {
            showTutorialCompleteMessage()
        }
    }

    private fun updateMessage(state: State, oldState: State?) {
        // Only a message appearing where there was none pops in directly. A changed text (e.g. "A"
        // to "B") or a cleared one goes through hideMessage, which fades the old text out first.
        if (state.message != null && oldState?.message == null) {
            showMessage()
        } else {
            hideMessage()
        }
    }

    private fun hideMessage() {
        // Fades out over 300 ms, then hides the root and calls showMessage, which shows whatever
        // message is current at that moment and does nothing if it is now null.
        ObjectAnimator.ofFloat(messageRoot, "alpha", 1f, 0f).apply {
            addListener(AnimatorHelper.AnimatorEndListener {
                messageRoot.visibility = View.GONE
                showMessage()
            })
            duration = 300L
            start()
        }
    }

    private fun showMessage() {
        // Reads the fragment's current state, not the State onChange received, so a call delayed
        // by the fade-out shows the latest text.
        val message = state.message
        if (message != null) {
            messageRoot.visibility = View.VISIBLE
            messageText.setText(message)

            // Pops in from 30% scale with an overshoot, after a 100 ms delay.
            val alpha = ObjectAnimator.ofFloat(messageRoot, "alpha", 0f, 1f)
            val scaleX = ObjectAnimator.ofFloat(messageRoot, "scaleX", 0.3f, 1f)
            val scaleY = ObjectAnimator.ofFloat(messageRoot, "scaleY", 0.3f, 1f)
            AnimatorSet().apply {
                playTogether(alpha, scaleX, scaleY)
                duration = 300L
                interpolator = OvershootInterpolator()
                startDelay = 100
                start()
            }
        }
    }

    private fun udpateFragsCounterVisibility() {
        if (state.showFragsCounter) {
            fragsRoot.visibility = View.VISIBLE
            // Only showing is animated; hiding is immediate.
            ObjectAnimator.ofFloat(fragsRoot, "alpha", 0f, 1f)
                    .apply {
                        duration = 300L
                        start()
                    }
        } else {
            fragsRoot.visibility = View.GONE
        }
    }

    private fun updateFragsCount() {
        // The format string receives fragsCount and then maxFragsCount, e.g. 3 and 10.
        fragsText.setText(
                resources.getString(
                        R.string.tutorial_battle_frags,
                        state.fragsCount,
                        state.maxFragsCount
                )
        )
    }

    private fun showTutorialCompleteMessage() {
        // This local messageRoot is the completion banner's root and shadows the hint message
        // field.
        val messageRoot = view.findViewById<View>(R.id.tutorial_complete_root)
        if (state.showTutorialCompleteMessage) {
            messageRoot.visibility = View.VISIBLE
            val message: View = view.findViewById(R.id.tutorial_complete_message)

            val scaleX = ObjectAnimator.ofFloat(message, "scaleX", 0f, 1f)
            val scaleY = ObjectAnimator.ofFloat(message, "scaleY", 0f, 1f)
            // The backdrop fades only to 0.7 alpha, so the battle stays partly visible while the
            // message grows from zero size over 1 s.
            val alpha = ObjectAnimator.ofFloat(view.findViewById<View>(R.id.tutorial_complete_bg), "alpha", 0f, .7f)
            AnimatorSet().apply {
                playTogether(scaleX, scaleY, alpha)
                duration = 1000L
                start()
            }
        } else {
            messageRoot.visibility = View.GONE
        }
    }

    /**
     * A copy of the store's tutorial fields that onChange compares field by field against the
     * previous copy.
     */
    data class State(
            val isTutorialActive: Boolean = false,
            val showTutorialCompleteMessage: Boolean = false,
            val message: String? = null,
            val showFragsCounter: Boolean = false,
            val fragsCount: Int = 0,
            val maxFragsCount: Int = 0
    ) : RState

    companion object {
        /**
         * Builds a fresh State from battleTutorialState on every call; prevState is not read.
         */
        fun storeToState(store: Store<TOState>, prevState: State?): State {
            with(store.state.battleTutorialState) {
                return State(
                        isTutorialActive = isTutorialActive,
                        message = message,
                        showFragsCounter = showFragsCounter,
                        fragsCount = fragsCount,
                        maxFragsCount = maxFragsCount,
                        showTutorialCompleteMessage = showTutorialCompleteMessage
                )
            }
        }
    }
}

/**
 * Consumes every touch event it receives by returning true, without acting on it.
 */
private object OnViewCreatedTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
