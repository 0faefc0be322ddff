/*
 * Bundles the lobby client's whole state into one immutable value: each constructor parameter
 * holds the state of one area, such as login, garage, battle, dialogs or chat, alongside a
 * free-form action value. Every field is a read-only val, so a changed state means building a new
 * instance, usually with the generated copy() that replaces only the named fields and reuses the
 * rest. Being a data class, its equals, hashCode and toString cover every constructor property, so
 * comparing two states compares them area by area. The file declares no methods of its own; all
 * behaviour comes from the data class machinery and the field types.
 */
package tanks.client.html5.lobby.redux

import tanks.client.html5.lobby.redux.advertisement.VideoAdvertisement
import tanks.client.html5.lobby.redux.banners.BannerOnMainScreenState
import tanks.client.html5.lobby.redux.battle.BattleTutorialState
import tanks.client.html5.lobby.redux.battle.BattleViewState
import tanks.client.html5.lobby.redux.battle.DebugBattleLog
import tanks.client.html5.lobby.redux.battle.LocalBattleUserState
import tanks.client.html5.lobby.redux.battle.TankState
import tanks.client.html5.lobby.redux.battle.controls.ControlsLayout
import tanks.client.html5.lobby.redux.battle.controls.SuppliesState
import tanks.client.html5.lobby.redux.battle.hud.BattleMenuState
import tanks.client.html5.lobby.redux.battle.hud.BattleMessageState
import tanks.client.html5.lobby.redux.battle.hud.BattlePauseState
import tanks.client.html5.lobby.redux.battle.hud.TankActionLogsState
import tanks.client.html5.lobby.redux.battle.statistics.BattleResult
import tanks.client.html5.lobby.redux.battle.statistics.BattleStatistics
import tanks.client.html5.lobby.redux.battle.statistics.BattleUsers
import tanks.client.html5.lobby.redux.captcha.CaptchaState
import tanks.client.html5.lobby.redux.chat.ChatState
import tanks.client.html5.lobby.redux.clan.Clan
import tanks.client.html5.lobby.redux.dialog.CustomDialogState
import tanks.client.html5.lobby.redux.dialog.DialogState
import tanks.client.html5.lobby.redux.dialog.RankUpDialogState
import tanks.client.html5.lobby.redux.dialog.RewardDialogState
import tanks.client.html5.lobby.redux.dialog.TextDialogState
import tanks.client.html5.lobby.redux.dialog.TierRewardDialogState
import tanks.client.html5.lobby.redux.drone.DroneState
import tanks.client.html5.lobby.redux.entrance.InviteState
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordState
import tanks.client.html5.lobby.redux.friends.Friends
import tanks.client.html5.lobby.redux.garage.Garage
import tanks.client.html5.lobby.redux.home.AppRatingState
import tanks.client.html5.lobby.redux.home.EULA
import tanks.client.html5.lobby.redux.home.GaragePreview
import tanks.client.html5.lobby.redux.lootboxes.LootBoxes
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingGroup
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingState
import tanks.client.html5.lobby.redux.mobilequest.MobileQuest
import tanks.client.html5.lobby.redux.navigation.Screen
import tanks.client.html5.lobby.redux.notification.Notifications
import tanks.client.html5.lobby.redux.quests.Challenges
import tanks.client.html5.lobby.redux.quests.DailyQuests
import tanks.client.html5.lobby.redux.quests.Quests
import tanks.client.html5.lobby.redux.quests.WeeklyQuests
import tanks.client.html5.lobby.redux.remoteuserdatastorage.RemoteUserDataStorage
import tanks.client.html5.lobby.redux.section.BackgroundState
import tanks.client.html5.lobby.redux.section.HomeScreen
import tanks.client.html5.lobby.redux.section.NewsState
import tanks.client.html5.lobby.redux.section.User
import tanks.client.html5.lobby.redux.settings.Settings
import tanks.client.html5.lobby.redux.shop.Shop
import tanks.client.html5.lobby.redux.specialoffer.SpecialOffers
import tanks.client.html5.lobby.redux.system.LoadingState
import tanks.client.html5.lobby.redux.system.SystemState
import tanks.client.html5.lobby.redux.tictactoe.TicTacToeState
import tanks.client.html5.lobby.redux.tutorialHints.TutorialHintsState

/**
 * The constructor requires 26 arguments, action through shop, and gives every other area a
 * default. Each default expression runs again on each construction that omits it, so two states
 * built that way hold separate default instances rather than one shared object. Because
 * dailyQuests and weeklyQuests have defaults but come before the required shop, a positional call
 * must still pass both to reach shop; named arguments avoid this. The action field is typed Any
 * with no default and is not nullable, so a caller must always pass some non-null value. It takes
 * part in equality like every other field.
 */
data class TOState(
        val action: Any,
        val user: User,
        val loginByPassword: LoginByPasswordState,
        val captchaState: CaptchaState,
        val system: SystemState,
        val inviteState: InviteState,
        val screen: Screen,
        val news: NewsState,
        val controlsLayout: ControlsLayout,
        val settings: Settings,
        val garagePreview: GaragePreview,
        val localBattleUserState: LocalBattleUserState,
        val home: HomeScreen,
        val garage: Garage,
        val lootBoxes: LootBoxes,
        val matchmaking: MatchmakingState,
        val battlePauseState: BattlePauseState,
        val battleStatistics: BattleStatistics,
        val battleViewState: BattleViewState,
        val battleTutorialState: BattleTutorialState,
        val battleMessage: BattleMessageState,
        val battleUsers: BattleUsers,
        val battleResult: BattleResult,
        val tankState: TankState,
        val quests: Quests,
        val dailyQuests: DailyQuests = DailyQuests(),
        val weeklyQuests: WeeklyQuests = WeeklyQuests(),
        val shop: Shop,
        val loadingState: LoadingState = LoadingState(),
        val dialogState: DialogState = DialogState(),
        val customDialogState: CustomDialogState = CustomDialogState(),
        val textDialogState: TextDialogState = TextDialogState(),
        val rewardDialogState: RewardDialogState = RewardDialogState(),
        val rankUpDialogState: RankUpDialogState = RankUpDialogState(),
        val appRatingState: AppRatingState = AppRatingState(),
        val tierRewardDialogState: TierRewardDialogState = TierRewardDialogState(),
        val ticTacToeState: TicTacToeState = TicTacToeState(),
        val tankActionLogsState: TankActionLogsState = TankActionLogsState(),
        val tutorialHints: TutorialHintsState = TutorialHintsState(),
        val mobileQuest: MobileQuest = MobileQuest(),
        val battleMenuState: BattleMenuState = BattleMenuState(),
        val suppliesState: SuppliesState = SuppliesState(),
        val debugBattleLog: DebugBattleLog = DebugBattleLog(),
        val droneState: DroneState = DroneState(),
        val chatState: ChatState = ChatState(),
        val notifications: Notifications = Notifications(),
        val bannerOnMainScreenState: BannerOnMainScreenState = BannerOnMainScreenState(),
        val specialOffers: SpecialOffers = SpecialOffers(),
        val eula: EULA = EULA(),
        val background: BackgroundState = BackgroundState(),
        val remoteUserDataStorage: RemoteUserDataStorage = RemoteUserDataStorage(),
        val friends: Friends = Friends(),
        val matchmakingGroup: MatchmakingGroup = MatchmakingGroup(),
        val clan: Clan = Clan(),
        val challenges: Challenges = Challenges(),
        val videoAdvertisement: VideoAdvertisement = VideoAdvertisement()
)
