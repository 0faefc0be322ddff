/*
 * Registers the lobby's client models with the shared model registry when the bundle starts, after
 * first loading the battle tutorial completion state through the Redux gateway. The registry and
 * the gateway both come from service delegates, so the activator owns neither; it only creates
 * model instances and hands them over. start must let setupBattleTutorial finish before the first
 * add call, because that helper blocks the calling thread on a latch until the dispatched load
 * action invokes its callback. Models built with the gateway all receive the one instance read
 * from the delegate, and NotificationTokenModel is the only model given the Android context passed
 * into the activator.
 */
package tanks.client.html5.lobby.models

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.osgi.OSGi
import alternativa.osgi.bundle.IBundleActivator

import android.content.Context

import com.minofen.redux.model.ReduxToModelGateway

import java.util.concurrent.CountDownLatch

import tanks.client.html5.lobby.models.battleselect.BattleCreateModel
import tanks.client.html5.lobby.models.battleselect.BattleParamItemModel
import tanks.client.html5.lobby.models.battleselect.BattleSelectModel
import tanks.client.html5.lobby.models.battleselect.MapInfoModel
import tanks.client.html5.lobby.models.battleselect.VideoAdsBattleResultModel
import tanks.client.html5.lobby.models.battleselect.WarRedirectModel
import tanks.client.html5.lobby.models.captcha.CaptchaModel
import tanks.client.html5.lobby.models.chat.ChatModel
import tanks.client.html5.lobby.models.clan.ClanAcceptedNotificatorModel
import tanks.client.html5.lobby.models.clan.ClanChatModel
import tanks.client.html5.lobby.models.clan.ClanCreateModel
import tanks.client.html5.lobby.models.clan.ClanFriendsModel
import tanks.client.html5.lobby.models.clan.ClanIncomingNotificatorModel
import tanks.client.html5.lobby.models.clan.ClanInfoModel
import tanks.client.html5.lobby.models.clan.ClanLoadingPanelModel
import tanks.client.html5.lobby.models.clan.ClanPanelModel
import tanks.client.html5.lobby.models.clan.ClanUserAcceptedModel
import tanks.client.html5.lobby.models.clan.ClanUserAcceptedNotificatorModel
import tanks.client.html5.lobby.models.clan.ClanUserIncomingModel
import tanks.client.html5.lobby.models.clan.ClanUserIncomingNotificatorModel
import tanks.client.html5.lobby.models.clan.ClanUserLoaderModel
import tanks.client.html5.lobby.models.clan.ClanUserModel
import tanks.client.html5.lobby.models.clan.ClanUserOutgoingModel
import tanks.client.html5.lobby.models.clan.ForeignClanModel
import tanks.client.html5.lobby.models.common.ads.AdShowModel
import tanks.client.html5.lobby.models.common.detach.DetachModel
import tanks.client.html5.lobby.models.container.ContainerResourceModel
import tanks.client.html5.lobby.models.container.LootBoxModel
import tanks.client.html5.lobby.models.container.WeeklyContainerModel
import tanks.client.html5.lobby.models.container.mobilelootbox.MobileLootBoxDeliveryModel
import tanks.client.html5.lobby.models.container.mobilelootbox.MobileLootBoxModel
import tanks.client.html5.lobby.models.container.mobilelootbox.VideoAdsMobileLootBoxModel
import tanks.client.html5.lobby.models.entrance.BlockValidatorModel
import tanks.client.html5.lobby.models.entrance.ChangeUidModel
import tanks.client.html5.lobby.models.entrance.CompositePartnerModel
import tanks.client.html5.lobby.models.entrance.EmailConfirmModel
import tanks.client.html5.lobby.models.entrance.EmailRegistrationModel
import tanks.client.html5.lobby.models.entrance.EntranceModel
import tanks.client.html5.lobby.models.entrance.EntranceObjectDetachModel
import tanks.client.html5.lobby.models.entrance.ExternalAuthApiModel
import tanks.client.html5.lobby.models.entrance.ExternalEntranceModel
import tanks.client.html5.lobby.models.entrance.InviteEntranceModel
import tanks.client.html5.lobby.models.entrance.LoginByHashModel
import tanks.client.html5.lobby.models.entrance.LoginModel
import tanks.client.html5.lobby.models.entrance.LoginWithoutRegistrationModel
import tanks.client.html5.lobby.models.entrance.NewbieRegistrationModel
import tanks.client.html5.lobby.models.entrance.NotificationTokenModel
import tanks.client.html5.lobby.models.entrance.PasswordChangeModel
import tanks.client.html5.lobby.models.entrance.RegistrationModel
import tanks.client.html5.lobby.models.entrance.RegistrationUXLoggerModel
import tanks.client.html5.lobby.models.entrance.ServerHaltEntranceModel
import tanks.client.html5.lobby.models.entrance.TimeZoneOffsetModel
import tanks.client.html5.lobby.models.entrance.TrackingPixelShowingModel
import tanks.client.html5.lobby.models.entrance.networks.FacebookEntranceModel
import tanks.client.html5.lobby.models.entrance.networks.GoogleEntranceModel
import tanks.client.html5.lobby.models.entrance.networks.VkontakteEntranceModel
import tanks.client.html5.lobby.models.g2.CountableItemModel
import tanks.client.html5.lobby.models.g2.DelayMountCategoryModel
import tanks.client.html5.lobby.models.g2.DroppableGoldItemModel
import tanks.client.html5.lobby.models.g2.GarageKitModel
import tanks.client.html5.lobby.models.g2.GroupedItemModel
import tanks.client.html5.lobby.models.g2.ItemFittingModel
import tanks.client.html5.lobby.models.g2.ItemPropertiesModel
import tanks.client.html5.lobby.models.g2.LicenseClanUserModel
import tanks.client.html5.lobby.models.g2.PresentGivenModel
import tanks.client.html5.lobby.models.g2.PresentItemModel
import tanks.client.html5.lobby.models.g2.PresentPurchaseModel
import tanks.client.html5.lobby.models.g2.ProAbonementRankDiscountModel
import tanks.client.html5.lobby.models.g2.TemperatureModel
import tanks.client.html5.lobby.models.g2.TemporaryItemModel
import tanks.client.html5.lobby.models.g2.UpgradeGarageItemModel
import tanks.client.html5.lobby.models.garage.AvailableDevicesModel
import tanks.client.html5.lobby.models.garage.BuyProAbonementModel
import tanks.client.html5.lobby.models.garage.BuyableModel
import tanks.client.html5.lobby.models.garage.DataOwnerModel
import tanks.client.html5.lobby.models.garage.DiscountCollectorModel
import tanks.client.html5.lobby.models.garage.DiscountForUpgradeModel
import tanks.client.html5.lobby.models.garage.DiscountModel
import tanks.client.html5.lobby.models.garage.GarageModel
import tanks.client.html5.lobby.models.garage.Item3DModel
import tanks.client.html5.lobby.models.garage.ItemDevicesGarageModel
import tanks.client.html5.lobby.models.garage.ItemEnabledForPartnerModel
import tanks.client.html5.lobby.models.garage.ItemModel
import tanks.client.html5.lobby.models.garage.ItemPersonalDiscountModel
import tanks.client.html5.lobby.models.garage.ItemViewCategoryModel
import tanks.client.html5.lobby.models.garage.MountedResistancesModel
import tanks.client.html5.lobby.models.garage.Object3DSModel
import tanks.client.html5.lobby.models.garage.PassToShopModel
import tanks.client.html5.lobby.models.garage.PremiumInDepotModel
import tanks.client.html5.lobby.models.garage.ResistanceModuleModel
import tanks.client.html5.lobby.models.garage.TimePeriodModel
import tanks.client.html5.lobby.models.garage.UpgradeableParamsConstructorModel
import tanks.client.html5.lobby.models.garage.coloring.ColoringModel
import tanks.client.html5.lobby.models.garage.description.DescriptionModel
import tanks.client.html5.lobby.models.garage.drone.DroneModel
import tanks.client.html5.lobby.models.garage.drone.HasBatteriesNotifyModel
import tanks.client.html5.lobby.models.garage.item.ItemCategoryModel
import tanks.client.html5.lobby.models.garage.item.RelativePropertiesModel
import tanks.client.html5.lobby.models.garage.modification.ModificationModel
import tanks.client.html5.lobby.models.garage.present.PresentProfileModel
import tanks.client.html5.lobby.models.garage.preview.GaragePreviewModel
import tanks.client.html5.lobby.models.garage.skins.AvailableShotSkinsModel
import tanks.client.html5.lobby.models.garage.skins.AvailableSkinsItemModel
import tanks.client.html5.lobby.models.garage.skins.MountShotSkinModel
import tanks.client.html5.lobby.models.garage.skins.MountSkinItemModel
import tanks.client.html5.lobby.models.lobby.AlertModel
import tanks.client.html5.lobby.models.lobby.AndroidAppRatingModel
import tanks.client.html5.lobby.models.lobby.AntiAddictionAlertModel
import tanks.client.html5.lobby.models.lobby.AvailableItemsModel
import tanks.client.html5.lobby.models.lobby.AvailableUpgradesModel
import tanks.client.html5.lobby.models.lobby.BattleInviteModel
import tanks.client.html5.lobby.models.lobby.ClanNotifierModel
import tanks.client.html5.lobby.models.lobby.ClanPanelNotificationModel
import tanks.client.html5.lobby.models.lobby.DonationAlertModel
import tanks.client.html5.lobby.models.lobby.EmailReminderModel
import tanks.client.html5.lobby.models.lobby.EntranceAlertModel
import tanks.client.html5.lobby.models.lobby.EquipmentConstraintsNamingModel
import tanks.client.html5.lobby.models.lobby.GPUDetectorModel
import tanks.client.html5.lobby.models.lobby.KitOfferModel
import tanks.client.html5.lobby.models.lobby.LinkActivatorModel
import tanks.client.html5.lobby.models.lobby.LobbyLayoutModel
import tanks.client.html5.lobby.models.lobby.LobbyLayoutNotifyModel
import tanks.client.html5.lobby.models.lobby.NewbiesAbonementShowInfoModel
import tanks.client.html5.lobby.models.lobby.PanelModel
import tanks.client.html5.lobby.models.lobby.PaymentButtonModel
import tanks.client.html5.lobby.models.lobby.PersonalDiscountModel
import tanks.client.html5.lobby.models.lobby.PremiumNotifierModel
import tanks.client.html5.lobby.models.lobby.ProBattleNotifierModel
import tanks.client.html5.lobby.models.lobby.RankLoaderModel
import tanks.client.html5.lobby.models.lobby.RankUpBonusAlertPanelModel
import tanks.client.html5.lobby.models.lobby.RankUpSupplyBonusModel
import tanks.client.html5.lobby.models.lobby.ReferralsModel
import tanks.client.html5.lobby.models.lobby.RulesUpdateShowingModel
import tanks.client.html5.lobby.models.lobby.SNGroupReminderModel
import tanks.client.html5.lobby.models.lobby.SNUidNotifierModel
import tanks.client.html5.lobby.models.lobby.ServerHaltModel
import tanks.client.html5.lobby.models.lobby.SettingsModel
import tanks.client.html5.lobby.models.lobby.ShopNotifierModel
import tanks.client.html5.lobby.models.lobby.SocialNetworkPanelModel
import tanks.client.html5.lobby.models.lobby.TipItemModel
import tanks.client.html5.lobby.models.lobby.TipsModel
import tanks.client.html5.lobby.models.lobby.TutorialHintsModel
import tanks.client.html5.lobby.models.lobby.UpgradingItemsModel
import tanks.client.html5.lobby.models.lobby.UserAbonementsModel
import tanks.client.html5.lobby.models.lobby.UserActionsLoggerModel
import tanks.client.html5.lobby.models.lobby.UserCountryModel
import tanks.client.html5.lobby.models.lobby.UserEmailAndPasswordModel
import tanks.client.html5.lobby.models.lobby.UserNotifierModel
import tanks.client.html5.lobby.models.lobby.UserPropertiesModel
import tanks.client.html5.lobby.models.lobby.UsersCounterPanelModel
import tanks.client.html5.lobby.models.lobby.battlepass.BattlePassPackageModel
import tanks.client.html5.lobby.models.lobby.battlepass.BattlePassPurchaseNotifierModel
import tanks.client.html5.lobby.models.lobby.battlepass.BattlePassToClientModel
import tanks.client.html5.lobby.models.lobby.bonus.BonusImageShowingModel
import tanks.client.html5.lobby.models.lobby.bonus.BonusInfoModel
import tanks.client.html5.lobby.models.lobby.bonus.BonusItemModel
import tanks.client.html5.lobby.models.lobby.bonus.BonusItemsShowingModel
import tanks.client.html5.lobby.models.lobby.challenge.ChallengeTimeModel
import tanks.client.html5.lobby.models.lobby.challenge.ChallengesRewardingUserModel
import tanks.client.html5.lobby.models.lobby.challenge.rewarding.ChallengesRewardingModel
import tanks.client.html5.lobby.models.lobby.challenge.stars.StarsInfoModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsAcceptedModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsAcceptedNotificatorModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsIncomingModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsIncomingNotificatorModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsLoaderModel
import tanks.client.html5.lobby.models.lobby.friends.FriendsModel
import tanks.client.html5.lobby.models.lobby.news.NewPresentsShowingModel
import tanks.client.html5.lobby.models.lobby.news.NewsShowingModel
import tanks.client.html5.lobby.models.lobby.quest.DailyQuestModel
import tanks.client.html5.lobby.models.lobby.quest.QuestNotifierModel
import tanks.client.html5.lobby.models.lobby.quest.QuestShowingModel
import tanks.client.html5.lobby.models.lobby.quest.WeeklyQuestModel
import tanks.client.html5.lobby.models.lobby.quest.WeeklyQuestRewardShowingModel
import tanks.client.html5.lobby.models.lobby.userdatanotifiers.BattleNotifierModel
import tanks.client.html5.lobby.models.lobby.userdatanotifiers.NewReferralsNotifierModel
import tanks.client.html5.lobby.models.lobby.userdatanotifiers.OnlineNotifierModel
import tanks.client.html5.lobby.models.lobby.userdatanotifiers.RankNotifierModel
import tanks.client.html5.lobby.models.lobby.userdatanotifiers.ReferralNotifierModel
import tanks.client.html5.lobby.models.lobby.userdatanotifiers.UidNotifierModel
import tanks.client.html5.lobby.models.matchmaking.GroupInviteWindowModel
import tanks.client.html5.lobby.models.matchmaking.MatchmakingContinueBattleModel
import tanks.client.html5.lobby.models.matchmaking.MatchmakingGroupInfoModel
import tanks.client.html5.lobby.models.matchmaking.MatchmakingGroupInviteModel
import tanks.client.html5.lobby.models.matchmaking.MatchmakingGroupLifecycleModel
import tanks.client.html5.lobby.models.matchmaking.MatchmakingGroupNotifyModel
import tanks.client.html5.lobby.models.matchmaking.MatchmakingLayoutModel
import tanks.client.html5.lobby.models.matchmaking.MatchmakingNotifyModel
import tanks.client.html5.lobby.models.matchmaking.MatchmakingQueueModel
import tanks.client.html5.lobby.models.matchmaking.MatchmakingSpectatorEntranceModel
import tanks.client.html5.lobby.models.mobilequest.MobileQuestModel
import tanks.client.html5.lobby.models.mobilequest.MobileQuestProfileModel
import tanks.client.html5.lobby.models.other.AchievementPanelModel
import tanks.client.html5.lobby.models.other.CommunicationPanelModel
import tanks.client.html5.lobby.models.other.DonationProfileModel
import tanks.client.html5.lobby.models.other.KillStreakModel
import tanks.client.html5.lobby.models.other.NotificationEnabledModel
import tanks.client.html5.lobby.models.other.OnceADayActionModel
import tanks.client.html5.lobby.models.other.PremiumAccountAlertModel
import tanks.client.html5.lobby.models.other.PresentsSettingsModel
import tanks.client.html5.lobby.models.other.RenameModel
import tanks.client.html5.lobby.models.other.ResistancesListModel
import tanks.client.html5.lobby.models.other.ShopAbonementModel
import tanks.client.html5.lobby.models.other.TelegramEntranceModel
import tanks.client.html5.lobby.models.other.UidCheckModel
import tanks.client.html5.lobby.models.other.premium.PremiumItemModel
import tanks.client.html5.lobby.models.other.reconnect.MoveUserToServerModel
import tanks.client.html5.lobby.models.other.reconnect.ReconnectModel
import tanks.client.html5.lobby.models.payment.AndroidBannerModel
import tanks.client.html5.lobby.models.payment.AndroidPayModel
import tanks.client.html5.lobby.models.payment.AndroidSpecialOfferModel
import tanks.client.html5.lobby.models.payment.BottomDescriptionModel
import tanks.client.html5.lobby.models.payment.BraintreePaymentModel
import tanks.client.html5.lobby.models.payment.CrystalsPaymentModel
import tanks.client.html5.lobby.models.payment.FacebookPaymentModel
import tanks.client.html5.lobby.models.payment.Gate2ShopPaymentModel
import tanks.client.html5.lobby.models.payment.GoToUrlPaymentModel
import tanks.client.html5.lobby.models.payment.KongregatePaymentModel
import tanks.client.html5.lobby.models.payment.MailruGamesPaymentModel
import tanks.client.html5.lobby.models.payment.MiniplayPaymentModel
import tanks.client.html5.lobby.models.payment.OdnoklassnikiPaymentModel
import tanks.client.html5.lobby.models.payment.OnlyUrlPaymentModel
import tanks.client.html5.lobby.models.payment.PayGardenPaymentModel
import tanks.client.html5.lobby.models.payment.PaymentLoaderModel
import tanks.client.html5.lobby.models.payment.PaymentModeModel
import tanks.client.html5.lobby.models.payment.PaymentModel
import tanks.client.html5.lobby.models.payment.PaymentWallDGPaymentModel
import tanks.client.html5.lobby.models.payment.PaymentWallVCPaymentModel
import tanks.client.html5.lobby.models.payment.PlatBoxPaymentModel
import tanks.client.html5.lobby.models.payment.PriceRangeModel
import tanks.client.html5.lobby.models.payment.QiwiPaymentModel
import tanks.client.html5.lobby.models.payment.RamblerPaymentModel
import tanks.client.html5.lobby.models.payment.SMSPayModeModel
import tanks.client.html5.lobby.models.payment.ShopItemLoaderForAndroidModel
import tanks.client.html5.lobby.models.payment.ShopPromoCodeModel
import tanks.client.html5.lobby.models.payment.SteamPaymentModel
import tanks.client.html5.lobby.models.payment.TerminalPaymentModel
import tanks.client.html5.lobby.models.payment.VkontaktePaymentModel
import tanks.client.html5.lobby.models.videoads.VideoAdsModel
import tanks.client.html5.lobby.models.videoads.itemupgrade.VideoAdsItemUpgradeModel
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions

