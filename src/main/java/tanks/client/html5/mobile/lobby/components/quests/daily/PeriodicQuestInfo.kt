/*
 * Shows one daily quest as a card or, when there is none, a countdown until the next quest
 * arrives. `update` chooses which block to show. The quest block fills the header, reward line,
 * progress bar and a single action button from a `DailyQuestInfo`. Button clicks and dialog
 * results become Redux actions sent through `gateway`, and both confirm dialogs share
 * `dialogButtons`. The only mutable state is `countDownTimerController`, which is stopped whenever
 * a quest replaces the timer, a new timer is started or the view is detached.
 */
package tanks.client.html5.mobile.lobby.components.quests.daily

import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.minofen.redux.model.ReduxToModelGateway

import org.jetbrains.anko.append

import alternativa.handler.HandlerTask
import platform.client.android.handler.PlatformHandler

import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo

import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.spannable.CenteredImageSpan
import tanks.client.android.ui.spannable.insertImages
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.TextDialogActions
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestCheckAvailablePrize
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestShowRewardIfWaiting
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.tutorialHints.LobbyTutorialStatistics
import tanks.client.html5.mobile.lobby.components.GameObjectIcons
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread
import tanks.client.html5.mobile.lobby.components.garage.ConfirmBuyDialogBuilder

class PeriodicQuestInfo : FrameLayout {

    private val questTimerContainer: View
    private val questTimer: TextView
    /**
     * Null until `showTimerBlock` first runs. Every path that hides or replaces the countdown
     * stops the old controller first, so this view has no more than one running timer.
     */
    private var countDownTimerController: ProgressTimerController? = null

    private val questInfoContainer: View
    private val image: ImageView
    private val header: TextView
    private val reward: TextView
    private val changeButton: TextView
    private val takeRewardsButton: TextView
    private val progress: ProgressBar

    /**
     * Resolved through the service delegate. All quest and dialog actions from this view are
     * dispatched through it.
     */
    private val gateway: ReduxToModelGateway<TOState> by ServiceDelegate<ReduxToModelGateway<TOState>>()
    /**
     * The handler registered under "ui". It is used only to post the delayed reward request after
     * a prize is taken.
     */
    private val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")

    /**
     * Used by both confirm dialogs: FIRST cancels and SECOND confirms. Only a SECOND result leads
     * to a skip action.
     */
    private val dialogButtons: Map<DialogButton, String>

    // Delay before asking to show mobile quest rewards after a prize is taken
    internal val DELAY_SHOW_MOBILE_REWARDS = 1000L

