/*
 * Builds the starting root state for the lobby Redux store as one TOState holding a slice for each
 * area, from user and login through garage, battle and chat to navigation and exit. Most slices
 * come from their no-argument constructors, so they start with whatever values those classes
 * default to. Only a few are set here. The action field starts as a NoAction, so the state holds
 * an action value before anything has been dispatched.
 */
package tanks.client.lobby.redux

import com.minofen.redux.NoAction
import tanks.client.lobby.redux.advertisement.VideoAdvertisement
import tanks.client.lobby.redux.banners.BannerOnMainScreenState
import tanks.client.lobby.redux.battle.BattleTutorialState
import tanks.client.lobby.redux.battle.BattleViewState
import tanks.client.lobby.redux.battle.LocalBattleUserState
import tanks.client.lobby.redux.battle.TankState
import tanks.client.lobby.redux.battle.controls.ControlsLayout
import tanks.client.lobby.redux.battle.hud.BattleMenuState
import tanks.client.lobby.redux.battle.hud.BattleMessageState
import tanks.client.lobby.redux.battle.hud.BattlePauseState
import tanks.client.lobby.redux.battle.statistics.BattleResult
import tanks.client.lobby.redux.battle.statistics.BattleStatistics
import tanks.client.lobby.redux.battle.statistics.BattleUsers
import tanks.client.lobby.redux.captcha.CaptchaState
import tanks.client.lobby.redux.chat.ChatState
import tanks.client.lobby.redux.clan.Clan
import tanks.client.lobby.redux.drone.DroneState
import tanks.client.lobby.redux.entrance.InviteState
import tanks.client.lobby.redux.entrance.LoginByPasswordState
import tanks.client.lobby.redux.garage.Garage
import tanks.client.lobby.redux.home.AppRatingState
import tanks.client.lobby.redux.home.GaragePreview
import tanks.client.lobby.redux.lootboxes.LootBoxes
import tanks.client.lobby.redux.matchmaking.MatchmakingGroup
import tanks.client.lobby.redux.matchmaking.MatchmakingState
import tanks.client.lobby.redux.mobilequest.MobileQuest
import tanks.client.lobby.redux.navigation.Screen
import tanks.client.lobby.redux.news.NewsState
import tanks.client.lobby.redux.notification.Notifications
import tanks.client.lobby.redux.quests.Challenges
import tanks.client.lobby.redux.quests.Quests
import tanks.client.lobby.redux.quests.WeeklyQuests
import tanks.client.lobby.redux.remoteuserdatastorage.RemoteUserDataStorage
import tanks.client.lobby.redux.section.HomeScreen
import tanks.client.lobby.redux.settings.Settings
import tanks.client.lobby.redux.shop.Shop
import tanks.client.lobby.redux.specialoffer.SpecialOffers
import tanks.client.lobby.redux.system.ApplicationExit
import tanks.client.lobby.redux.system.SystemState
import tanks.client.lobby.redux.tutorialHints.TutorialHintsState
import tanks.client.lobby.redux.user.User
import tanks.client.lobby.redux.user.UserRenameState

/**
 * Each call builds new slice objects, so two states made by it share no slice instances. The one
 * exception is ControlsLayout.REGULAR, an enum constant that is always shared. The garage gets an
 * explicit empty set, and LocalBattleUserState gets an explicit false. All other slices use their
 * defaults. Because the arguments are named, their order here has no effect. A slice added to
 * TOState needs a starting value here unless the TOState constructor declares a default for it.
 */
internal fun createNewState() = TOState(
    action = NoAction(),
    user = User(),
    loginByPassword = LoginByPasswordState(),
    invite = InviteState(),
    captcha = CaptchaState(),
    system = SystemState(),
    news = NewsState(),
    controlsLayout = ControlsLayout.REGULAR,
    settings = Settings(),
    preview = GaragePreview(),
    localBattleUserState = LocalBattleUserState(false),
    home = HomeScreen(),
    garage = Garage(emptySet()),
    lootBoxes = LootBoxes(),
    matchmaking = MatchmakingState(),
    battlePause = BattlePauseState(),
    battleView = BattleViewState(),
    battleTutorialState = BattleTutorialState(),
    battleMessageState =  BattleMessageState(),
    battleUsers = BattleUsers(),
    battleResult = BattleResult(),
    tankState = TankState(),
    quests = Quests(),
    weeklyQuests = WeeklyQuests(),
    shop = Shop(),
    appRatingState = AppRatingState(),
    userRenameState = UserRenameState(),
    tutorialHintsState = TutorialHintsState(),
    mobileQuest = MobileQuest(),
    battleMenuState = BattleMenuState(),
    drone = DroneState(),
    chatState = ChatState(),
    allNotifications = Notifications(),
    banners = BannerOnMainScreenState(),
    specialOffers = SpecialOffers(),
    remoteUserDataStorage = RemoteUserDataStorage(),
    matchmakingGroup = MatchmakingGroup(),
    clan = Clan(),
    challenges = Challenges(),
    videoAdvertisement = VideoAdvertisement(),
    screen = Screen(),
    applicationExit = ApplicationExit(),
    battleStatistics = BattleStatistics()
)
