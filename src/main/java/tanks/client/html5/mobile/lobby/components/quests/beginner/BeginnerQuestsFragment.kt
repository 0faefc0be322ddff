/*
 * Shows the beginner quest as a horizontally scrolling track of step nodes, with a reward button
 * above each rewarded step, built from the store's mobileQuest fields. onViewCreated builds the
 * track once: it creates the nodes, then anchors the buttons to them, wires the buttons and starts
 * a countdown that repeats every second. onChange then redraws progress from each new State: it
 * tints completed nodes, updates the counter and shows the reward dialog when a prize is waiting.
 * The countdown task and the scroll listener are kept in fields so that onDestroyView can remove
 * them.
 */
package tanks.client.html5.mobile.lobby.components.quests.beginner

import alternativa.AlternativaLogger
import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import alternativa.locale.TimeUnitService
import alternativa.osgi.service.locale.LocaleService
import alternativa.resources.types.ImageResource
import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import com.minofen.redux.RState
import platform.client.android.handler.PlatformHandler
import tanks.client.android.ui.extension.alphaOrGone
import tanks.client.android.ui.extension.hide
import tanks.client.android.ui.extension.show
import tanks.client.android.ui.extension.visible
import tanks.client.html5.lobby.redux.ConnectedFragment
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.RewardDialogActions
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestSetWaitPrizeState
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestSkipStep
import tanks.client.html5.lobby.redux.mobilequest.Reward
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.tutorialHints.BeginnerQuestFirstTimeClicked
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

/**
 * The selector copies five mobileQuest fields into State, so onChange sees only these values.
 */
