/*
 * Shows one weekly quest card: either a quest's description, progress, prizes and claim button, or
 * a countdown to the next quest when there is none. update chooses the branch. setupQuestBlock
 * stops the countdown and fills each part through the configure methods, while showTimerBlock
 * replaces any running countdown. currentQuest lets the asynchronous image load skip results for a
 * quest that has since been replaced.
 */
package tanks.client.html5.mobile.lobby.components.quests.weekly

import alternativa.ServiceDelegate
import alternativa.locale.TimeUnitService
import alternativa.handler.HandlerTask
import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.minofen.redux.model.ReduxToModelGateway
import org.jetbrains.anko.append
import platform.client.android.handler.PlatformHandler
import projects.tanks.multiplatform.panel.model.quest.weekly.WeeklyQuestInfo
import tanks.client.android.ui.components.ProgressTimerController
import tanks.client.android.ui.spannable.CenteredImageSpan
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestShowRewardIfWaiting
import tanks.client.html5.lobby.redux.quests.WeeklyQuestAction
import tanks.client.html5.mobile.lobby.components.GameObjectIcons
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.loadImageFromUIThread

class WeeklyPeriodicQuestInfo : ConstraintLayout {
    private val questTimerContainer: View
    private val questTimer: TextView
    private val questInfoContainer: View
    private val image: ImageView
    private val header: TextView
    private val reward: TextView
    private val takeRewardsButton: TextView
    private val progress: ProgressBar
    /**
     * Running countdown; it is stopped before being replaced, on quest setup and on detach.
     */
    private var countDownTimerController: ProgressTimerController? = null
    /**
     * Read by the image-load callback to ignore loads for a quest that has since been replaced.
     */
    private var currentQuest: WeeklyQuestInfo? = null

    internal val gateway: ReduxToModelGateway<TOState> by ServiceDelegate<ReduxToModelGateway<TOState>>()
    internal val uiHandler: PlatformHandler by ServiceDelegate(PlatformHandler::class, "ui")
    /**
     * Delay given to postDelayed before MobileQuestShowRewardIfWaiting is dispatched after a
     * claim.
     */
    internal val DELAY_SHOW_MOBILE_REWARDS = 1000L

    /**
     * Stops any countdown once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimerController?.stop()
    }

    /**
     * A null quest with nextQuestTime 0 only hides the info block; the timer container and any
     * running countdown keep their previous state.
     */
    fun update(questInfo: WeeklyQuestInfo?, nextQuestTime: Long = 0) {
        if (questInfo == null) {
            questInfoContainer.visibility = View.GONE
            if (nextQuestTime > 0) {
                showTimerBlock(nextQuestTime)
            }
        } else {
            setupQuestBlock(questInfo)
        }
    }

    private fun showTimerBlock(nextQuestTime: Long) {
        countDownTimerController?.stop()
        // The tick lambda recomputes remaining time from the wall clock on each call, e.g. a
        // nextQuestTime 90,000 ms ahead formats 90,000 ms first and less on later ticks.
        countDownTimerController = ProgressTimerController {
            questTimer.text = TimeUnitService.formatTimeFromMillis(nextQuestTime - System.currentTimeMillis())
        }
        countDownTimerController?.startDown(nextQuestTime - System.currentTimeMillis())
        questTimerContainer.visibility = View.VISIBLE
    }


    private fun setupQuestBlock(quest: WeeklyQuestInfo) {
        // A quest replaces the countdown view.
        countDownTimerController?.stop()
        questTimerContainer.visibility = View.GONE
        questInfoContainer.visibility = View.VISIBLE
        currentQuest = quest
        // A load that finishes after another quest was set fails the comparison with
        // currentQuest's image, so it does not overwrite the newer bitmap.
        quest.image.loadImageFromUIThread {
            if (it == currentQuest?.image) {
                image.setImageBitmap(quest.image.data)
            }
        }
        configureMessage(quest)
        configureReward(quest)
        configureProgress(quest)
        configureButton(quest)
    }

    private fun configureProgress(quest: WeeklyQuestInfo) {
        // max is set first because ProgressBar clamps progress to the current max, e.g. with an
        // old max of 5, setting progress 8 before max 10 would keep 5.
        progress.max = quest.finishCriteria
        progress.progress = quest.progress
    }