    /**
     * All three constructors inflate the same layout into this view and bind the same children.
     * The `val` fields must be assigned in each of them, so any new child view has to be added to
     * all three.
     */
    constructor(context: Context) : super(context) {
        val v = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.daily_quest_periodical_item, this)
        with(v) {
            questTimerContainer = findViewById(R.id.quest_timer)
            questTimer = findViewById(R.id.timer)
            questInfoContainer = findViewById(R.id.quest_info_content)
            image = findViewById(R.id.image)
            header = findViewById(R.id.header)
            reward = findViewById(R.id.reward_text)
            changeButton = findViewById(R.id.change_button)
            takeRewardsButton = findViewById(R.id.take_rewards_button)
            progress = findViewById(R.id.progress)
        }
        dialogButtons = mapOf(
                DialogButton.FIRST to this.context.getString(R.string.quest_change_confirm_cancel),
                DialogButton.SECOND to this.context.getString(R.string.quest_change_confirm_change)
        )
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val v = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.daily_quest_periodical_item, this)
        with(v) {
            questTimerContainer = findViewById(R.id.quest_timer)
            questTimer = findViewById(R.id.timer)
            questInfoContainer = findViewById(R.id.quest_info_content)
            image = findViewById(R.id.image)
            header = findViewById(R.id.header)
            reward = findViewById(R.id.reward_text)
            changeButton = findViewById(R.id.change_button)
            takeRewardsButton = findViewById(R.id.take_rewards_button)
            progress = findViewById(R.id.progress)
        }
        dialogButtons = mapOf(
                DialogButton.FIRST to this.context.getString(R.string.quest_change_confirm_cancel),
                DialogButton.SECOND to this.context.getString(R.string.quest_change_confirm_change)
        )
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val v = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.daily_quest_periodical_item, this)
        with(v) {
            questTimerContainer = findViewById(R.id.quest_timer)
            questTimer = findViewById(R.id.timer)
            questInfoContainer = findViewById(R.id.quest_info_content)
            image = findViewById(R.id.image)
            header = findViewById(R.id.header)
            reward = findViewById(R.id.reward_text)
            changeButton = findViewById(R.id.change_button)
            takeRewardsButton = findViewById(R.id.take_rewards_button)
            progress = findViewById(R.id.progress)
        }
        dialogButtons = mapOf(
                DialogButton.FIRST to this.context.getString(R.string.quest_change_confirm_cancel),
                DialogButton.SECOND to this.context.getString(R.string.quest_change_confirm_change)
        )
    }

    /**
     * With a null quest, the timer is shown only when `nextQuestTime` is positive. With the
     * default 0, the timer container keeps whatever visibility it had before. With a quest, the
     * countdown is stopped before its block is hidden so it stops rewriting `questTimer`.
     */
    fun update(questInfo: DailyQuestInfo?, userCrystal: Int, nextQuestTime: Long = 0) {
        if (questInfo == null){
            questInfoContainer.visibility = View.GONE
            if(nextQuestTime > 0){
                showTimerBlock(nextQuestTime)
            }
        }
        else {
            countDownTimerController?.stop()
            questTimerContainer.visibility = View.GONE
            setupQuestBlock(questInfo, userCrystal)
        }
    }

    /**
     * Stops the countdown so its callback no longer writes to a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimerController?.stop()
    }

    /**
     * The remaining time is computed once to start the countdown. The tick lambda recomputes it
     * from the clock on every tick, so the text follows wall time. For example, `nextQuestTime`
     * 90000 ms ahead gives `startDown(90000)`.
     */
    private fun showTimerBlock(nextQuestTime: Long){
        countDownTimerController?.stop()
        countDownTimerController = ProgressTimerController {
            questTimer.text = TimeUnitService.formatTimeFromMillis(nextQuestTime - System.currentTimeMillis())
        }
        countDownTimerController?.startDown(nextQuestTime - System.currentTimeMillis())
        questTimerContainer.visibility = View.VISIBLE
    }

    private fun setupQuestBlock(quest: DailyQuestInfo, userCrystal: Int) {
        questInfoContainer.visibility = View.VISIBLE
        // The bitmap is set only when the loader's callback reports this quest's own image object.
        quest.image.loadImageFromUIThread {
            if (it == quest.image)
                image.setImageBitmap(quest.image.data)
        }
        configureMessage(quest)
        configureReward(quest)
        configureProgress(quest)
        configureButton(quest, userCrystal)
    }

    private fun configureProgress(quest: DailyQuestInfo) {
        // The bar runs from 0 to `finishCriteria`. For example, `finishCriteria` 5 and progress 3
        // fill three fifths of the bar.
        progress.max = quest.finishCriteria
        progress.progress = quest.progress
    }

    private fun configureButton(quest: DailyQuestInfo, userCrystal: Int) {
        // Both flags are taken when `update` runs, so a click uses the crystal count and progress
        // from the last `update`.
        val enoughCrystalForSkip = userCrystal >= quest.skipCost
        val finished = quest.progress >= quest.finishCriteria
        // Both buttons are reset first so a rebound view keeps no button from the previous quest.
        // Afterwards exactly one of them is made visible, and Android's `setOnClickListener` makes
        // it clickable again.
        changeButton.visibility = View.INVISIBLE
        changeButton.isClickable = false

        takeRewardsButton.visibility = View.INVISIBLE
        takeRewardsButton.isClickable = false

        // A quest counts as finished once progress reaches the criteria, for example 5/5 or 6/5.
        // Only then is the take-rewards button offered instead of a change button.
        if (finished) {
            takeRewardsButton.visibility = View.VISIBLE
            takeRewardsButton.let {
                it.setOnClickListener {
                    // The prize check is dispatched before the take action, then the tutorial
                    // statistic is recorded. The request to show a waiting mobile-quest reward is
                    // posted `DELAY_SHOW_MOBILE_REWARDS` (1000 ms) later rather than dispatched at
                    // once.
                    gateway.dispatch(MobileQuestCheckAvailablePrize())
                    gateway.dispatch(DailyQuestAction.TakePrize(questId = quest.questId))
                    LobbyTutorialStatistics.GET_QUEST_PRIZE.onRewardClaim()
                    uiHandler.postDelayed(HandlerTask {
                        gateway.dispatch(MobileQuestShowRewardIfWaiting())
                    }, DELAY_SHOW_MOBILE_REWARDS)

                }
            }
        } else {
            // A free skip shows only the plain label and always goes through the free confirm
            // dialog.
            if(quest.canSkipForFree) {
                changeButton.visibility = View.VISIBLE
                changeButton.setText(R.string.quests_daily_change)
                changeButton.setOnClickListener {
                    showFreeChangeConfirmDialog(quest.questId)
                }
            }
            else {
                // A paid skip shows its cost after a crystal icon. For example, a cost of 20 gives
                // the label followed by the icon and "20".
                changeButton.visibility = View.VISIBLE
                // "<cry>" is replaced by the crystal icon
                changeButton.text = insertImages(
                        "${context.resources.getString(R.string.quests_daily_change)} <cry>${quest.skipCost}",
                        context, arrayOf("<cry>" to R.drawable.ic_icon_crystal), 1.6f
                )

                // With too few crystals, a click opens the buy-crystals dialog for `skipCost`
                // instead of the confirm dialog.
                changeButton.setOnClickListener {
                    if (enoughCrystalForSkip)
                        showChargeableChangeConfirmDialog(quest.questId, quest.skipCost)
                    else
                        ConfirmBuyDialogBuilder.openBuyCrystalsDialog(quest.skipCost, context)
                }
            }
        }
    }

    private fun configureMessage(quest: DailyQuestInfo) {
        SpannableStringBuilder().apply {
            // `%COUNT%` is replaced ignoring case by `finishCriteria`. For example, "Destroy
            // %COUNT% tanks" with progress 4 of 10 becomes "Destroy 10 tanks 4/10".
            append(quest.description.replace("%COUNT%", quest.finishCriteria.toString(), true))
            append(" ")
            val span = ForegroundColorSpan(Color.parseColor("#ff78f73a"))
            // The length is captured before the counter is appended, so the colour span covers
            // only the "progress/criteria" text.
            val length = length
            append("${quest.progress}/${quest.finishCriteria}")
            setSpan(span, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            header.text = this
        }
    }

    private fun configureReward(quest: DailyQuestInfo) {
        SpannableStringBuilder().apply {
            // Prizes are separated by three spaces. The icon is added only when `GameObjectIcons`
            // knows the prize object. For example, two prizes give "icon x 100   icon x 3". A
            // drawable id that cannot be loaded throws at the `!!`.
            quest.prizes.forEachIndexed { i, it ->
                if (i > 0) append("   ")
                GameObjectIcons.getIcon(it.prizeObject)?.let { rewardIcon ->
                    append(
                            " ",
                            CenteredImageSpan(ContextCompat.getDrawable(context, rewardIcon)!!, 1.6f)
                    )
                }
                append(" x ")
                append(it.count.toString())
            }
            reward.text = this
        }
    }

    /**
     * This callback dispatches the free skip on SECOND. Unlike the paid dialog, it dispatches no
     * Hide action.
     */
    private fun showFreeChangeConfirmDialog(questId: Long) {
        val text = context.resources.getString(R.string.quest_change_confirm_title)
        gateway.dispatch(TextDialogActions.Configure(text))
        gateway.dispatch(DialogActions.Show(
                type = DialogType.TEXT,
                buttons = dialogButtons,
                onButtonClick = { result, _ ->
                    if (result == DialogButton.SECOND)
                        gateway.dispatch(DailyQuestAction.DoSkipQuestForFree(questId))
                }
        ))
    }

    private fun showChargeableChangeConfirmDialog(questId: Long, skipCost: Int) {
        // The title, a blank line and a "for" line ending in the crystal icon and the cost. For
        // example, a cost of 20 ends with the icon followed by "20".
        val text = context.resources.getString(R.string.quest_change_confirm_title) +
                "\n\n " + context.resources.getString(R.string.quest_change_confirm_for) + " <cry>$skipCost"
        gateway.dispatch(TextDialogActions.Configure(insertImages(
                text, context, arrayOf("<cry>" to R.drawable.ic_icon_crystal), 1.6f
        )))
        // SECOND plays the garage purchase sound. Any button hides the dialog first, and then only
        // SECOND dispatches the crystal skip with the cost shown.
        gateway.dispatch(DialogActions.Show(
                type = DialogType.TEXT,
                buttons = dialogButtons,
                soundEffect = mapOf(DialogButton.SECOND to R.raw.buy_garage_item),
                onButtonClick = { result, _ ->
                    gateway.dispatch(DialogActions.Hide)
                    if (result == DialogButton.SECOND)
                        gateway.dispatch(DailyQuestAction.DoSkipQuestForCrystals(questId, skipCost))
                }
        ))
    }
}
