/*
 * Builds the lobby's Redux-style store from three parts: an initial TOState from createNewState,
 * one combined reducer and an optional array of middlewares. On each action it reduces, the
 * combined reducer makes a new TOState. It hands the action and each slice's previous value to
 * that slice's own reducer, and it records the action itself in the state. The slice reducers come
 * from the redux subpackages, either as top-level functions or as reduce, reducer or named reducer
 * members of the *Actions objects. This object holds no fields of its own and only wires those
 * pieces together, so build is its single entry point.
 */
package tanks.client.html5.lobby.redux

import com.minofen.redux.Store

import tanks.client.html5.lobby.redux.advertisement.VideoAdvertisementActions
import tanks.client.html5.lobby.redux.banners.BannersActions
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions
import tanks.client.html5.lobby.redux.battle.BattleViewActions
import tanks.client.html5.lobby.redux.battle.debugBattleLogReducer
import tanks.client.html5.lobby.redux.battle.setLocalBattleUserReducer
import tanks.client.html5.lobby.redux.battle.tankStateReducer
import tanks.client.html5.lobby.redux.battle.controls.controlsLayoutReducer
import tanks.client.html5.lobby.redux.battle.controls.suppliesReducer
import tanks.client.html5.lobby.redux.battle.hud.battleMenuReducer
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageActions
import tanks.client.html5.lobby.redux.battle.hud.BattlePauseActions
import tanks.client.html5.lobby.redux.battle.hud.TankDestroyLogsActions
import tanks.client.html5.lobby.redux.battle.statistics.BattleResultActions
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatisticsAction
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsersActions
import tanks.client.html5.lobby.redux.captcha.captchaReducer
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.clan.ClanActions
import tanks.client.html5.lobby.redux.dialog.CustomDialogActions
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.RankUpDialogActions
import tanks.client.html5.lobby.redux.dialog.RewardDialogActions
import tanks.client.html5.lobby.redux.dialog.TextDialogActions
import tanks.client.html5.lobby.redux.dialog.TierRewardDialogActions
import tanks.client.html5.lobby.redux.drone.droneStateReducer
import tanks.client.html5.lobby.redux.entrance.inviteReducer
import tanks.client.html5.lobby.redux.entrance.loginReducer
import tanks.client.html5.lobby.redux.friends.FriendsActions
import tanks.client.html5.lobby.redux.garage.garageTransformer
import tanks.client.html5.lobby.redux.home.AppRatingActions
import tanks.client.html5.lobby.redux.home.EULAActions
import tanks.client.html5.lobby.redux.home.GaragePreviewActions
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroupActions
import tanks.client.html5.lobby.redux.mobilequest.mobileQuestReducer
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.notification.NotificationActions
import tanks.client.html5.lobby.redux.quests.ChallengesActions
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.quests.QuestsActions
import tanks.client.html5.lobby.redux.quests.WeeklyQuestAction
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataAction
import tanks.client.html5.lobby.redux.section.BackgroundActions
import tanks.client.html5.lobby.redux.section.homeReducer
import tanks.client.html5.lobby.redux.section.newsReducer
import tanks.client.html5.lobby.redux.section.UserActions
import tanks.client.html5.lobby.redux.settings.settingsReducer
import tanks.client.html5.lobby.redux.shop.shopReducer
import tanks.client.html5.lobby.redux.specialoffer.SpecialOfferAction
import tanks.client.html5.lobby.redux.system.LoadingActions
import tanks.client.html5.lobby.redux.system.SystemActions
import tanks.client.html5.lobby.redux.tictactoe.ticTacToeReducer
import tanks.client.html5.lobby.redux.tutorialHints.tutorialHintsReducer

/**
 * A stateless singleton, so build may be called more than once. Each call asks createNewState for
 * a new starting state, so two built stores do not share slice objects, apart from constants such
 * as ControlsLayout.REGULAR.
 */
object StoreBuilder {