/**
 * Bundle activator whose only constructor state is the Android Context, kept solely to pass to
 * NotificationTokenModel in start; apart from that it holds just the two delegated services below.
 */
class LobbyModelsActivator(private val context: Context) : IBundleActivator {
    /**
     * Bridge to the Redux store typed by TOState. Every read of this property goes through the
     * ServiceDelegate's getValue, as Kotlin delegated properties do on each access. The first read
     * is the dispatch inside setupBattleTutorial, before the registry is touched, so the gateway
     * service must be resolvable by the time start runs.
     */
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()
    /**
     * Registry that receives every model created in start. Like gateway, each read goes through
     * the delegate. Its first read is the PasswordChangeModel add, which happens only after the
     * tutorial load has finished.
     */
    private val modelRegistry by ServiceDelegate<ModelRegistry>()

    /**
     * Called by the OSGi framework. The osgi argument is not used here. Work is strictly
     * sequential on the calling thread: first the blocking tutorial load, then one add per model
     * in the order written. If any constructor or add call throws, the exception leaves start and
     * every model listed after that line stays unregistered, so a failure partway through leaves a
     * partly filled registry.
     */
    override fun start(osgi: OSGi) {
        // Must stay first. It waits until the tutorial completion state has been loaded, so no
        // model constructor runs and nothing is added to the registry before that callback fires.
        // Moving a registration above this line would let that model be created before the load
        // has completed.
        setupBattleTutorial()
        // Models from the entrance and captcha packages. Each add receives a new instance. The
        // ones built with gateway share the single store bridge; the rest take no constructor
        // arguments and get no gateway reference from this activator.
        modelRegistry.add(PasswordChangeModel())
        modelRegistry.add(CompositePartnerModel())
        modelRegistry.add(EntranceObjectDetachModel())
        modelRegistry.add(EmailRegistrationModel())
        modelRegistry.add(TrackingPixelShowingModel())
        modelRegistry.add(EmailConfirmModel())
        modelRegistry.add(LoginByHashModel(gateway))
        modelRegistry.add(LoginWithoutRegistrationModel())
        modelRegistry.add(RegistrationUXLoggerModel())
        modelRegistry.add(ChangeUidModel())
        modelRegistry.add(BlockValidatorModel())
        modelRegistry.add(CaptchaModel(gateway))
        modelRegistry.add(ServerHaltEntranceModel())
        modelRegistry.add(RegistrationModel(gateway))
        modelRegistry.add(InviteEntranceModel())
        modelRegistry.add(EntranceModel(gateway))
        modelRegistry.add(ExternalEntranceModel())
        modelRegistry.add(NewbieRegistrationModel())
        // Models from the userdatanotifiers and lobby packages. The notifier models given gateway
        // here receive the same instance that setupBattleTutorial dispatched through, since each
        // read of the property resolves the same service.
        modelRegistry.add(BattleNotifierModel(gateway))
        modelRegistry.add(OnlineNotifierModel(gateway))
        modelRegistry.add(PremiumNotifierModel())
        modelRegistry.add(ProBattleNotifierModel())
        modelRegistry.add(RankLoaderModel(gateway))
        modelRegistry.add(RankNotifierModel(gateway))
        modelRegistry.add(ReferralNotifierModel())
        modelRegistry.add(SNUidNotifierModel())
        modelRegistry.add(UidNotifierModel(gateway))
        modelRegistry.add(UserActionsLoggerModel())
        modelRegistry.add(UserNotifierModel(gateway))
        modelRegistry.add(TipItemModel())
        modelRegistry.add(ClanNotifierModel())
        modelRegistry.add(AlertModel())
        modelRegistry.add(GPUDetectorModel())
        // Both layout models take the gateway. Their relative order is only the order of the add
        // calls; nothing in this method depends on which of them is registered first.
        modelRegistry.add(LobbyLayoutModel(gateway))
        modelRegistry.add(LobbyLayoutNotifyModel(gateway))
        modelRegistry.add(LinkActivatorModel())
        modelRegistry.add(ServerHaltModel())
        modelRegistry.add(TipsModel())
        modelRegistry.add(EquipmentConstraintsNamingModel())
        modelRegistry.add(KitOfferModel())
        modelRegistry.add(AchievementPanelModel(gateway))
        // Chat, clan and friends models. Within the clan package only the accepted,
        // accepted-notificator, user-loader and friends models are given the gateway; every
        // friends-package model is given it.
        modelRegistry.add(ChatModel())
        modelRegistry.add(ClanAcceptedNotificatorModel())
        modelRegistry.add(ClanChatModel())
        modelRegistry.add(ClanCreateModel())
        modelRegistry.add(ClanFriendsModel(gateway))
        modelRegistry.add(ClanIncomingNotificatorModel())
        modelRegistry.add(ClanLoadingPanelModel())
        modelRegistry.add(ClanPanelModel())
        modelRegistry.add(ClanUserAcceptedModel(gateway))
        modelRegistry.add(ClanUserAcceptedNotificatorModel(gateway))
        modelRegistry.add(ClanUserIncomingModel())
        modelRegistry.add(ClanUserIncomingNotificatorModel())
        modelRegistry.add(ClanUserLoaderModel(gateway))
        modelRegistry.add(ClanUserModel())
        modelRegistry.add(ClanUserOutgoingModel())
        modelRegistry.add(ClanInfoModel())
        modelRegistry.add(CommunicationPanelModel())
        modelRegistry.add(ForeignClanModel())
        modelRegistry.add(FriendsAcceptedModel(gateway))
        modelRegistry.add(FriendsAcceptedNotificatorModel(gateway))
        modelRegistry.add(FriendsIncomingModel(gateway))
        modelRegistry.add(FriendsIncomingNotificatorModel(gateway))
        modelRegistry.add(FriendsLoaderModel(gateway))
        modelRegistry.add(FriendsModel(gateway))
        // Mixed lobby and other-package models, including quest, alert, bonus and user settings
        // models. Quest models and a few lobby models such as AvailableItemsModel and
        // TutorialHintsModel receive the gateway; the remaining ones here are created without
        // arguments.
        modelRegistry.add(NewsShowingModel())
        modelRegistry.add(NotificationEnabledModel())
        modelRegistry.add(PremiumAccountAlertModel())
        modelRegistry.add(ResistancesListModel())
        modelRegistry.add(ClanPanelNotificationModel())
        modelRegistry.add(AntiAddictionAlertModel())
        modelRegistry.add(BattleInviteModel())
        modelRegistry.add(DailyQuestModel(gateway))
        modelRegistry.add(QuestNotifierModel(gateway))
        modelRegistry.add(DonationAlertModel())
        modelRegistry.add(EmailReminderModel())
        modelRegistry.add(AvailableItemsModel(gateway))
        modelRegistry.add(TutorialHintsModel(gateway))
        modelRegistry.add(RankUpSupplyBonusModel(gateway))
        modelRegistry.add(UpgradingItemsModel())
        modelRegistry.add(NewbiesAbonementShowInfoModel())
        modelRegistry.add(PanelModel())
        modelRegistry.add(PersonalDiscountModel())
        modelRegistry.add(NewPresentsShowingModel())
        modelRegistry.add(UserEmailAndPasswordModel())
        modelRegistry.add(UserPropertiesModel())
        modelRegistry.add(SettingsModel())
        modelRegistry.add(RankUpBonusAlertPanelModel())
        modelRegistry.add(ReferralsModel())
        modelRegistry.add(NewReferralsNotifierModel())
        modelRegistry.add(RulesUpdateShowingModel())
        modelRegistry.add(ShopNotifierModel(gateway))
        modelRegistry.add(SocialNetworkPanelModel())
        modelRegistry.add(SNGroupReminderModel())
        modelRegistry.add(UserCountryModel(gateway))
        modelRegistry.add(UsersCounterPanelModel())
        // LoginModel is registered here, after the lobby models, not with the entrance group
        // above; since each add is independent in this method, its position only changes when it
        // is created relative to the others.
        modelRegistry.add(LoginModel(gateway))
        modelRegistry.add(WeeklyQuestRewardShowingModel())
        modelRegistry.add(EntranceAlertModel())
        modelRegistry.add(QuestShowingModel(gateway))
        modelRegistry.add(PaymentButtonModel())
        // The networks entrance models all take the gateway, the same way EntranceModel does
        // earlier in this method.
        modelRegistry.add(GoogleEntranceModel(gateway))
        modelRegistry.add(FacebookEntranceModel(gateway))
        modelRegistry.add(VkontakteEntranceModel(gateway))
        // Garage, g2, skins and container models. Models built with gateway here include device,
        // fitting, upgrade, loot box, resistance and skin mounting models; the descriptive and
        // discount models take no arguments.
        modelRegistry.add(AvailableDevicesModel(gateway))
        modelRegistry.add(DetachModel())
        modelRegistry.add(Item3DModel())
        modelRegistry.add(Object3DSModel())
        modelRegistry.add(ItemPersonalDiscountModel())
        modelRegistry.add(GaragePreviewModel())
        modelRegistry.add(ItemViewCategoryModel())
        modelRegistry.add(PremiumItemModel())
        modelRegistry.add(TimePeriodModel())
        modelRegistry.add(BuyableModel())
        modelRegistry.add(ColoringModel())
        modelRegistry.add(DataOwnerModel())
        modelRegistry.add(DescriptionModel())
        modelRegistry.add(DiscountForUpgradeModel())
        modelRegistry.add(DiscountCollectorModel())
        modelRegistry.add(DiscountModel())
        modelRegistry.add(ItemCategoryModel())
        modelRegistry.add(ModificationModel())
        modelRegistry.add(ItemDevicesGarageModel(gateway))
        modelRegistry.add(ItemModel())
        modelRegistry.add(ResistanceModuleModel())
        modelRegistry.add(UpgradeableParamsConstructorModel())
        modelRegistry.add(CountableItemModel())
        modelRegistry.add(DelayMountCategoryModel())
        modelRegistry.add(DroppableGoldItemModel())
        modelRegistry.add(GarageKitModel())
        modelRegistry.add(GarageModel(gateway))
        modelRegistry.add(LootBoxModel(gateway))
        modelRegistry.add(GroupedItemModel())
        modelRegistry.add(ItemFittingModel(gateway))
        modelRegistry.add(ItemPropertiesModel())
        modelRegistry.add(PresentGivenModel())
        modelRegistry.add(PresentPurchaseModel())
        modelRegistry.add(ProAbonementRankDiscountModel())
        modelRegistry.add(TemperatureModel())
        modelRegistry.add(TemporaryItemModel())
        modelRegistry.add(UpgradeGarageItemModel(gateway))
        modelRegistry.add(PresentItemModel())
        modelRegistry.add(LicenseClanUserModel())
        modelRegistry.add(BonusImageShowingModel())
        modelRegistry.add(BonusItemsShowingModel())
        modelRegistry.add(BonusInfoModel())
        modelRegistry.add(ItemEnabledForPartnerModel())
        modelRegistry.add(RelativePropertiesModel())
        modelRegistry.add(MountedResistancesModel(gateway))
        modelRegistry.add(PresentProfileModel())
        modelRegistry.add(AvailableSkinsItemModel(gateway))
        modelRegistry.add(AvailableShotSkinsModel())
        modelRegistry.add(MountSkinItemModel(gateway))
        modelRegistry.add(MountShotSkinModel(gateway))
        modelRegistry.add(OnceADayActionModel())
        // Shop and payment models. PaymentLoaderModel, PaymentModel, PaymentModeModel,
        // PayGardenPaymentModel, ShopPromoCodeModel and AndroidPayModel receive the gateway; the
        // per-provider payment models that follow AndroidPayModel are all created without
        // arguments.
        modelRegistry.add(ShopAbonementModel())
        modelRegistry.add(FacebookPaymentModel())
        modelRegistry.add(PaymentLoaderModel(gateway))
        modelRegistry.add(PaymentModel(gateway))
        modelRegistry.add(PaymentModeModel(gateway))
        modelRegistry.add(PayGardenPaymentModel(gateway))
        modelRegistry.add(BottomDescriptionModel())
        modelRegistry.add(PriceRangeModel())
        modelRegistry.add(ShopPromoCodeModel(gateway))
        modelRegistry.add(CrystalsPaymentModel())
        modelRegistry.add(AndroidPayModel(gateway))
        modelRegistry.add(PaymentWallDGPaymentModel())
        modelRegistry.add(PaymentWallVCPaymentModel())
        modelRegistry.add(MailruGamesPaymentModel())
        modelRegistry.add(Gate2ShopPaymentModel())
        modelRegistry.add(KongregatePaymentModel())
        modelRegistry.add(MiniplayPaymentModel())
        modelRegistry.add(BraintreePaymentModel())
        modelRegistry.add(QiwiPaymentModel())
        modelRegistry.add(SteamPaymentModel())
        modelRegistry.add(SMSPayModeModel())
        modelRegistry.add(TerminalPaymentModel())
        modelRegistry.add(GoToUrlPaymentModel())
        modelRegistry.add(PlatBoxPaymentModel())
        modelRegistry.add(VkontaktePaymentModel())
        modelRegistry.add(OdnoklassnikiPaymentModel())
        modelRegistry.add(RamblerPaymentModel())
        modelRegistry.add(OnlyUrlPaymentModel())
        // Bonus item, reconnect and battle-select models. Of these only UidCheckModel is given the
        // gateway.
        modelRegistry.add(BonusItemModel())
        modelRegistry.add(ReconnectModel())
        modelRegistry.add(UidCheckModel(gateway))
        modelRegistry.add(MoveUserToServerModel())
        modelRegistry.add(BattleCreateModel())
        modelRegistry.add(BattleParamItemModel())
        modelRegistry.add(BattleSelectModel())
        modelRegistry.add(MapInfoModel())
        modelRegistry.add(WarRedirectModel())
        modelRegistry.add(BuyProAbonementModel())
        modelRegistry.add(RenameModel())
        modelRegistry.add(PremiumInDepotModel())
        modelRegistry.add(AdShowModel())
        modelRegistry.add(DonationProfileModel())
        modelRegistry.add(TelegramEntranceModel())
        modelRegistry.add(ExternalAuthApiModel())
        // Matchmaking models. The queue, group invite, lifecycle, notify, group notify and invite
        // window models take the gateway; the layout, continue-battle, group info and spectator
        // entrance models do not.
        modelRegistry.add(AvailableUpgradesModel(gateway))
        modelRegistry.add(MatchmakingQueueModel(gateway))
        modelRegistry.add(MatchmakingLayoutModel())
        modelRegistry.add(MatchmakingGroupInviteModel(gateway))
        modelRegistry.add(MatchmakingGroupLifecycleModel(gateway))
        modelRegistry.add(MatchmakingNotifyModel(gateway))
        modelRegistry.add(MatchmakingContinueBattleModel())
        modelRegistry.add(MatchmakingGroupNotifyModel(gateway))
        modelRegistry.add(MatchmakingGroupInfoModel())
        modelRegistry.add(GroupInviteWindowModel(gateway))
        modelRegistry.add(MatchmakingSpectatorEntranceModel())
        // Drone, mobile quest, mobile loot box, abonement, challenge and battle pass models. Most
        // of these take the gateway; DroneModel and BattlePassPackageModel are created without
        // arguments.
        modelRegistry.add(DroneModel())
        modelRegistry.add(MobileQuestProfileModel(gateway))
        modelRegistry.add(MobileQuestModel(gateway))
        modelRegistry.add(MobileLootBoxModel(gateway))
        modelRegistry.add(MobileLootBoxDeliveryModel(gateway))
        modelRegistry.add(UserAbonementsModel(gateway))
        modelRegistry.add(ChallengeTimeModel(gateway))
        modelRegistry.add(ChallengesRewardingUserModel(gateway))
        modelRegistry.add(ChallengesRewardingModel(gateway))
        modelRegistry.add(BattlePassToClientModel(gateway))
        modelRegistry.add(BattlePassPurchaseNotifierModel(gateway))
        modelRegistry.add(StarsInfoModel(gateway))
        modelRegistry.add(BattlePassPackageModel())
        modelRegistry.add(PassToShopModel())
        modelRegistry.add(KillStreakModel())
        // Android-specific lobby and payment models; the rating, special offer and shop item
        // loader models are given the gateway, the banner model is not.
        modelRegistry.add(AndroidAppRatingModel(gateway))
        modelRegistry.add(PresentsSettingsModel())
        modelRegistry.add(AndroidSpecialOfferModel(gateway))
        modelRegistry.add(AndroidBannerModel())
        modelRegistry.add(ShopItemLoaderForAndroidModel(gateway))
        modelRegistry.add(HasBatteriesNotifyModel())
        modelRegistry.add(ContainerResourceModel())
        modelRegistry.add(WeeklyQuestModel(gateway))
        modelRegistry.add(WeeklyContainerModel(gateway))
        // The only model constructed with the activator's Context instead of the gateway; it is
        // the same Context object passed to this activator's constructor.
        modelRegistry.add(NotificationTokenModel(context))
        modelRegistry.add(TimeZoneOffsetModel())
        // Video ads models, each given the gateway. This is the end of registration: adding a
        // model means importing it and adding one more add call in this method, with constructor
        // arguments that match its class, and after setupBattleTutorial so the tutorial state is
        // loaded before it is created.
        modelRegistry.add(VideoAdsModel(gateway))
        modelRegistry.add(VideoAdsMobileLootBoxModel(gateway))
        modelRegistry.add(VideoAdsBattleResultModel(gateway))
        modelRegistry.add(VideoAdsItemUpgradeModel(gateway))
    }

    // Blocks until the tutorial completion state has been loaded.
    private fun setupBattleTutorial() {
        // Count of one: the single expected callback drops it to zero and releases await. A second
        // invocation would change nothing, since countDown has no effect once the count is already
        // zero.
        val latch = CountDownLatch(1)
        // The lambda is the action's completion callback and the only code that counts the latch
        // down, so this method returns normally only after the action has called it at least once.
        val action = BattleTutorialActions.LoadTutorialCompletionState {
            // countDown may run on whichever thread the gateway invokes the callback on. Actions
            // before countDown happen-before the waiting thread's return from await, so whatever
            // the load wrote before calling back is visible to start afterwards.
            latch.countDown()
        }
        // Dispatch is issued before waiting. If the gateway runs the callback synchronously inside
        // dispatch, the count is already zero when await is reached and it returns at once.
        gateway.dispatch(action)
        // Blocks the thread that called start, with no timeout. If the callback is queued to run
        // later on this same thread, it cannot run while the thread waits here, so the callback
        // has to come from another thread or from inside dispatch. An interrupt during the wait
        // makes await throw InterruptedException, which leaves start before any model is
        // registered.
        latch.await()
    }

}