class BeginnerQuestsFragment : ConnectedFragment<BeginnerQuestsFragment.State>(
    { store, _ ->
        State(store.state.mobileQuest.countSteps,
                store.state.mobileQuest.rewards,
                store.state.mobileQuest.currentStep,
                store.state.mobileQuest.endTime,
                store.state.mobileQuest.waitTakePrize)
    }
) {

    // Records the opening and dispatches BeginnerQuestFirstTimeClicked every time the view is
    // created, not only the first time.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        LobbyTutorialStatistics.BEGINNER_QUEST_FIRST_TIME.onQuestOpen()
        store.dispatch(BeginnerQuestFirstTimeClicked)
        return inflater.inflate(R.layout.beginner_quests, container, false)
    }

    // Indexes of the last visible node over which the "more" button fades out. An index of 9 or
    // less, or -1 when no node is visible, keeps it fully opaque, 13 gives alpha 0.5, and 17 or
    // more gives 0.
    private val HIDE_MORE_BUTTON_STEPS_RANGE = 9..17

    private val localeService: LocaleService by ServiceDelegate()

    private val uiHandler: PlatformHandler by ServiceDelegate("ui")

    // One HandlerTask instance is reused, so the same object that postDelayed schedules can later
    // be passed to removeTask.
    private var updateBeginnerQuestRemainingTimerRunnable = HandlerTask { updateBeginnerQuestRemainingTimer() }

    // Stays null when onViewCreated returns early, so onDestroyView then has nothing to remove.
    private var moreButtonFader: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onDestroyView() {
        // Removing the pending task is what ends the once-a-second countdown loop.
        uiHandler.removeTask(updateBeginnerQuestRemainingTimerRunnable)
        moreButtonFader?.let { scroll.viewTreeObserver.removeOnScrollChangedListener(it) }
        super.onDestroyView()
    }

    // Each lazy view is looked up on first access, which must come after onCreateView returns, and
    // the result is then cached by the delegate.
    private val progressContainer: ConstraintLayout by lazy { view?.findViewById<View>(R.id.progress_container) as ConstraintLayout }
    private val progressBg: View by lazy { view?.findViewById<View>(R.id.progress_bg) as View }
    private val selectedProgressBg: ImageView by lazy { view?.findViewById<View>(R.id.selected_progress_bg) as ImageView }
    // Index i holds the node for step i + 1. generateProgressBg fills this list in order.
    private val progressNodes = arrayListOf<ImageView>()
    // Keyed by 1-based step number, matching progressNodes[step - 1].
    private val rewardsButtons: MutableMap<Int, BeginnerStepButton> = hashMapOf()

    private val skipButton: View by lazy { view?.findViewById<View>(R.id.skip_button) as View }
    private val moreButton: View by lazy { view?.findViewById<View>(R.id.more_button) as View }
    private val scroll: HorizontalScrollView by lazy { view?.findViewById<View>(R.id.progress_scroll_container) as HorizontalScrollView }
    private val stepCounter: TextView by lazy { view?.findViewById<View>(R.id.counter) as TextView }
    private val remainingTime: TextView by lazy { view?.findViewById<View>(R.id.timer) as TextView }
    private val missionsButton: ImageView by lazy { view?.findViewById<View>(R.id.missions_icon) as ImageView }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no steps there is no track to draw, so the fragment logs the state and navigates
        // home. It skips all listener setup.
        if (state.countSteps == 0) {
            AlternativaLogger.error(this, "Count steps is zero. Beginner state: ${store.state.mobileQuest}")
            store.dispatch(NavigationActions.GoTo(
                    screen = NavigationRoot.Lobby.Home))
            return
        }

        moreButton.setOnClickListener {
            scroll.fullScroll(View.FOCUS_RIGHT)
        }

        // Fade the "more" button out as the last visible node moves through the range
        scroll.viewTreeObserver.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
            // indexOfLast gives the rightmost node that intersects the viewport, and its mapped
            // fraction is inverted into an alpha value.
            val progress =
                    progressNodes
                            .indexOfLast { node -> node.isVisibleOnScroll() }
                            .let { 1 - map(it, HIDE_MORE_BUTTON_STEPS_RANGE) }
            moreButton.alphaOrGone(progress)
        }.also { moreButtonFader = it })

        // Must run before addStepButton, which looks up progressNodes[step - 1] for each rewarded
        // step.
        generateProgressBg(state.countSteps)
        // Every step up to and including currentStep starts out marked chosen.
        state.rewards.forEach { (step, reward) ->
            addStepButton(step, reward.name, reward.hint, reward.preview, step <= state.currentStep)
        }
        skipButton.setOnClickListener { store.dispatch(MobileQuestSkipStep) }
        // The first call paints the time at once; later calls come from the delayed task.
        updateBeginnerQuestRemainingTimer()
        missionsButton.setOnClickListener {
            store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Quests()))
        }
    }

    // Runs for each new State. Tints are only ever added here, and the button for the current step
    // is marked chosen.
    override fun onChange(state: State, oldState: State?) {
        setProgress(state.currentStep)
        rewardsButtons[state.currentStep]?.chosen = true
        // For currentStep 3 and countSteps 20 the text is "3 <of> 20", and the yellow span covers
        // 1 character, the length of "3". For step 12 it covers 2.
        val stepCounterText =
                SpannableString("${state.currentStep} ${resources.getString(R.string.quest_completed_of)} ${state.countSteps}")
        stepCounterText.setSpan(ForegroundColorSpan(
                ContextCompat.getColor(activity, R.color.beginner_quest_yellow)),
                0,
                state.currentStep.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        stepCounter.text = stepCounterText
        // The skip button is hidden once the last step is reached.
        skipButton.visible(state.currentStep < state.countSteps)

        // After configuring and showing the dialog, the flag is reset to false so that the next
        // onChange does not show it again. If currentStep has no reward, the flag stays true.
        if (state.waitTakePrize) {
            val reward = state.rewards[state.currentStep]
            if (reward != null) {
                val dialogTextTemplate = localeService.getText(R.string.beginner_quest_reward_dialog_text)
                val dialogText = java.lang.String.format(dialogTextTemplate, state.currentStep)
                store.dispatch(RewardDialogActions.Configure(dialogText,
                        listOf(tanks.client.html5.lobby.redux.dialog.Reward(reward.count, reward.preview))))
                store.dispatch(DialogActions.Show(
                        type = DialogType.REWARD,
                        title = localeService.getText(R.string.beginner_quest_reward_dialog_title),
                        buttons = mapOf(DialogButton.SECOND to localeService.getText(R.string.beginner_quest_reward_dialog_button_text))
                ))
                store.dispatch(MobileQuestSetWaitPrizeState(false))
            }
        }
    }

    // Each node is a 15dp square with a 37dp start margin, centred vertically on progressBg. The
    // horizontal chain then runs from the parent's left to its right (id 0) with
    // CHAIN_SPREAD_INSIDE, so the first and last nodes sit at the edges. The weights array is all
    // zeros.
    private fun generateProgressBg(countSteps: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(progressContainer)

        repeat(countSteps) {
            val progressNode = ImageView(activity)
            progressNode.id = View.generateViewId()
            progressNode.setImageResource(R.drawable.beginner_quest_node)
            val defaultSize = resources.getDimensionPixelSize(R.dimen.dp15)
            constraintSet.constrainHeight(progressNode.id, defaultSize)
            constraintSet.constrainWidth(progressNode.id, defaultSize)
            constraintSet.setMargin(progressNode.id,
                    ConstraintSet.START,
                    resources.getDimensionPixelSize(R.dimen.dp37))
            constraintSet.centerVertically(progressNode.id, progressBg.id)
            progressNodes.add(progressNode)
            progressContainer.addView(progressNode)
        }

        constraintSet.createHorizontalChain(0,
                ConstraintSet.LEFT,
                0,
                ConstraintSet.RIGHT,
                progressNodes.map { it.id }.toIntArray(),
                FloatArray(progressNodes.size),
                ConstraintSet.CHAIN_SPREAD_INSIDE)
        constraintSet.applyTo(progressContainer)
    }

    // Expects completedSteps to be between 0 and the node count. At 0 the highlight bar is hidden.
    // Otherwise the first completedSteps nodes are tinted, and the bar's end is tied to the end of
    // the last completed node.
    private fun setProgress(completedSteps: Int) {
        if (completedSteps == 0) {
            selectedProgressBg.hide()
            return
        }
        selectedProgressBg.show()

        progressNodes.take(completedSteps).forEach {
            it.setColorFilter(ContextCompat.getColor(activity, R.color.beginner_quest_yellow))
        }
        selectedProgressBg.setColorFilter(ContextCompat.getColor(activity, R.color.beginner_quest_yellow))

        val constraintSet = ConstraintSet()
        constraintSet.clone(progressContainer)
        constraintSet.connect(selectedProgressBg.id, ConstraintSet.END, progressNodes[completedSteps - 1].id, ConstraintSet.END)
        constraintSet.applyTo(progressContainer)

        // Posted so the new constraints are laid out before node positions are read. The scroll
        // centres the last completed node: with left 800 and a viewport width of 600 it scrolls to
        // 500.
        uiHandler.post(HandlerTask {
            val drawingRect = Rect()
            scroll.getDrawingRect(drawingRect)
            val scrollWidth = drawingRect.right - drawingRect.left

            scroll.smoothScrollTo(progressNodes[completedSteps - 1].left - scrollWidth / 2, 0)
        })
    }

    // Needs step in 1..countSteps, since it anchors to progressNodes[step - 1]. The button is
    // centred over that node with its bottom tied to the node's top. The icon arrives
    // asynchronously and is set when loading finishes.
    private fun addStepButton(step: Int,
                              text: String = "",
                              hint: String = "",
                              imageUrl: ImageResource? = null,
                              chosen: Boolean = false) {
        val button = BeginnerStepButton(activity)
        button.id = View.generateViewId()
        button.text = text
        button.chosen = chosen
        button.hint = hint
        imageUrl?.let { url -> url.loadImageFromUIThread { button.iconBitmap = it.data } }
        rewardsButtons[step] = button
        progressContainer.addView(button)

        val dependedView = progressNodes[step - 1]

        val constraintSet = ConstraintSet()
        constraintSet.clone(progressContainer)
        constraintSet.centerHorizontally(button.id, dependedView.id)
        constraintSet.connect(button.id, ConstraintSet.BOTTOM, dependedView.id, ConstraintSet.TOP)
        constraintSet.applyTo(progressContainer)
    }

    private fun updateBeginnerQuestRemainingTimer() {
        // Once endTime has passed, nothing is posted again, so the loop ends.
        val remainingMilliseconds = state.endTime - System.currentTimeMillis()
        if (remainingMilliseconds > 0) {
            remainingTime.text = TimeUnitService.formatTimeFromMillis(remainingMilliseconds)
            // The same task reschedules itself every second until endTime passes or the view is
            // destroyed. After that the loop stops and the last text stays shown.
            uiHandler.postDelayed(updateBeginnerQuestRemainingTimerRunnable, 1000)
        }
    }

    // Compares the scroll view's drawing rect, which is its current viewport in content
    // coordinates, with this view's hit rect in its parent's coordinates. Any overlap at all
    // counts as visible.
    private fun View.isVisibleOnScroll(): Boolean {
        val scrollBounds = Rect()
        scroll.getDrawingRect(scrollBounds)
        val childRect = Rect()
        this.getHitRect(childRect)
        return Rect.intersects(scrollBounds, childRect)
    }

    // Linearly maps value onto [0, 1] across the range, clamping outside it
    private fun map(value: Int, range: IntRange): Float {
        // For example, map(13, 9..17) returns (13 - 9) / 8 = 0.5, map(5, 9..17) returns 0 and
        // map(20, 9..17) returns 1.
        if (value < range.first) return 0f
        if (value > range.last) return 1f
        return (value - range.first).toFloat() / (range.endInclusive - range.first)
    }

    // currentStep doubles as the count of completed steps and as the key into rewards and
    // rewardsButtons. endTime is compared with System.currentTimeMillis.
    data class State(
            val countSteps: Int,
            val rewards: Map<Int, Reward>,
            val currentStep: Int,
            val endTime: Long,
            val waitTakePrize: Boolean
    ) : RState
}
