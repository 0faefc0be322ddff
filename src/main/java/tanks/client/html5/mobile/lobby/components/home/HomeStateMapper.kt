/*
 * Builds a new HomeFragment.State snapshot from the Redux store's current TOState each time it is
 * invoked. Most fields are copied unchanged from their slices of the store state. A few are
 * derived: the quest-completion flag, the total loot box count, the battle pass flag, play-button
 * activity and whether any dialog is open. The second argument, the previous state, is not read.
 */
package tanks.client.html5.mobile.lobby.components.home

import com.minofen.redux.Store

import projects.tanks.multiplatform.battleselect.model.matchmaking.group.notify.MatchmakingUserData
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.dialog.CustomDialogType
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.lootboxes.LootBox
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions
import tanks.client.html5.lobby.redux.section.Card
import tanks.client.html5.lobby.redux.section.NotificationData

internal object HomeStateMapper : (Store<TOState>, HomeFragment.State?) -> HomeFragment.State {
  override fun invoke(store: Store<TOState>, state: HomeFragment.State?, ): HomeFragment.State {
    // True when either the daily or the weekly quests report completion; false only when both are
    // false.
    val isQuestCompleted = store.state.dailyQuests.dailyQuestCompleted ||
        store.state.weeklyQuests.weeklyQuestCompleted
    val members: List<MatchmakingUserData> = store.state.matchmakingGroup.members
    val garageNotification: Map<ItemViewCategoryEnum, NotificationData> = store.state.home.garageNotification
    val endTime = store.state.mobileQuest.endTime
    val endTimeChallenge = store.state.challenges.endTime
    val timeToGiveLootBox = store.state.lootBoxes.timeToGiveLootBox

    // Sums the amount of every entry in the loot box map and ignores the keys, so boxes with
    // amounts 2 and 3 give 5, and an empty map gives 0.
    var amount = 0
    for ((_, lootBox: LootBox) in store.state.lootBoxes.lootBoxes)
      amount += lootBox.amount
    val lootBoxCount: Int = amount
    val timeGenerateNewQuest = store.state.dailyQuests.timeGenerateNewQuest
    val abonnements: Set<Card> = store.state.user.abonnements
    val showRankUpDialogAfterReturningToLobby = store.state.rankUpDialogState.showRankUpDialogAfterReturningToLobby
    val showAppRatingDialog = store.state.appRatingState.showAppRatingDialog
    val tierReward: Tier? = store.state.challenges.tierReward
    // A null battle pass flag in the challenges state is treated as false.
    val isBattlePass: Boolean = store.state.challenges.isBattlePass ?: false
    // MatchmakingGroupActions decides from the current group members whether the play button is
    // active.
    val isPlayButtonActive = MatchmakingGroupActions.isPlayButtonActive(members)

    // A dialog counts as open when either the standard or the custom dialog type is anything other
    // than NONE.
    val isDialogOpen = store.state.dialogState.type != DialogType.NONE ||
        store.state.customDialogState.type != CustomDialogType.NONE

    val specialOffer = store.state.specialOffers.specialOffer
    val bannerForDisplay = store.state.bannerOnMainScreenState.bannerForDisplay

    return HomeFragment.State(
      garageNotification = garageNotification,
      beginnerQuestEndTime = endTime,
      challengeEndTime = endTimeChallenge,
      timeToGiveLootBox = timeToGiveLootBox,
      boxCount = lootBoxCount,
      questEndTime = timeGenerateNewQuest,
      isQuestsComplete = isQuestCompleted,
      cards = abonnements,
      showRankUpDialogAfterReturningToLobby = showRankUpDialogAfterReturningToLobby,
      showAppRatingDialog = showAppRatingDialog,
      tierRewardInChallenge = tierReward,
      isBattlePass = isBattlePass,
      playButtonActive = isPlayButtonActive,
      isDialogShowed = isDialogOpen,
      specialOffer = specialOffer,
      bannerForDisplay = bannerForDisplay
    )
  }
}
