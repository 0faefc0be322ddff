/*
 * Drives the mobile lobby's side menu from a redux store. The constructor's selector reduces store
 * state to a State snapshot, and onChange reacts to each snapshot: it shows or hides the chat
 * button, swaps the back button and the logo, refreshes counters, and queues a highlight refresh
 * on the UI handler. onCreateView inflates the layout, wires one click listener per menu element
 * to run that element's action or navigation, and adds a one-shot layout listener.
 * updateCategoryButtons is reached from both paths; it slides a targeter view to the selected
 * button and marks that button as selected and disabled.
 */
package tanks.client.html5.mobile.lobby.components.lobby

import alternativa.ServiceDelegate
import alternativa.audio.service.UiSoundResources

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.minofen.redux.RState
import com.minofen.redux.Store

import platform.client.android.handler.PlatformHandler

import tanks.client.android.ui.components.GlowImage
import tanks.client.android.ui.extension.locationOnScreen as pointOnScreen
import tanks.client.android.ui.extension.visible
import tanks.client.android.ui.extension.visibleOrGone
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.mobile.lobby.components.R

/**
 * The selector builds the snapshot that onChange receives. Back is enabled only when the screen
 * flag is set and the screen stack is non-empty. Chat is available only above rank 1 and with a
 * loaded chat config, so a rank-1 user never sees the chat button.
 */
