/*
 * Binds one MainQuest to a row of the quest list: the name with a green progress fraction, a
 * progress bar, a background image, a row of reward chips and an action label. update is the only
 * public entry point and runs the setters in a fixed order. The name, progress, background and
 * rewards setters rewrite their views on every call, so a recycled row does not keep that state
 * from the quest it showed before. Clicks on the action label go out as Redux actions through the
 * gateway, either navigation to the shop or a matchmaking request.
 */
package tanks.client.html5.mobile.lobby.components.quests.main

import alternativa.ServiceDelegate
import alternativa.osgi.service.locale.LocaleService
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.battleselect.model.matchmaking.queue.MatchmakingMode
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import tanks.client.android.ui.extension.inflate
import tanks.client.android.ui.spannable.insertImages
import tanks.client.android.ui.spannable.parseColorToSpannableString
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.GameObjectIcons
import tanks.client.html5.mobile.lobby.components.R

/**
 * RecyclerView row holder whose child views are looked up once at construction and reused on every
 * update call.
 */
class MainQuestHolder(private val view: View,
                      val gateway: ReduxToModelGateway<TOState>) : RecyclerView.ViewHolder(view) {

    /**
     * Resolved through ServiceDelegate rather than passed in, and used only for the action label
     * texts.
     */
    private val localeService: LocaleService by ServiceDelegate()
    /**
     * Resolved once per holder; its int value is written into the color tag that setName builds.
     */
    private val GREEN_COLOR = ContextCompat.getColor(view.context, R.color.green)

    private val name: TextView = view.findViewById(R.id.name)
    private val rewardsContainer: ViewGroup = view.findViewById(R.id.rewards)
    private val progressView: ProgressBar = view.findViewById(R.id.progress)
    private val actionLabel: TextView = view.findViewById(R.id.action_label)
    private val background: ImageView = view.findViewById(R.id.main_background)

    /**
     * A nextQuestTime already below the current epoch milliseconds means the quest can be acted on
     * now, so the action label is shown instead of the timer.
     */
    fun update(quest: MainQuest) {
        setName(quest)
        setProgress(quest.progress, quest.finishCriteria)
        setBackGround(quest)
        setRewards(quest.rewards)
        if (quest.nextQuestTime < System.currentTimeMillis()) {
            setActionLabel(quest)
        } else {
            setAvailableTimer(quest)
        }
    }

    private fun setName(quest: MainQuest) {
        // The fraction appears only for a positive goal; with progress 8 and finishCriteria 10 the
        // text becomes "name 8/10", and the part inside the tag is drawn green.
        if (quest.finishCriteria > 0) {
            name.text = "${quest.name} <color=${GREEN_COLOR}>${quest.progress}/${quest.finishCriteria}</color>".parseColorToSpannableString()
        } else {
            name.text = quest.name
        }
    }

    private fun setProgress(progress: Int, finishCriteria: Int) {
        // The bar is hidden when either value is zero, so progress 0 of 10 shows the fraction but
        // no bar; INVISIBLE keeps the bar's space so the row height stays the same.
        if (progress != 0 && finishCriteria != 0) {
            progressView.visibility = View.VISIBLE
            progressView.max = finishCriteria
            progressView.progress = progress
        } else {
            progressView.visibility = View.INVISIBLE
        }
    }

    private fun setBackGround(quest: MainQuest) {
        // Premium is checked first and wins over completion; progress >= finishCriteria also
        // counts 0 of 0 as done.
        when {
            quest.isPremium -> background.setImageResource(R.drawable.quest_item_premium_background)
            quest.progress >= quest.finishCriteria -> background.setImageResource(R.drawable.quest_item_done_background)
            else -> background.setImageResource(R.drawable.quest_item_background)
        }
    }

    private fun setRewards(rewards: List<QuestReward>) {
        // Clears the chips from the previous bind before adding new ones.
        rewardsContainer.removeAllViews()
        rewards.forEach {
            val view = rewardsContainer.inflate(R.layout.quest_main_reward_item)

            // The "<icon>" placeholder is replaced by the reward's image at scale 1.6, giving text
            // such as "[icon] × 74".
            val rewardItemStr = "<icon> \u00d7 ${it.count}".insertImages(view.context, arrayOf("<icon>" to it.icon), 1.6f)
            val rewardItem: TextView = view.findViewById(R.id.reward_item)
            rewardItem.text = rewardItemStr

            // Rewards whose icon equals the icon for this id get crystalColor text; all other
            // chips keep the layout's color.
            val hardCrystalsIcon = GameObjectIcons.getIcon(920002684761L)
            if (it.icon == hardCrystalsIcon) {
                rewardItem.setTextColor(ContextCompat.getColor(view.context, R.color.crystalColor))
            }
        }
    }

    private fun setActionLabel(quest: MainQuest) {
        // Reset to white on every call because the completed branch turns the label green and the
        // holder is recycled.
        actionLabel.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        when {
            // Order matters: a quest that needs premium shows the unlock action even when its
            // progress has reached the goal.
            quest.needPremium -> {
                actionLabel.text = localeService.getText(R.string.quests_main_unlock)
                actionLabel.setOnClickListener {
                    gateway.dispatch(NavigationActions.GoTo(NavigationRoot.Shop(ShopCategoryEnum.PREMIUM)))
                }

            }
            quest.progress >= quest.finishCriteria -> {
                actionLabel.text = localeService.getText(R.string.quests_main_take)
                actionLabel.setTextColor(ContextCompat.getColor(view.context, R.color.green))
                actionLabel.setOnClickListener { }
            }
            else -> {
                actionLabel.text = localeService.getText(R.string.quests_main_play)
                actionLabel.setOnClickListener { gateway.dispatch(MatchmakingActions.Play(MatchmakingMode.TEAM_MODE)) }
            }
        }
    }

    private fun setAvailableTimer(quest: MainQuest) {

    }
}
