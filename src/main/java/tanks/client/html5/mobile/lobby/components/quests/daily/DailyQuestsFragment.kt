/*
 * Builds the daily quests screen on top of PeriodicQuestsFragment. The constructor lambda reads
 * the redux store into a State: the load flag, quests sorted by level, the time of the next quest,
 * the user's crystals and rank, and whether video ads can run. When the activity is created, the
 * fragment starts the ad wrapper if ads are on, clears the new-quest marker and styles the header.
 * updateQuest gives each level's view the quest for that level, and the ad wrapper is cancelled on
 * destroy.
 */
package tanks.client.html5.mobile.lobby.components.quests.daily

import android.graphics.Color
import android.os.Bundle
import android.view.View

import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo

import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.mobile.lobby.components.R
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsPlacement
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsWrapper
import tanks.client.html5.mobile.lobby.components.quests.PeriodicQuestsFragment

class DailyQuestsFragment : PeriodicQuestsFragment({ store, state ->
    val questsState = store.state.quests
    val dailyQuestsState = store.state.dailyQuests

    val isDailyQuestLoaded = questsState.isDailyQuestLoaded
    /**
     * Sorting by level fixes the quest order no matter what order the store holds them in.
     */
    val quests = dailyQuestsState.quests.sortedBy { it.level }
    val generateNewQuestTime = dailyQuestsState.timeGenerateNewQuest

    val balance = store.state.user.crystals
    val rank = store.state.user.rank
    val advertisement = store.state.videoAdvertisement
    /**
     * Ads count as enabled only when the store allows them and the ad wrapper also reports itself
     * available.
     */
    val videoAdsEnabled = advertisement.isEnabled && UnityAdsWrapper.isAvailable()

    State(isDailyQuestLoaded, quests, generateNewQuestTime, balance, rank, videoAdsEnabled)
}) {
    private val TITLE_COLOR: Int = Color.parseColor("#78f73a")

    // The wrapper is built on first access, so it needs activity to be set by then.
    private val videoAdvertisement: UnityAdsWrapper by lazy {
        UnityAdsWrapper(activity, UnityAdsPlacement.DAILY_QUEST_CHANGE)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (state.isVideoAdsEnabled) {
            videoAdvertisement.initialize()
        }
        // Opening the screen marks the new daily quest as seen.
        store.dispatch(DailyQuestAction.HideNewDailyQuest)
        header.text = localeService.getText(R.string.quests_daily_title)
        header.setTextColor(TITLE_COLOR)
    }

    override fun createQuestInfo(): View {
        return DailyPeriodicQuestInfo(activity)
    }

    override fun updateQuest(state: State) {
        levelToView.forEach { (level, view) ->
            val quest = state.quests.firstOrNull { it.level == level } as DailyQuestInfo?
            (view as DailyPeriodicQuestInfo).update(quest, state.crystals, state.timeToNextQuest, state.isVideoAdsEnabled, videoAdvertisement)
        }
    }

    override fun onDestroy() {
        videoAdvertisement.cancel()
        super.onDestroy()
    }
}