    private fun configureButton(quest: WeeklyQuestInfo) {
        // Progress at or above finishCriteria counts as finished, e.g. 10/10 or 12/10.
        val finished = quest.progress >= quest.finishCriteria
        takeRewardsButton.visibility = View.VISIBLE
        if (finished) {
            takeRewardsButton.setTextColor(0xFF78F73A.toInt())
            // setOnClickListener also makes the view clickable again after an earlier unfinished
            // quest disabled it.
            takeRewardsButton.setOnClickListener { _ ->
                gateway.dispatch(WeeklyQuestAction.TakePrize(quest.questId))
                // The follow-up dispatch waits DELAY_SHOW_MOBILE_REWARDS on the ui handler.
                uiHandler.postDelayed(HandlerTask { gateway.dispatch(MobileQuestShowRewardIfWaiting()) }, DELAY_SHOW_MOBILE_REWARDS)
            }
        } else {
            takeRewardsButton.setTextColor(0x55FFFFFF.toInt())
            takeRewardsButton.isClickable = false
        }
    }

    private fun configureMessage(quest: WeeklyQuestInfo) {
        val sb = SpannableStringBuilder()
        // %COUNT% is replaced ignoring case, e.g. "Win %count% battles" with criteria 10 and
        // progress 3 shows "Win 10 battles 3/10" with only "3/10" colored.
        sb.append(quest.description.replace("%COUNT%", quest.finishCriteria.toString(), true))
        sb.append(" ")
        val colorSpan = ForegroundColorSpan(Color.parseColor("#ff78f73a"))
        val start = sb.length
        sb.append(quest.progress.toString() + "/" + quest.finishCriteria)
        sb.setSpan(colorSpan, start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        header.text = sb
    }

    private fun configureReward(quest: WeeklyQuestInfo) {
        val sb = SpannableStringBuilder()
        // Prizes are separated by three spaces, each an optional centered icon then " x " and its
        // count, e.g. "[icon] x 5   [icon] x 2"; a prize with no icon shows " x 5".
        quest.prizes.forEachIndexed { index, it ->
            if (index > 0) {
                sb.append("   ")
            }
            GameObjectIcons.getIcon(it.prizeObject)?.let {
                sb.append(" ", CenteredImageSpan(ContextCompat.getDrawable(context, it)!!, 1.6f))
            }
            sb.append(" x ")
            sb.append(it.count.toString())
        }
        reward.text = sb
    }

    /**
     * Every constructor repeats this inflation and lookup because the view fields are vals with no
     * initializer; the layout is inflated with this view as parent.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.weekly_quest_periodical_item, this)
        questTimerContainer = root.findViewById(R.id.quest_timer)
        questTimer = root.findViewById(R.id.timer)
        questInfoContainer = root.findViewById(R.id.quest_info_content)
        image = root.findViewById(R.id.image)
        header = root.findViewById(R.id.header)
        reward = root.findViewById(R.id.reward_text)
        takeRewardsButton = root.findViewById(R.id.take_rewards_button)
        progress = root.findViewById(R.id.progress)
    }

    /**
     * Reads getContext() from the superclass, not the nullable parameter.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.weekly_quest_periodical_item, this)
        questTimerContainer = root.findViewById(R.id.quest_timer)
        questTimer = root.findViewById(R.id.timer)
        questInfoContainer = root.findViewById(R.id.quest_info_content)
        image = root.findViewById(R.id.image)
        header = root.findViewById(R.id.header)
        reward = root.findViewById(R.id.reward_text)
        takeRewardsButton = root.findViewById(R.id.take_rewards_button)
        progress = root.findViewById(R.id.progress)
    }

    constructor(context: Context) : super(context) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = inflater.inflate(R.layout.weekly_quest_periodical_item, this)
        questTimerContainer = root.findViewById(R.id.quest_timer)
        questTimer = root.findViewById(R.id.timer)
        questInfoContainer = root.findViewById(R.id.quest_info_content)
        image = root.findViewById(R.id.image)
        header = root.findViewById(R.id.header)
        reward = root.findViewById(R.id.reward_text)
        takeRewardsButton = root.findViewById(R.id.take_rewards_button)
        progress = root.findViewById(R.id.progress)
    }
}