class MainMenuFragment : ConnectedFragment<MainMenuFragment.State>(
                { store, _ ->
                        with(store.state) {
                                State(
                                                screenId = screen.current,
                                                enableBack = screen.enableBack && !screen.screenStack.isEmpty(),
                                                isChatOpened = chatState.open,
                                                isChatAvailable = user.rank > 1 && chatState.config != null,
                                                unreadNewsCounter = news.unreadNewsCounter
                                )
                        }
                }
) {

    // Both services are resolved through ServiceDelegate; the UI handler is looked up under the
    // "ui" key.
    private val soundResources by ServiceDelegate(UiSoundResources::class, null)
    private val uiHandler by ServiceDelegate(PlatformHandler::class, "ui")

    // This is resolved on first access through view!!, so that first access must come after
    // onCreateView has produced the view.
    private val chatButton by lazy {
        view!!.findViewById<ImageButton>(MenuElement.CHAT.buttonId)
    }

    // Each entry ties a button and its glow to either a navigation target or a custom action. A
    // null screenId means the click does not navigate, a counter id of 0 means the entry has no
    // counter, and the default action does nothing. CHAT is the only entry that only toggles
    // state; the others only navigate.
    private enum class MenuElement(
                    val buttonId: Int,
                    val glowId: Int,
                    val screenId: ScreenId? = null,
                    val notificationCounterId: Int = 0,
                    val action: (Store<TOState>) -> Unit = {}
    ) {
        HOME(R.id.mm_home, R.id.mm_home_glow, NavigationRoot.Lobby.Home),

        BATTLES(R.id.mm_battles, R.id.mm_battles_glow, NavigationRoot.Lobby.Battles),

        GARAGE(R.id.mm_garage,R.id.mm_garage_glow, NavigationRoot.Garage()),

        NEWS(R.id.mm_news, R.id.mm_news_glow, NavigationRoot.Lobby.News, R.id.mm_news_counter),

        CHAT(
                        R.id.mm_chat,
                        R.id.mm_chat_glow,
                        action = {
                                it.dispatch(ChatActions.ChatToggleState)
                        }
        ),

        SETTINGS(R.id.mm_settings, R.id.mm_settings_glow, NavigationRoot.Lobby.Settings)
    }

    override fun onChange(state: State, oldState: State?) {
        chatButton.visibleOrGone(state.isChatAvailable)

        // Back and logo take opposite visibilities, so exactly one of them shows. INVISIBLE keeps
        // the hidden view's layout space.
        view!!.findViewById<View>(R.id.back_button).visibility =
                        if (state.enableBack) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<View>(R.id.logo).visibility =
                        if (!state.enableBack) View.VISIBLE else View.INVISIBLE
        // The highlight refresh is posted rather than run inline, so it reads button positions
        // after this call has returned.
        uiHandler.post {
            updateCategoryButtons()
        }

        updateMenuItemCounters()
    }

    private fun updateMenuItemCounters() {
        // Only entries with a nonzero counter id are visited. Only NEWS has an update path; any
        // other entry falls into the empty branch.
        MenuElement.values()
                        .filter { it.notificationCounterId != 0 }
                        .forEach {
                                when (it) {
                                        MenuElement.NEWS -> updateNewsCounter(
                                                        notificationCounterId = it.notificationCounterId,
                                                        unreadNewsCounter = state.unreadNewsCounter
                                        )
                                        else -> {
                                        }
                                }
                        }
    }

    // The counter is hidden at zero but its text is still written, so a count of 3 shows "3" and a
    // count of 0 leaves a hidden "0".
    private fun updateNewsCounter(notificationCounterId: Int, unreadNewsCounter: Int) {
        val counterView = view!!.findViewById<TextView>(notificationCounterId)
        counterView.visible(unreadNewsCounter > 0)
        counterView.text = unreadNewsCounter.toString()
    }

    override fun onCreateView(
                    inflater: LayoutInflater,
                    container: ViewGroup?,
                    savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, so the container only supplies layout parameters and
        // the fragment framework attaches the view.
        val view = inflater.inflate(R.layout.fragment_main_menu, container, false)

        MenuElement.values().forEach { menuElement ->

            view.findViewById<ImageButton>(menuElement.buttonId)
                            .setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                            // The captured menuElement, not the loop variable, is
                                            // acted on. The loop only checks that the clicked view
                                            // is one of the menu buttons. With distinct button ids
                                            // this matches once, so the action and navigation run
                                            // once per click.
                                            MenuElement.values().forEach { element ->
                                                    if (this@MainMenuFragment.view!!.findViewById<View>(element.buttonId)
                                                                    == v
                                                    ) {
                                                            menuElement.action(store)
                                                            menuElement.screenId?.let {
                                                                    // Chat is closed before navigating because
                                                                    // isSelected gives CHAT priority while chat is open,
                                                                    // and otherwise the new screen's button would not
                                                                    // light up.
                                                                    if (state.isChatOpened) {
                                                                            store.dispatch(
                                                                                            ChatActions.Close
                                                                            )
                                                                    }
                                                                    store.dispatch(
                                                                                    NavigationActions.GoTo(
                                                                                                    it
                                                                                    )
                                                                    )
                                                            }
                                                    }
                                            }
                                            // The click sound plays on every click, whether or not
                                            // a menu button matched.
                                            soundResources.getOrCreate(
                                                            tanks.client.ui.components.R.raw.mouse_click
                                            ) .play()
                                    }
                            })
        }

        // This runs updateCategoryButtons after the first layout pass, then removes itself, so
        // later layouts do not re-run it. Afterwards, refreshes arrive only through onChange.
        val layoutListener =
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                        updateCategoryButtons()
                                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                        }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // Back only dispatches GoBack; the new screen state reaches this fragment again through
        // onChange.
        view.findViewById<View>(R.id.back_button).setOnClickListener {
            store.dispatch(NavigationActions.GoBack)
        }

        return view
    }

    private fun updateCategoryButtons() {
        // Posted refreshes can run after the view is gone, so they must stop here.
        if (view == null) return

        val targeter = view!!.findViewById<FrameLayout>(R.id.targeter)
        // The targeter is hidden up front and shown again only when some element is active. If no
        // element matches, it stays hidden.
        targeter.visibility = View.INVISIBLE

        MenuElement.values()
                        .forEach {
                                val isActive = isSelected(it)
                                val button =
                                                view!!.findViewById<ImageButton>(
                                                                it.buttonId
                                                ) ?: return@forEach
                                // posY centres the targeter on the button. For example, a button
                                // at y 400 with height 80 and a targeter of height 120 gives 400 -
                                // 60 + 40 = 380.
                                if (isActive) {
                                        // Slide the targeter to the selected button, then fade the highlight in
                                        val posY =
                                                        button.pointOnScreen
                                                                        .y -
                                                                        targeter.height / 2 +
                                                                        button.height / 2
                                        val set = AnimatorSet()
                                        val highlight =
                                                        view!!
                                                                        .findViewById<ImageView>(
                                                                                        R.id.highlight
                                                                        )
                                        // Alpha is reset to 0 so the highlight fades in only after
                                        // the 150 ms slide, through the sequential 100 ms alpha
                                        // animation.
                                        highlight.alpha = 0f
                                        set.playSequentially(
                                                        ObjectAnimator.ofFloat(
                                                                        targeter,
                                                                        "translationY",
                                                                        posY.toFloat()
                                                        )
                                                                        .setDuration(150),
                                                        ObjectAnimator.ofFloat(
                                                                        view!!
                                                                                        .findViewById<ImageView>(
                                                                                                        R.id.highlight
                                                                                        ),
                                                                        "alpha",
                                                                        1f
                                                        )
                                                                        .setDuration(100)
                                        )
                                        set.start()
                                        targeter.visibility = View.VISIBLE
                                }

                                // The active button is disabled as well as selected, so it cannot
                                // be clicked again while its screen is current.
                                val glow = view!!.findViewById<GlowImage>(it.glowId)
                                glow.show = isActive
                                button.apply {
                                        isSelected = isActive
                                        isEnabled = !isActive
                                }
                        }
    }

    // While chat is open, only CHAT counts as selected. Otherwise the match is by class, not
    // equality, so any Garage screen instance selects GARAGE whatever its parameters. Entries
    // without a screenId, such as CHAT, are never selected this way.
    private fun isSelected(menuElement: MenuElement): Boolean {
        if (state.isChatOpened) return menuElement == MenuElement.CHAT

        return menuElement.screenId?.let { it::class.java.isInstance(state.screenId) }
                        ?: false
    }

    // A reusable buffer that getLocationOnScreen fills with the x and y coordinates.
    private val location = IntArray(2)

    // The comparisons are strict, so a point exactly on any edge of the view counts as outside.
    @Suppress("UNUSED")
    private fun isPointInsideView(x: Float, y: Float, view: View): Boolean {
        view.getLocationOnScreen(location)
        val viewX: Int = location.get(0)
        val viewY: Int = location.get(1)
        return (x > viewX && x < (viewX + view.width) && y > viewY &&
                (y < (viewY + view.height)))
    }

    // Being a data class lets snapshots be compared field by field, which the previous-state
    // argument of onChange relies on.
    data class State(
                    val screenId: ScreenId,
                    val enableBack: Boolean,
                    val isChatOpened: Boolean,
                    val isChatAvailable: Boolean,
                    val unreadNewsCounter: Int
    ) : RState
}
