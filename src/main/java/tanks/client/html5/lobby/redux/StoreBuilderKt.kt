/*
 * Supplies the starting TOState that StoreBuilder.build passes to the store. It only constructs
 * values: most slices use their no-argument constructors, and the few that need arguments get
 * fixed ones here. Because it is internal, createNewState can be called only from inside this
 * module, and each call creates a new set of slice objects.
 */
package tanks.client.html5.lobby.redux

import com.minofen.redux.NoAction

import tanks.client.html5.lobby.redux.advertisement.VideoAdvertisement
import tanks.client.html5.lobby.redux.banners.BannerOnMainScreenState
import tanks.client.html5.lobby.redux.battle.BattleTutorialState
import tanks.client.html5.lobby.redux.battle.BattleViewState
import tanks.client.html5.lobby.redux.battle.LocalBattleUserState
import tanks.client.html5.lobby.redux.battle.TankState
import tanks.client.html5.lobby.redux.battle.controls.ControlsLayout
import tanks.client.html5.lobby.redux.battle.hud.BattleMenuState
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageState
import tanks.client.html5.lobby.redux.battle.hud.BattlePauseState
import tanks.client.html5.lobby.redux.battle.statistics.BattleResult
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatistics
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsers
import tanks.client.html5.lobby.redux.captcha.CaptchaState
import tanks.client.html5.lobby.redux.chat.ChatState
import tanks.client.html5.lobby.redux.clan.Clan
import tanks.client.html5.lobby.redux.drone.DroneState
import tanks.client.html5.lobby.redux.entrance.InviteState
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordState
import tanks.client.html5.lobby.redux.garage.Garage
import tanks.client.html5.lobby.redux.home.AppRatingState
import tanks.client.html5.lobby.redux.home.GaragePreview
import tanks.client.html5.lobby.redux.lootboxes.LootBoxes
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroup
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingState
import tanks.client.html5.lobby.redux.mobilequest.MobileQuest
import tanks.client.html5.lobby.redux.navigation.Screen
import tanks.client.html5.lobby.redux.notification.Notifications
import tanks.client.html5.lobby.redux.quests.Challenges
import tanks.client.html5.lobby.redux.quests.Quests
import tanks.client.html5.lobby.redux.quests.WeeklyQuests
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataStorage
import tanks.client.html5.lobby.redux.section.HomeScreen
import tanks.client.html5.lobby.redux.section.NewsState
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.lobby.redux.settings.Settings
import tanks.client.html5.lobby.redux.shop.Shop
import tanks.client.html5.lobby.redux.specialoffer.SpecialOffers
import tanks.client.html5.lobby.redux.system.SystemState
import tanks.client.html5.lobby.redux.tutorialHints.TutorialHintsState

/**
 * action starts as a NoAction instance, and the combined reducer overwrites it with each action it
 * reduces. garage starts from an empty set, controlsLayout starts as the REGULAR constant, and
 * localBattleUserState starts with false. Fifteen fields that the reducer sets are not passed
 * here, including dailyQuests, loadingState, dialogState, eula, background and friends. This call
 * compiles only if TOState's constructor gives them defaults, so those defaults are their starting
 * values. A new TOState field without a default has to be passed here to compile, and it also has
 * to be added to the reducer's copy to change.
 */
internal fun createNewState(): TOState = TOState(action = NoAction(),
        user = User(),
        loginByPassword = LoginByPasswordState(),
        captchaState = CaptchaState(),
        screen = Screen(),
        news = NewsState(),
        controlsLayout = ControlsLayout.REGULAR,
        battleStatistics = BattleStatistics(),
        matchmaking = MatchmakingState(),
        garage = Garage(emptySet()),
        lootBoxes = LootBoxes(),
        inviteState = InviteState(),
        system = SystemState(),
        garagePreview = GaragePreview(),
        battleViewState = BattleViewState(),
        battleTutorialState = BattleTutorialState(),
        localBattleUserState = LocalBattleUserState(false),
        shop = Shop(),
        settings = Settings(),
        battlePauseState = BattlePauseState(),
        battleMessage = BattleMessageState(),
        battleUsers = BattleUsers(),
        battleResult = BattleResult(),
        tankState = TankState(),
        quests = Quests(),
        weeklyQuests = WeeklyQuests(),
        home = HomeScreen(),
        tutorialHints = TutorialHintsState(),
        mobileQuest = MobileQuest(),
        battleMenuState = BattleMenuState(),
        droneState = DroneState(),
        appRatingState = AppRatingState(),
        chatState = ChatState(),
        notifications = Notifications(),
        bannerOnMainScreenState = BannerOnMainScreenState(),
        specialOffers = SpecialOffers(),
        remoteUserDataStorage = RemoteUserDataStorage(),
        matchmakingGroup = MatchmakingGroup(),
        clan = Clan(),
        challenges = Challenges(),
        videoAdvertisement = VideoAdvertisement()
)