    /**
     * Each middleware takes the store and a next function of type (Any) -> Any, and it returns a
     * new function of the same type, which is the usual Redux middleware shape for wrapping
     * dispatch. The array defaults to empty, so callers that need no middleware can call build()
     * with no arguments. It is passed to Store unchanged as its middlewares argument. Actions are
     * typed as Any, so the store itself puts no limit on what kind of object is dispatched; each
     * slice reducer decides what it reacts to.
     */
    fun build(middlewares: Array<(Store<TOState>, (Any) -> Any) -> (Any) -> Any> = arrayOf()): Store<TOState> {
        // The lambda takes the action first and the state second. Every argument below reads from
        // the previous state, so each reducer sees values from before this action.
        // garageTransformer is the only one given the whole previous TOState instead of one slice,
        // so it can read other slices, but only their old values, not the ones computed next to it
        // in this copy. Kotlin evaluates these named arguments in the order written, so every
        // slice reducer runs once per action in this order. A TOState field left out of this copy
        // keeps its previous value, so a new slice is only reduced if it is added here.
        return Store(createNewState(), reducer = { action: Any, state: TOState ->
            state.copy(
                    action = action,
                    user = UserActions.reduce(action, state.user),
                    loginByPassword = loginReducer(action, state.loginByPassword),
                    captchaState = captchaReducer(action, state.captchaState),
                    screen = NavigationActions.reduce(action, state.screen),
                    news = newsReducer(action, state.news),
                    controlsLayout = controlsLayoutReducer(action, state.controlsLayout),
                    battleStatistics = BattleStatisticsAction.reduce(action, state.battleStatistics),
                    matchmaking = MatchmakingActions.reduce(action, state.matchmaking),
                    garage = garageTransformer(action, state),
                    lootBoxes = ContainerActions.lootBoxesReducer(action, state.lootBoxes),
                    system = SystemActions.reduce(action, state.system),
                    settings = settingsReducer(action, state.settings),
                    dailyQuests = DailyQuestAction.questsReducer(action, state.dailyQuests),
                    weeklyQuests = WeeklyQuestAction.questsReducer(action, state.weeklyQuests),
                    garagePreview = GaragePreviewActions.reduce(action, state.garagePreview),
                    battleViewState = BattleViewActions.reduce(action, state.battleViewState),
                    battleTutorialState = BattleTutorialActions.reduce(action, state.battleTutorialState),
                    shop = shopReducer(action, state.shop),
                    inviteState = inviteReducer(action, state.inviteState),
                    localBattleUserState = setLocalBattleUserReducer(action, state.localBattleUserState),
                    battlePauseState = BattlePauseActions.battlePauseReducer(action, state.battlePauseState),
                    battleMessage = BattleMessageActions.reducer(action, state.battleMessage),
                    loadingState = LoadingActions.reduce(action, state.loadingState),
                    tankState = tankStateReducer(action, state.tankState),
                    home = homeReducer(action, state.home),
                    ticTacToeState = ticTacToeReducer(action, state.ticTacToeState),
                    tankActionLogsState = TankDestroyLogsActions.reduce(action, state.tankActionLogsState),
                    dialogState = DialogActions.reduce(action, state.dialogState),
                    textDialogState = TextDialogActions.reduce(action, state.textDialogState),
                    rewardDialogState = RewardDialogActions.reduce(action, state.rewardDialogState),
                    tutorialHints = tutorialHintsReducer(action, state.tutorialHints),
                    mobileQuest = mobileQuestReducer(action, state.mobileQuest),
                    debugBattleLog = debugBattleLogReducer(action, state.debugBattleLog),
                    battleMenuState = battleMenuReducer(action, state.battleMenuState),
                    suppliesState = suppliesReducer(action, state.suppliesState),
                    droneState = droneStateReducer(action, state.droneState),
                    rankUpDialogState = RankUpDialogActions.reduce(action, state.rankUpDialogState),
                    appRatingState = AppRatingActions.reduce(action, state.appRatingState),
                    chatState = ChatActions.reduce(action, state.chatState),
                    notifications = NotificationActions.reduce(action, state.notifications),
                    quests = QuestsActions.reduce(action, state.quests),
                    tierRewardDialogState = TierRewardDialogActions.reduce(action, state.tierRewardDialogState),
                    customDialogState = CustomDialogActions.reduce(action, state.customDialogState),
                    battleUsers = BattleUsersActions.reduce(action, state.battleUsers),
                    battleResult = BattleResultActions.reduce(action, state.battleResult),
                    bannerOnMainScreenState = BannersActions.reduce(action, state.bannerOnMainScreenState),
                    specialOffers = SpecialOfferAction.reduce(action, state.specialOffers),
                    eula = EULAActions.reduce(action, state.eula),
                    background = BackgroundActions.reduce(action, state.background),
                    remoteUserDataStorage = RemoteUserDataAction.reducer(action, state.remoteUserDataStorage),
                    friends = FriendsActions.reducer(action, state.friends),
                    matchmakingGroup = MatchmakingGroupActions.reducer(action, state.matchmakingGroup),
                    clan = ClanActions.reducer(action, state.clan),
                    challenges = ChallengesActions.reducer(action, state.challenges),
                    videoAdvertisement = VideoAdvertisementActions.reduce(action, state.videoAdvertisement)
            )
        }, middlewares = middlewares)
    }
}
