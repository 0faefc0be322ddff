/*
 * Registers the panel model identifiers with a model registry and a codec for each panel data type
 * with the protocol, all inside start. Both services are properties delegated to ServiceDelegate,
 * so every use inside start reads the service through that delegate. start first makes 128
 * ModelRegistry.register calls, each taking two values built by createInt64 from Int literals. It
 * then makes 220 IProtocol.registerCodec calls covering 110 types, two per type. For each type it
 * creates one codec, registers it under a key whose flag is false, and registers an
 * OptionalCodecDecorator around that same codec under the key whose flag is true.
 */
package osgi

import _codec.projects.tanks.multiplatform.panel.model.abonements.CodecShopAbonementData
import _codec.projects.tanks.multiplatform.panel.model.abonements.CodecUserAbonementsCC
import _codec.projects.tanks.multiplatform.panel.model.battleinvite.CodecBattleInviteCC
import _codec.projects.tanks.multiplatform.panel.model.battleinvite.CodecBattleInviteMessage
import _codec.projects.tanks.multiplatform.panel.model.battlepass.purchasenotifier.CodecBattlePassPurchaseNotifierCC
import _codec.projects.tanks.multiplatform.panel.model.bonus.showing.image.CodecBonusImageCC
import _codec.projects.tanks.multiplatform.panel.model.bonus.showing.info.CodecBonusInfoCC
import _codec.projects.tanks.multiplatform.panel.model.bonus.showing.items.CodecBonusItemCC
import _codec.projects.tanks.multiplatform.panel.model.bonus.showing.items.CodecBonusItemsShowingCC
import _codec.projects.tanks.multiplatform.panel.model.challenge.rewarding.CodecChallengeRewardsCC
import _codec.projects.tanks.multiplatform.panel.model.challenge.rewarding.CodecTier
import _codec.projects.tanks.multiplatform.panel.model.challenge.rewarding.CodecTierItem
import _codec.projects.tanks.multiplatform.panel.model.challenge.stars.CodecStarsInfoCC
import _codec.projects.tanks.multiplatform.panel.model.donationalert.CodecDonationAlertCC
import _codec.projects.tanks.multiplatform.panel.model.donationalert.types.CodecDonationData
import _codec.projects.tanks.multiplatform.panel.model.donationalert.types.CodecGoodInfoData
import _codec.projects.tanks.multiplatform.panel.model.donationalert.user.donation.CodecDonationProfileCC
import _codec.projects.tanks.multiplatform.panel.model.garage.CodecGarageItemInfo
import _codec.projects.tanks.multiplatform.panel.model.garage.availableupgrades.CodecAvailableUpgradeItem
import _codec.projects.tanks.multiplatform.panel.model.garage.availableupgrades.CodecAvailableUpgradesCC
import _codec.projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus.CodecRankUpSupplyBonusInfo
import _codec.projects.tanks.multiplatform.panel.model.garage.resistance.CodecResistancesCC
import _codec.projects.tanks.multiplatform.panel.model.kitoffer.CodecKitOfferInfo
import _codec.projects.tanks.multiplatform.panel.model.kitoffer.log.CodecKitOfferAction
import _codec.projects.tanks.multiplatform.panel.model.mobilequest.profile.CodecMobileQuestProfileCC
import _codec.projects.tanks.multiplatform.panel.model.mobilequest.quest.CodecMobileQuestCC
import _codec.projects.tanks.multiplatform.panel.model.mobilequest.quest.CodecMobileQuestReward
import _codec.projects.tanks.multiplatform.panel.model.payment.CodecCrystalsPaymentCC
import _codec.projects.tanks.multiplatform.panel.model.payment.CodecPaymentCC
import _codec.projects.tanks.multiplatform.panel.model.payment.CodecPaymentPackage
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.CodecPayModeCC
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.CodecPaymentRequestVariable
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.android.CodecPurchaseData
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.braintree.CodecBraintreePaymentCC
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.description.CodecBottomDescriptionCC
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.gate2shop.CodecGate2ShopPaymentCC
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.paygarden.CodecPayGardenPaymentCC
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.paygarden.CodecPayGardenProductType
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.pricerange.CodecPriceRangeCC
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.qiwi.CodecCountryPhoneInfo
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.qiwi.CodecQiwiPaymentCC
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.sms.CodecSMSPayModeCC
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.sms.types.CodecCountry
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.sms.types.CodecSMSNumber
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.sms.types.CodecSMSOperator
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.terminal.CodecTerminalInstance
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.terminal.CodecTerminalPaymentCC
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.CodecCardInfo
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.CodecPaymentOption
import _codec.projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.CodecTianxiafuCC
import _codec.projects.tanks.multiplatform.panel.model.payment.panel.CodecPaymentButtonCC
import _codec.projects.tanks.multiplatform.panel.model.payment.types.CodecPaymentRequestUrl
import _codec.projects.tanks.multiplatform.panel.model.premiumaccount.alert.CodecPremiumAccountAlertCC
import _codec.projects.tanks.multiplatform.panel.model.presents.CodecPresentsSettingsCC
import _codec.projects.tanks.multiplatform.panel.model.profile.useremailpassword.CodecUserEmailCC
import _codec.projects.tanks.multiplatform.panel.model.profile.userproperties.CodecUserPropertiesCC
import _codec.projects.tanks.multiplatform.panel.model.profile.usersettings.CodecClientStoredSettings
import _codec.projects.tanks.multiplatform.panel.model.quest.CodecQuestTypeEnum
import _codec.projects.tanks.multiplatform.panel.model.quest.common.specification.CodecQuestLevel
import _codec.projects.tanks.multiplatform.panel.model.quest.daily.CodecDailyQuestInfo
import _codec.projects.tanks.multiplatform.panel.model.quest.notifier.CodecQuestNotifierCC
import _codec.projects.tanks.multiplatform.panel.model.quest.showing.CodecCommonQuestInfo
import _codec.projects.tanks.multiplatform.panel.model.quest.showing.CodecQuestInfoWithLevel
import _codec.projects.tanks.multiplatform.panel.model.quest.showing.CodecQuestPrizeInfo
import _codec.projects.tanks.multiplatform.panel.model.quest.showing.CodecQuestShowingModelCC
import _codec.projects.tanks.multiplatform.panel.model.quest.showing.CodecQuestsInfo
import _codec.projects.tanks.multiplatform.panel.model.quest.weekly.CodecWeeklyQuestInfo
import _codec.projects.tanks.multiplatform.panel.model.rankupbonus.alert.CodecRankUpBonusAlertItem
import _codec.projects.tanks.multiplatform.panel.model.referrals.CodecReferralIncomeData
import _codec.projects.tanks.multiplatform.panel.model.referrals.CodecReferralsModelCC
import _codec.projects.tanks.multiplatform.panel.model.rulesupdate.showing.CodecRulesUpdateShowingCC
import _codec.projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.CodecAndroidBannerModelCC
import _codec.projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.CodecAndroidBannerType
import _codec.projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.CodecAndroidSpecialOfferModelCC
import _codec.projects.tanks.multiplatform.panel.model.shop.battlepass.CodecBattlePassPackageCC
import _codec.projects.tanks.multiplatform.panel.model.shop.battlepass.toclient.CodecBattlePassToClientCC
import _codec.projects.tanks.multiplatform.panel.model.shop.crystalpackage.CodecCrystalPackageCC
import _codec.projects.tanks.multiplatform.panel.model.shop.description.CodecShopItemAdditionalDescriptionCC
import _codec.projects.tanks.multiplatform.panel.model.shop.discount.CodecShopDiscountCC
import _codec.projects.tanks.multiplatform.panel.model.shop.emailrequired.CodecEmailRequiredCC
import _codec.projects.tanks.multiplatform.panel.model.shop.enable.paymode.CodecRestrictionByPayModeCC
import _codec.projects.tanks.multiplatform.panel.model.shop.featuring.CodecShopItemFeaturingCC
import _codec.projects.tanks.multiplatform.panel.model.shop.goldboxpackage.CodecGoldBoxPackageCC
import _codec.projects.tanks.multiplatform.panel.model.shop.indemnity.CodecIndemnityCC
import _codec.projects.tanks.multiplatform.panel.model.shop.kitpackage.CodecKitPackageCC
import _codec.projects.tanks.multiplatform.panel.model.shop.kitpackage.CodecKitPackageItemInfo
import _codec.projects.tanks.multiplatform.panel.model.shop.kitview.CodecKitViewResourceCC
import _codec.projects.tanks.multiplatform.panel.model.shop.kitview.localized.CodecKitViewResourceLocalizedCC
import _codec.projects.tanks.multiplatform.panel.model.shop.lootbox.CodecLootBoxPackageCC
import _codec.projects.tanks.multiplatform.panel.model.shop.lootboxandpaintkit.CodecLootboxAndPaintCC
import _codec.projects.tanks.multiplatform.panel.model.shop.onetimepurchase.CodecShopItemOneTimePurchaseCC
import _codec.projects.tanks.multiplatform.panel.model.shop.paintpackage.CodecPaintPackageCC
import _codec.projects.tanks.multiplatform.panel.model.shop.premiumpackage.CodecPremiumPackageCC
import _codec.projects.tanks.multiplatform.panel.model.shop.price.CodecShopItemCC
import _codec.projects.tanks.multiplatform.panel.model.shop.renameshopitem.CodecRenameShopItemCC
import _codec.projects.tanks.multiplatform.panel.model.shop.shopcategory.CodecShopCategoryCC
import _codec.projects.tanks.multiplatform.panel.model.shop.shopitemcategory.CodecShopItemCategoryCC
import _codec.projects.tanks.multiplatform.panel.model.shop.specialkit.CodecShopKitText
import _codec.projects.tanks.multiplatform.panel.model.shop.specialkit.CodecSpecialKitPackageCC
import _codec.projects.tanks.multiplatform.panel.model.shop.specialkit.view.singleitem.CodecSingleItemKitViewCC
import _codec.projects.tanks.multiplatform.panel.model.shopabonement.CodecShopAbonementsCC
import _codec.projects.tanks.multiplatform.panel.model.socialnetwork.CodecSocialNetworkPanelCC
import _codec.projects.tanks.multiplatform.panel.model.socialnetwork.CodecSocialNetworkPanelParams
import _codec.projects.tanks.multiplatform.panel.model.tutorialhints.CodecTutorialHintsCC
import _codec.projects.tanks.multiplatform.panel.model.tutorialhints.CodecTutorialHintsData
import _codec.projects.tanks.multiplatform.panel.model.usercountry.CodecCountryInfo
import _codec.projects.tanks.multiplatform.panel.model.usercountry.CodecUserCountryCC
import _codec.projects.tanks.multiplatform.panel.model.videoads.CodecVideoAdsModelCC
import _codec.projects.tanks.multiplatform.panel.model.videoads.containers.CodecVideoAdsMobileLootBoxCC
import _codec.projects.tanks.multiplatform.panel.model.weeklyquest.showing.CodecRewardItemToShow

import alternativa.ServiceDelegate
import alternativa.client.registry.ModelRegistry
import alternativa.protocol.ICodec
import alternativa.protocol.IProtocol
import alternativa.protocol.codec.OptionalCodecDecorator
import alternativa.protocol.info.EnumCodecInfo
import alternativa.protocol.info.TypeCodecInfo
import alternativa.types.createInt64

import projects.tanks.multiplatform.panel.model.abonements.ShopAbonementData
import projects.tanks.multiplatform.panel.model.abonements.UserAbonementsCC
import projects.tanks.multiplatform.panel.model.battleinvite.BattleInviteCC
import projects.tanks.multiplatform.panel.model.battleinvite.BattleInviteMessage
import projects.tanks.multiplatform.panel.model.battlepass.purchasenotifier.BattlePassPurchaseNotifierCC
import projects.tanks.multiplatform.panel.model.bonus.showing.image.BonusImageCC
import projects.tanks.multiplatform.panel.model.bonus.showing.info.BonusInfoCC
import projects.tanks.multiplatform.panel.model.bonus.showing.items.BonusItemCC
import projects.tanks.multiplatform.panel.model.bonus.showing.items.BonusItemsShowingCC
import projects.tanks.multiplatform.panel.model.challenge.rewarding.ChallengeRewardsCC
import projects.tanks.multiplatform.panel.model.challenge.rewarding.Tier
import projects.tanks.multiplatform.panel.model.challenge.rewarding.TierItem
import projects.tanks.multiplatform.panel.model.challenge.stars.StarsInfoCC
import projects.tanks.multiplatform.panel.model.donationalert.DonationAlertCC
import projects.tanks.multiplatform.panel.model.donationalert.types.DonationData
import projects.tanks.multiplatform.panel.model.donationalert.types.GoodInfoData
import projects.tanks.multiplatform.panel.model.donationalert.user.donation.DonationProfileCC
import projects.tanks.multiplatform.panel.model.garage.GarageItemInfo
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradeItem
import projects.tanks.multiplatform.panel.model.garage.availableupgrades.AvailableUpgradesCC
import projects.tanks.multiplatform.panel.model.garage.rankupsupplybonus.RankUpSupplyBonusInfo
import projects.tanks.multiplatform.panel.model.garage.resistance.ResistancesCC
import projects.tanks.multiplatform.panel.model.kitoffer.KitOfferInfo
import projects.tanks.multiplatform.panel.model.kitoffer.log.KitOfferAction
import projects.tanks.multiplatform.panel.model.mobilequest.profile.MobileQuestProfileCC
import projects.tanks.multiplatform.panel.model.mobilequest.quest.MobileQuestCC
import projects.tanks.multiplatform.panel.model.mobilequest.quest.MobileQuestReward
import projects.tanks.multiplatform.panel.model.payment.CrystalsPaymentCC
import projects.tanks.multiplatform.panel.model.payment.PaymentCC
import projects.tanks.multiplatform.panel.model.payment.PaymentPackage
import projects.tanks.multiplatform.panel.model.payment.modes.PayModeCC
import projects.tanks.multiplatform.panel.model.payment.modes.PaymentRequestVariable
import projects.tanks.multiplatform.panel.model.payment.modes.android.PurchaseData
import projects.tanks.multiplatform.panel.model.payment.modes.braintree.BraintreePaymentCC
import projects.tanks.multiplatform.panel.model.payment.modes.description.BottomDescriptionCC
import projects.tanks.multiplatform.panel.model.payment.modes.gate2shop.Gate2ShopPaymentCC
import projects.tanks.multiplatform.panel.model.payment.modes.paygarden.PayGardenPaymentCC
import projects.tanks.multiplatform.panel.model.payment.modes.paygarden.PayGardenProductType
import projects.tanks.multiplatform.panel.model.payment.modes.pricerange.PriceRangeCC
import projects.tanks.multiplatform.panel.model.payment.modes.qiwi.CountryPhoneInfo
import projects.tanks.multiplatform.panel.model.payment.modes.qiwi.QiwiPaymentCC
import projects.tanks.multiplatform.panel.model.payment.modes.sms.SMSPayModeCC
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.Country
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSNumber
import projects.tanks.multiplatform.panel.model.payment.modes.sms.types.SMSOperator
import projects.tanks.multiplatform.panel.model.payment.modes.terminal.TerminalInstance
import projects.tanks.multiplatform.panel.model.payment.modes.terminal.TerminalPaymentCC
import projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.CardInfo
import projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.PaymentOption
import projects.tanks.multiplatform.panel.model.payment.modes.tianxiafu.TianxiafuCC
import projects.tanks.multiplatform.panel.model.payment.panel.PaymentButtonCC
import projects.tanks.multiplatform.panel.model.payment.types.PaymentRequestUrl
import projects.tanks.multiplatform.panel.model.premiumaccount.alert.PremiumAccountAlertCC
import projects.tanks.multiplatform.panel.model.presents.PresentsSettingsCC
import projects.tanks.multiplatform.panel.model.profile.useremailpassword.UserEmailCC
import projects.tanks.multiplatform.panel.model.profile.userproperties.UserPropertiesCC
import projects.tanks.multiplatform.panel.model.profile.usersettings.ClientStoredSettings
import projects.tanks.multiplatform.panel.model.quest.QuestTypeEnum
import projects.tanks.multiplatform.panel.model.quest.common.specification.QuestLevel
import projects.tanks.multiplatform.panel.model.quest.daily.DailyQuestInfo
import projects.tanks.multiplatform.panel.model.quest.notifier.QuestNotifierCC
import projects.tanks.multiplatform.panel.model.quest.showing.CommonQuestInfo
import projects.tanks.multiplatform.panel.model.quest.showing.QuestInfoWithLevel
import projects.tanks.multiplatform.panel.model.quest.showing.QuestPrizeInfo
import projects.tanks.multiplatform.panel.model.quest.showing.QuestShowingModelCC
import projects.tanks.multiplatform.panel.model.quest.showing.QuestsInfo
import projects.tanks.multiplatform.panel.model.quest.weekly.WeeklyQuestInfo
import projects.tanks.multiplatform.panel.model.rankupbonus.alert.RankUpBonusAlertItem
import projects.tanks.multiplatform.panel.model.referrals.ReferralIncomeData
import projects.tanks.multiplatform.panel.model.referrals.ReferralsModelCC
import projects.tanks.multiplatform.panel.model.rulesupdate.showing.RulesUpdateShowingCC
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerModelCC
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidBannerType
import projects.tanks.multiplatform.panel.model.shop.androidspecialoffer.AndroidSpecialOfferModelCC
import projects.tanks.multiplatform.panel.model.shop.battlepass.BattlePassPackageCC
import projects.tanks.multiplatform.panel.model.shop.battlepass.toclient.BattlePassToClientCC
import projects.tanks.multiplatform.panel.model.shop.crystalpackage.CrystalPackageCC
import projects.tanks.multiplatform.panel.model.shop.description.ShopItemAdditionalDescriptionCC
import projects.tanks.multiplatform.panel.model.shop.discount.ShopDiscountCC
import projects.tanks.multiplatform.panel.model.shop.emailrequired.EmailRequiredCC
import projects.tanks.multiplatform.panel.model.shop.enable.paymode.RestrictionByPayModeCC
import projects.tanks.multiplatform.panel.model.shop.featuring.ShopItemFeaturingCC
import projects.tanks.multiplatform.panel.model.shop.goldboxpackage.GoldBoxPackageCC
import projects.tanks.multiplatform.panel.model.shop.indemnity.IndemnityCC
import projects.tanks.multiplatform.panel.model.shop.kitpackage.KitPackageCC
import projects.tanks.multiplatform.panel.model.shop.kitpackage.KitPackageItemInfo
import projects.tanks.multiplatform.panel.model.shop.kitview.KitViewResourceCC
import projects.tanks.multiplatform.panel.model.shop.kitview.localized.KitViewResourceLocalizedCC
import projects.tanks.multiplatform.panel.model.shop.lootbox.LootBoxPackageCC
import projects.tanks.multiplatform.panel.model.shop.lootboxandpaintkit.LootboxAndPaintCC
import projects.tanks.multiplatform.panel.model.shop.onetimepurchase.ShopItemOneTimePurchaseCC
import projects.tanks.multiplatform.panel.model.shop.paintpackage.PaintPackageCC
import projects.tanks.multiplatform.panel.model.shop.premiumpackage.PremiumPackageCC
import projects.tanks.multiplatform.panel.model.shop.price.ShopItemCC
import projects.tanks.multiplatform.panel.model.shop.renameshopitem.RenameShopItemCC
import projects.tanks.multiplatform.panel.model.shop.shopcategory.ShopCategoryCC
import projects.tanks.multiplatform.panel.model.shop.shopitemcategory.ShopItemCategoryCC
import projects.tanks.multiplatform.panel.model.shop.specialkit.ShopKitText
import projects.tanks.multiplatform.panel.model.shop.specialkit.SpecialKitPackageCC
import projects.tanks.multiplatform.panel.model.shop.specialkit.view.singleitem.SingleItemKitViewCC
import projects.tanks.multiplatform.panel.model.shopabonement.ShopAbonementsCC
import projects.tanks.multiplatform.panel.model.socialnetwork.SocialNetworkPanelCC
import projects.tanks.multiplatform.panel.model.socialnetwork.SocialNetworkPanelParams
import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsCC
import projects.tanks.multiplatform.panel.model.tutorialhints.TutorialHintsData
import projects.tanks.multiplatform.panel.model.usercountry.CountryInfo
import projects.tanks.multiplatform.panel.model.usercountry.UserCountryCC
import projects.tanks.multiplatform.panel.model.videoads.VideoAdsModelCC
import projects.tanks.multiplatform.panel.model.videoads.containers.VideoAdsMobileLootBoxCC
import projects.tanks.multiplatform.panel.model.weeklyquest.showing.RewardItemToShow

/**
 * Keeps no state of its own apart from the two delegated service properties. All work happens in
 * start, and nothing in this class removes or replaces what start registers.
 */
class TanksPanelModelsBaseKtActivator {

	/**
	 * Kotlin sends every read of a delegated property through the delegate's getValue, so each
	 * protocol.registerCodec call below reads the service again; this class keeps no copy of its
	 * own. The delegate is given the IProtocol class literal and null.
	 */
	val protocol: IProtocol by ServiceDelegate(IProtocol::class, null)
	/**
	 * Receiver of the register calls at the top of start. Like protocol it is read through
	 * ServiceDelegate on each access, here with ModelRegistry::class and null.
	 */
	val modelService: ModelRegistry by ServiceDelegate(ModelRegistry::class, null)

	/**
	 * Runs two phases in a fixed order in the source: first the model register calls, then the
	 * codec groups. Nothing guards against a second call, so calling start twice repeats every
	 * register call and every registerCodec call with newly constructed codec instances; what the
	 * services do with repeated keys is up to them.
	 */
	fun start() {
		// Both arguments are built by createInt64 from two Int literals, so a call depends on four
		// Ints. Neighbouring calls often differ in one Int only, so a change must keep every Int
		// of both pairs exactly as it is.
		modelService.register(createInt64(13210116, -2135305231), createInt64(1596742393, -1924740812))
		modelService.register(createInt64(1825522664, -327255425), createInt64(1680328157, 1362081079))
		modelService.register(createInt64(1012815736, 604595236), createInt64(384306161, 1146565800))
		// Three consecutive calls share the first pair (804749612, 407465188), each with a
		// different second pair. The first argument is therefore not unique across calls; only the
		// whole pair of arguments tells these calls apart.
		modelService.register(createInt64(804749612, 407465188), createInt64(854492463, -1622748313))
		modelService.register(createInt64(804749612, 407465188), createInt64(1015957462, 728524153))
		modelService.register(createInt64(804749612, 407465188), createInt64(548141647, -56956003))
		// Nine consecutive calls share the first pair (1766933086, 508742652). Two of their second
		// pairs begin with 1068297728 and 1068297619, which differ by only 109, so a copying slip
		// in these literals would be easy to miss when reading.
		modelService.register(createInt64(1766933086, 508742652), createInt64(1068297728, 1829837704))
		modelService.register(createInt64(1766933086, 508742652), createInt64(398876573, 1490756518))
		modelService.register(createInt64(1766933086, 508742652), createInt64(1068297619, 291808945))
		modelService.register(createInt64(1766933086, 508742652), createInt64(1139457794, 1130394742))
		modelService.register(createInt64(1766933086, 508742652), createInt64(1206670376, -1986947351))
		modelService.register(createInt64(1766933086, 508742652), createInt64(911140643, 1907726781))
		modelService.register(createInt64(1766933086, 508742652), createInt64(1422836744, -825710181))
		modelService.register(createInt64(1766933086, 508742652), createInt64(193670407, -969155806))
		modelService.register(createInt64(1766933086, 508742652), createInt64(335218654, -1980586295))
		// Four calls in a row each take a first pair that differs from both neighbours, so each of
		// them passes a single second pair before the next shared run begins.
		modelService.register(createInt64(664877248, -2049851574), createInt64(427104330, 1176974801))
		modelService.register(createInt64(1504901702, 408311149), createInt64(139084535, 228510069))
		modelService.register(createInt64(142490486, -1012948578), createInt64(1979487962, 1574221041))
		modelService.register(createInt64(2020503521, -1456828147), createInt64(1144166575, -1384472857))
		// Five calls share the first pair (790638048, -212453148). Two of their second pairs,
		// (1383818686, -1315591703) and (1383818686, -1315475876), have the same first Int and
		// differ only in the second, by 115827 (-1315475876 minus -1315591703).
		modelService.register(createInt64(790638048, -212453148), createInt64(1759230741, 1008086188))
		modelService.register(createInt64(790638048, -212453148), createInt64(268614093, 535858133))
		modelService.register(createInt64(790638048, -212453148), createInt64(1383818686, -1315591703))
		modelService.register(createInt64(790638048, -212453148), createInt64(1589408480, -2143336969))
		modelService.register(createInt64(790638048, -212453148), createInt64(1383818686, -1315475876))
		// Seven calls share the first pair (1515742461, 1294189212). Again two second pairs share
		// a first Int: (975242164, 1949003173) and (975242164, 1949119000) differ by 115827 in
		// their second Int, the same gap as in the run just above.
		modelService.register(createInt64(1515742461, 1294189212), createInt64(1020345955, 1337151235))
		modelService.register(createInt64(1515742461, 1294189212), createInt64(975242164, 1949003173))
		modelService.register(createInt64(1515742461, 1294189212), createInt64(1157065731, 337374157))
		modelService.register(createInt64(1515742461, 1294189212), createInt64(975242164, 1949119000))
		modelService.register(createInt64(1515742461, 1294189212), createInt64(1878159224, -550346793))
		modelService.register(createInt64(1515742461, 1294189212), createInt64(532560185, -1848992209))
		modelService.register(createInt64(1515742461, 1294189212), createInt64(412946160, 1704963022))
		// Eleven consecutive calls start here, each with a first pair that differs from its
		// neighbours. The next shared run begins at (963439945, 1016496094).
		modelService.register(createInt64(1511905518, 2017080539), createInt64(1043577002, 1221905182))
		modelService.register(createInt64(1203966282, 1135370561), createInt64(1961101871, -1859061910))
		modelService.register(createInt64(1703176691, -2087679293), createInt64(60052310, 1634022030))
		modelService.register(createInt64(1175442844, -1652512683), createInt64(1864278356, 1633403965))
		modelService.register(createInt64(1118995569, -1424498497), createInt64(349570982, 87011802))
		modelService.register(createInt64(648458850, 1480220388), createInt64(1005239660, 318507406))
		modelService.register(createInt64(1240219703, -1345063692), createInt64(45741248, -1496530658))
		modelService.register(createInt64(1118509469, -35521391), createInt64(523922434, -1392224255))
		modelService.register(createInt64(1896396405, 832327381), createInt64(1261138148, -697586738))
		modelService.register(createInt64(905082594, 773468886), createInt64(2018754756, -1674743349))
		modelService.register(createInt64(1588065385, -1735921226), createInt64(1975169879, -182292227))
		// Two calls share the first pair (963439945, 1016496094), each with a different second
		// pair.
		modelService.register(createInt64(963439945, 1016496094), createInt64(332392596, -133650115))
		modelService.register(createInt64(963439945, 1016496094), createInt64(1900905132, -1959809828))
		modelService.register(createInt64(176586390, -1429295990), createInt64(2063915763, -1081638167))
		modelService.register(createInt64(1456185857, -299115092), createInt64(1139481512, 922626302))
		// Four calls share the first pair (1004681856, -270220968). The second pairs (996435325,
		// 2910117) and (996435325, 3025944) again differ only in their second Int, by 115827
		// (3025944 minus 2910117), the same gap as in the two earlier runs.
		modelService.register(createInt64(1004681856, -270220968), createInt64(1018287029, -103071689))
		modelService.register(createInt64(1004681856, -270220968), createInt64(996435325, 2910117))
		modelService.register(createInt64(1004681856, -270220968), createInt64(1910558556, -1549323827))
		modelService.register(createInt64(1004681856, -270220968), createInt64(996435325, 3025944))
		modelService.register(createInt64(662905925, -149486694), createInt64(1472761253, 1269708281))
		modelService.register(createInt64(952947688, -264256106), createInt64(510359375, -1812718807))
		modelService.register(createInt64(952947688, -264256106), createInt64(829088188, -1391550065))
		modelService.register(createInt64(969748537, -1870265676), createInt64(698903513, 383981781))
		modelService.register(createInt64(1881983528, 123164696), createInt64(849747999, 304240905))
		modelService.register(createInt64(262163183, -543724369), createInt64(1866056951, -717200434))
		modelService.register(createInt64(1742192043, -1207215739), createInt64(570869807, 1786837212))
		modelService.register(createInt64(111164588, -1792267498), createInt64(102939338, 2503765))
		modelService.register(createInt64(111164588, -1792267498), createInt64(140391626, -1874835949))
		// Four calls share (1738044130, -258469210). The three runs that follow, at (1394146469,
		// -1218623146), (1938293825, 420250171) and (840010560, -1146494716), have two calls each.
		modelService.register(createInt64(1738044130, -258469210), createInt64(907995372, 2081080733))
		modelService.register(createInt64(1738044130, -258469210), createInt64(1916914524, -199552186))
		modelService.register(createInt64(1738044130, -258469210), createInt64(1929960861, 1764460250))
		modelService.register(createInt64(1738044130, -258469210), createInt64(909269845, -241303137))
		modelService.register(createInt64(1394146469, -1218623146), createInt64(151939955, 1064142569))
		modelService.register(createInt64(1394146469, -1218623146), createInt64(890818873, -1142094667))
		modelService.register(createInt64(1938293825, 420250171), createInt64(726846280, 221663080))
		modelService.register(createInt64(1938293825, 420250171), createInt64(1580394283, 1742910237))
		modelService.register(createInt64(840010560, -1146494716), createInt64(1980218295, 721477018))
		modelService.register(createInt64(840010560, -1146494716), createInt64(1257225006, 530742401))
		modelService.register(createInt64(897429325, 1733728636), createInt64(552793109, -485726833))
		modelService.register(createInt64(287111968, -1381886380), createInt64(167154466, 288991176))
		modelService.register(createInt64(1012007416, -1351622809), createInt64(1585320728, 11519581))
		// The longest run in this phase: ten consecutive calls share the first pair (740369199,
		// 944909632). It is followed directly by eight calls sharing (440843623, 678812097).
		modelService.register(createInt64(740369199, 944909632), createInt64(742786754, -588207711))
		modelService.register(createInt64(740369199, 944909632), createInt64(134865479, 1344292238))
		modelService.register(createInt64(740369199, 944909632), createInt64(607961308, 438757112))
		modelService.register(createInt64(740369199, 944909632), createInt64(2070151898, -799055156))
		modelService.register(createInt64(740369199, 944909632), createInt64(639769619, 1507772121))
		modelService.register(createInt64(740369199, 944909632), createInt64(41003958, -1035229982))
		modelService.register(createInt64(740369199, 944909632), createInt64(21656026, -1373860270))
		modelService.register(createInt64(740369199, 944909632), createInt64(702539491, 144211585))
		modelService.register(createInt64(740369199, 944909632), createInt64(1455847234, -1429972580))
		modelService.register(createInt64(740369199, 944909632), createInt64(1807808543, -1997999313))
		modelService.register(createInt64(440843623, 678812097), createInt64(64279002, 881084048))
		modelService.register(createInt64(440843623, 678812097), createInt64(1831025596, 2175819))
		modelService.register(createInt64(440843623, 678812097), createInt64(927218296, -2113500728))
		modelService.register(createInt64(440843623, 678812097), createInt64(1310531887, 1919847900))
		modelService.register(createInt64(440843623, 678812097), createInt64(1830988099, 1665874005))
		modelService.register(createInt64(440843623, 678812097), createInt64(926056233, 101502221))
		modelService.register(createInt64(440843623, 678812097), createInt64(197611464, 1577755407))
		modelService.register(createInt64(440843623, 678812097), createInt64(1971693857, -974448007))
		// From here to the end of the phase, runs sharing a first pair have two to four calls,
		// with single calls between them. The last two calls share (432617209, -1426923357).
		modelService.register(createInt64(1428989873, 1951780812), createInt64(810018451, -1328707173))
		modelService.register(createInt64(1428989873, 1951780812), createInt64(826886748, -1809986386))
		modelService.register(createInt64(2083723058, -1617932508), createInt64(1649960148, -282513245))
		modelService.register(createInt64(2083723058, -1617932508), createInt64(881910911, 183376780))
		modelService.register(createInt64(2083723058, -1617932508), createInt64(68721805, 897135658))
		modelService.register(createInt64(2083723058, -1617932508), createInt64(2017235952, 945739610))
		modelService.register(createInt64(1484817074, -571262768), createInt64(1680693503, -484045255))
		modelService.register(createInt64(1484817074, -571262768), createInt64(1696478719, 715650621))
		modelService.register(createInt64(1484817074, -571262768), createInt64(11408723, -1027989869))
		modelService.register(createInt64(1484817074, -571262768), createInt64(747764114, -107123097))
		modelService.register(createInt64(1984500447, -1883224146), createInt64(653153520, -1625951208))
		modelService.register(createInt64(1896158207, -814003948), createInt64(1620265453, -1623297132))
		modelService.register(createInt64(1159964427, -343700957), createInt64(2091301631, 441198109))
		modelService.register(createInt64(1159964427, -343700957), createInt64(1626332809, 1880389982))
		modelService.register(createInt64(725013772, -1318273728), createInt64(1543900271, 1637325597))
		modelService.register(createInt64(1668161981, -943255745), createInt64(240051811, -1135024818))
		modelService.register(createInt64(1668161981, -943255745), createInt64(864049549, 260374042))
		// Three calls share (441391263, 1266773881). Two of their second pairs begin with
		// 127084649 and 127086331, which differ by 1682 in that first Int, so these literals also
		// need care when edited.
		modelService.register(createInt64(441391263, 1266773881), createInt64(127084649, 413337814))
		modelService.register(createInt64(441391263, 1266773881), createInt64(1650116493, 253304315))
		modelService.register(createInt64(441391263, 1266773881), createInt64(127086331, 1588951154))
		modelService.register(createInt64(1770193848, -618385804), createInt64(883847139, 2092193755))
		modelService.register(createInt64(439695750, 646961384), createInt64(964446817, -340367443))
		modelService.register(createInt64(439695750, 646961384), createInt64(455315457, 289812863))
		modelService.register(createInt64(439695750, 646961384), createInt64(2086735179, -395191971))
		modelService.register(createInt64(439695750, 646961384), createInt64(1997552645, -744590077))
		modelService.register(createInt64(490510137, -613242056), createInt64(427740815, -932994949))
		modelService.register(createInt64(490510137, -613242056), createInt64(191744022, -2101440939))
		modelService.register(createInt64(1524013763, 797788828), createInt64(1971461217, -1044767866))
		modelService.register(createInt64(484417400, -1976122270), createInt64(1625272162, 1958733747))
		modelService.register(createInt64(484417400, -1976122270), createInt64(432115653, 1756131906))
		modelService.register(createInt64(1626818804, -815772060), createInt64(2097016898, -518819579))
		modelService.register(createInt64(1726595253, -1440123844), createInt64(1455720671, 844804169))
		modelService.register(createInt64(1726595253, -1440123844), createInt64(601148059, -698196692))
		modelService.register(createInt64(549828790, 1245365939), createInt64(714027445, 1471332669))
		modelService.register(createInt64(549828790, 1245365939), createInt64(120761249, 982718383))
		modelService.register(createInt64(549828790, 1245365939), createInt64(1110576434, 1477431942))
		modelService.register(createInt64(432617209, -1426923357), createInt64(1076222089, 1622955023))
		modelService.register(createInt64(432617209, -1426923357), createInt64(1918391432, -1307650308))

		// Each codec instance is shared by its plain and its optional registration.
		val shopAbonementDataCodec: ICodec = CodecShopAbonementData()
		// Each key is built from a class literal and a Boolean; the false key gets the bare codec
		// instance. The class comes from the projects.tanks.multiplatform.panel.model packages and
		// the codec from the matching _codec packages, so if a type moves to another package both
		// imports must change with it or this file stops compiling.
		protocol.registerCodec(TypeCodecInfo(ShopAbonementData::class, false), shopAbonementDataCodec)
		// The decorator is used only for the true key. It wraps the local built two statements
		// earlier, so for ShopAbonementData the two registrations differ only in the flag and in
		// the wrapping.
		protocol.registerCodec(TypeCodecInfo(ShopAbonementData::class, true),
							   OptionalCodecDecorator(shopAbonementDataCodec))
		// Every codec constructor in this method takes no arguments. A codec therefore gets no
		// reference to the protocol or to another codec from here, and no group reads a local from
		// another group.
		val userAbonementsCodec: ICodec = CodecUserAbonementsCC()
		protocol.registerCodec(TypeCodecInfo(UserAbonementsCC::class, false), userAbonementsCodec)
		protocol.registerCodec(TypeCodecInfo(UserAbonementsCC::class, true),
							   OptionalCodecDecorator(userAbonementsCodec))
		// Each local is declared as ICodec, so the compiler does not check that a codec matches
		// its class literal. Passing battleInviteMessageCodec under BattleInviteCC would still
		// compile and pair the wrong codec with that key; the local names, which follow the class
		// names, are the only visible check.
		val battleInviteCodec: ICodec = CodecBattleInviteCC()
		protocol.registerCodec(TypeCodecInfo(BattleInviteCC::class, false), battleInviteCodec)
		protocol.registerCodec(TypeCodecInfo(BattleInviteCC::class, true),
							   OptionalCodecDecorator(battleInviteCodec))
		val battleInviteMessageCodec: ICodec = CodecBattleInviteMessage()
		protocol.registerCodec(TypeCodecInfo(BattleInviteMessage::class, false), battleInviteMessageCodec)
		protocol.registerCodec(TypeCodecInfo(BattleInviteMessage::class, true),
							   OptionalCodecDecorator(battleInviteMessageCodec))
		// This call is split over two lines only for length. It is still one registerCodec call
		// with the key and the codec, the same shape as the one-line calls around it.
		val battlePassPurchaseNotifierCodec: ICodec = CodecBattlePassPurchaseNotifierCC()
		protocol.registerCodec(TypeCodecInfo(BattlePassPurchaseNotifierCC::class, false),
							   battlePassPurchaseNotifierCodec)
		protocol.registerCodec(TypeCodecInfo(BattlePassPurchaseNotifierCC::class, true),
							   OptionalCodecDecorator(battlePassPurchaseNotifierCodec))
		// Four bonus types follow one after another: image, info, item and items showing, each
		// from its own subpackage. Each is a three-statement group: build the codec, register it
		// under the false key, register the decorated codec under the true key.
		val bonusImageCodec: ICodec = CodecBonusImageCC()
		protocol.registerCodec(TypeCodecInfo(BonusImageCC::class, false), bonusImageCodec)
		protocol.registerCodec(TypeCodecInfo(BonusImageCC::class, true), OptionalCodecDecorator(bonusImageCodec))
		val bonusInfoCodec: ICodec = CodecBonusInfoCC()
		protocol.registerCodec(TypeCodecInfo(BonusInfoCC::class, false), bonusInfoCodec)
		protocol.registerCodec(TypeCodecInfo(BonusInfoCC::class, true), OptionalCodecDecorator(bonusInfoCodec))
		val bonusItemCodec: ICodec = CodecBonusItemCC()
		protocol.registerCodec(TypeCodecInfo(BonusItemCC::class, false), bonusItemCodec)
		protocol.registerCodec(TypeCodecInfo(BonusItemCC::class, true), OptionalCodecDecorator(bonusItemCodec))
		val bonusItemsShowingCodec: ICodec = CodecBonusItemsShowingCC()
		protocol.registerCodec(TypeCodecInfo(BonusItemsShowingCC::class, false), bonusItemsShowingCodec)
		protocol.registerCodec(TypeCodecInfo(BonusItemsShowingCC::class, true),
							   OptionalCodecDecorator(bonusItemsShowingCodec))
		// ChallengeRewardsCC, Tier and TierItem come from the same rewarding package and are
		// registered in sequence. Each still gets its own codec instance and its own two keys, and
		// no codec here is handed to another codec's constructor.
		val challengeRewardsCodec: ICodec = CodecChallengeRewardsCC()
		protocol.registerCodec(TypeCodecInfo(ChallengeRewardsCC::class, false), challengeRewardsCodec)
		protocol.registerCodec(TypeCodecInfo(ChallengeRewardsCC::class, true),
							   OptionalCodecDecorator(challengeRewardsCodec))
		val tierCodec: ICodec = CodecTier()
		protocol.registerCodec(TypeCodecInfo(Tier::class, false), tierCodec)
		protocol.registerCodec(TypeCodecInfo(Tier::class, true), OptionalCodecDecorator(tierCodec))
		val tierItemCodec: ICodec = CodecTierItem()
		protocol.registerCodec(TypeCodecInfo(TierItem::class, false), tierItemCodec)
		protocol.registerCodec(TypeCodecInfo(TierItem::class, true), OptionalCodecDecorator(tierItemCodec))
		// StarsInfoCC, from the stars package, is a single group between the rewarding types and
		// the donation types, with the same false-then-true order.
		val starsInfoCodec: ICodec = CodecStarsInfoCC()
		protocol.registerCodec(TypeCodecInfo(StarsInfoCC::class, false), starsInfoCodec)
		protocol.registerCodec(TypeCodecInfo(StarsInfoCC::class, true), OptionalCodecDecorator(starsInfoCodec))
		// The donation alert types follow: DonationAlertCC, then DonationData and GoodInfoData
		// from the types subpackage, then DonationProfileCC from user.donation. All four use
		// TypeCodecInfo for both keys.
		val donationAlertCodec: ICodec = CodecDonationAlertCC()
		protocol.registerCodec(TypeCodecInfo(DonationAlertCC::class, false), donationAlertCodec)
		protocol.registerCodec(TypeCodecInfo(DonationAlertCC::class, true),
							   OptionalCodecDecorator(donationAlertCodec))
		val donationDataCodec: ICodec = CodecDonationData()
		protocol.registerCodec(TypeCodecInfo(DonationData::class, false), donationDataCodec)
		protocol.registerCodec(TypeCodecInfo(DonationData::class, true), OptionalCodecDecorator(donationDataCodec))
		val goodInfoDataCodec: ICodec = CodecGoodInfoData()
		protocol.registerCodec(TypeCodecInfo(GoodInfoData::class, false), goodInfoDataCodec)
		protocol.registerCodec(TypeCodecInfo(GoodInfoData::class, true), OptionalCodecDecorator(goodInfoDataCodec))
		val donationProfileCodec: ICodec = CodecDonationProfileCC()
		protocol.registerCodec(TypeCodecInfo(DonationProfileCC::class, false), donationProfileCodec)
		protocol.registerCodec(TypeCodecInfo(DonationProfileCC::class, true),
							   OptionalCodecDecorator(donationProfileCodec))
		// Five garage types are registered here: GarageItemInfo, the two available-upgrade types,
		// RankUpSupplyBonusInfo and ResistancesCC. As in every group, the bare codec is registered
		// first and the decorated one second.
		val garageItemInfoCodec: ICodec = CodecGarageItemInfo()
		protocol.registerCodec(TypeCodecInfo(GarageItemInfo::class, false), garageItemInfoCodec)
		protocol.registerCodec(TypeCodecInfo(GarageItemInfo::class, true), OptionalCodecDecorator(garageItemInfoCodec))
		val availableUpgradeItemCodec: ICodec = CodecAvailableUpgradeItem()
		protocol.registerCodec(TypeCodecInfo(AvailableUpgradeItem::class, false), availableUpgradeItemCodec)
		protocol.registerCodec(TypeCodecInfo(AvailableUpgradeItem::class, true),
							   OptionalCodecDecorator(availableUpgradeItemCodec))
		val availableUpgradesCodec: ICodec = CodecAvailableUpgradesCC()
		protocol.registerCodec(TypeCodecInfo(AvailableUpgradesCC::class, false), availableUpgradesCodec)
		protocol.registerCodec(TypeCodecInfo(AvailableUpgradesCC::class, true),
							   OptionalCodecDecorator(availableUpgradesCodec))
		val rankUpSupplyBonusInfoCodec: ICodec = CodecRankUpSupplyBonusInfo()
		protocol.registerCodec(TypeCodecInfo(RankUpSupplyBonusInfo::class, false), rankUpSupplyBonusInfoCodec)
		protocol.registerCodec(TypeCodecInfo(RankUpSupplyBonusInfo::class, true),
							   OptionalCodecDecorator(rankUpSupplyBonusInfoCodec))
		val resistancesCodec: ICodec = CodecResistancesCC()
		protocol.registerCodec(TypeCodecInfo(ResistancesCC::class, false), resistancesCodec)
		protocol.registerCodec(TypeCodecInfo(ResistancesCC::class, true),
							   OptionalCodecDecorator(resistancesCodec))
		// KitOfferInfo uses TypeCodecInfo, while KitOfferAction from the log subpackage uses
		// EnumCodecInfo. Which key class a type gets is written out for each type in this method,
		// not worked out from the class.
		val kitOfferInfoCodec: ICodec = CodecKitOfferInfo()
		protocol.registerCodec(TypeCodecInfo(KitOfferInfo::class, false), kitOfferInfoCodec)
		protocol.registerCodec(TypeCodecInfo(KitOfferInfo::class, true), OptionalCodecDecorator(kitOfferInfoCodec))
		val kitOfferActionCodec: ICodec = CodecKitOfferAction()
		// First of five EnumCodecInfo pairs, for KitOfferAction, PayGardenProductType,
		// QuestTypeEnum, QuestLevel and AndroidBannerType. They take the same class-plus-flag
		// arguments as TypeCodecInfo and wrap the codec for the true key in the same way.
		protocol.registerCodec(EnumCodecInfo(KitOfferAction::class, false), kitOfferActionCodec)
		protocol.registerCodec(EnumCodecInfo(KitOfferAction::class, true),
							   OptionalCodecDecorator(kitOfferActionCodec))
		// Three mobile quest types follow: the profile CC from mobilequest.profile, then
		// MobileQuestCC and MobileQuestReward from mobilequest.quest.
		val mobileQuestProfileCodec: ICodec = CodecMobileQuestProfileCC()
		protocol.registerCodec(TypeCodecInfo(MobileQuestProfileCC::class, false), mobileQuestProfileCodec)
		protocol.registerCodec(TypeCodecInfo(MobileQuestProfileCC::class, true),
							   OptionalCodecDecorator(mobileQuestProfileCodec))
		val mobileQuestCodec: ICodec = CodecMobileQuestCC()
		protocol.registerCodec(TypeCodecInfo(MobileQuestCC::class, false), mobileQuestCodec)
		protocol.registerCodec(TypeCodecInfo(MobileQuestCC::class, true), OptionalCodecDecorator(mobileQuestCodec))
		val mobileQuestRewardCodec: ICodec = CodecMobileQuestReward()
		protocol.registerCodec(TypeCodecInfo(MobileQuestReward::class, false), mobileQuestRewardCodec)
		protocol.registerCodec(TypeCodecInfo(MobileQuestReward::class, true),
							   OptionalCodecDecorator(mobileQuestRewardCodec))
		// From here to PaymentRequestUrl the groups cover the payment types and the pay-mode types
		// in their subpackages. Each group stands on its own, so adding a type means adding one
		// more three-statement group that registers both flags.
		val crystalsPaymentCodec: ICodec = CodecCrystalsPaymentCC()
		protocol.registerCodec(TypeCodecInfo(CrystalsPaymentCC::class, false), crystalsPaymentCodec)
		protocol.registerCodec(TypeCodecInfo(CrystalsPaymentCC::class, true),
							   OptionalCodecDecorator(crystalsPaymentCodec))
		val paymentCodec: ICodec = CodecPaymentCC()
		protocol.registerCodec(TypeCodecInfo(PaymentCC::class, false), paymentCodec)
		protocol.registerCodec(TypeCodecInfo(PaymentCC::class, true), OptionalCodecDecorator(paymentCodec))
		val paymentPackageCodec: ICodec = CodecPaymentPackage()
		protocol.registerCodec(TypeCodecInfo(PaymentPackage::class, false), paymentPackageCodec)
		protocol.registerCodec(TypeCodecInfo(PaymentPackage::class, true),
							   OptionalCodecDecorator(paymentPackageCodec))
		val payModeCodec: ICodec = CodecPayModeCC()
		protocol.registerCodec(TypeCodecInfo(PayModeCC::class, false), payModeCodec)
		protocol.registerCodec(TypeCodecInfo(PayModeCC::class, true), OptionalCodecDecorator(payModeCodec))
		// PaymentRequestVariable sits in the modes package next to PayModeCC and gets its own
		// codec; it does not reuse payModeCodec.
		val paymentRequestVariableCodec: ICodec = CodecPaymentRequestVariable()
		protocol.registerCodec(TypeCodecInfo(PaymentRequestVariable::class, false), paymentRequestVariableCodec)
		protocol.registerCodec(TypeCodecInfo(PaymentRequestVariable::class, true),
							   OptionalCodecDecorator(paymentRequestVariableCodec))
		val purchaseDataCodec: ICodec = CodecPurchaseData()
		protocol.registerCodec(TypeCodecInfo(PurchaseData::class, false), purchaseDataCodec)
		protocol.registerCodec(TypeCodecInfo(PurchaseData::class, true), OptionalCodecDecorator(purchaseDataCodec))
		val braintreePaymentCodec: ICodec = CodecBraintreePaymentCC()
		protocol.registerCodec(TypeCodecInfo(BraintreePaymentCC::class, false), braintreePaymentCodec)
		protocol.registerCodec(TypeCodecInfo(BraintreePaymentCC::class, true),
							   OptionalCodecDecorator(braintreePaymentCodec))
		val bottomDescriptionCodec: ICodec = CodecBottomDescriptionCC()
		protocol.registerCodec(TypeCodecInfo(BottomDescriptionCC::class, false), bottomDescriptionCodec)
		protocol.registerCodec(TypeCodecInfo(BottomDescriptionCC::class, true),
							   OptionalCodecDecorator(bottomDescriptionCodec))
		val gate2ShopPaymentCodec: ICodec = CodecGate2ShopPaymentCC()
		protocol.registerCodec(TypeCodecInfo(Gate2ShopPaymentCC::class, false), gate2ShopPaymentCodec)
		protocol.registerCodec(TypeCodecInfo(Gate2ShopPaymentCC::class, true),
							   OptionalCodecDecorator(gate2ShopPaymentCodec))
		val payGardenPaymentCodec: ICodec = CodecPayGardenPaymentCC()
		protocol.registerCodec(TypeCodecInfo(PayGardenPaymentCC::class, false), payGardenPaymentCodec)
		protocol.registerCodec(TypeCodecInfo(PayGardenPaymentCC::class, true),
							   OptionalCodecDecorator(payGardenPaymentCodec))
		// PayGardenProductType is the second enum registration, so both of its keys are built with
		// EnumCodecInfo. Building one of them with TypeCodecInfo would leave the two keys of one
		// type built by different classes.
		val payGardenProductTypeCodec: ICodec = CodecPayGardenProductType()
		protocol.registerCodec(EnumCodecInfo(PayGardenProductType::class, false), payGardenProductTypeCodec)
		protocol.registerCodec(EnumCodecInfo(PayGardenProductType::class, true),
							   OptionalCodecDecorator(payGardenProductTypeCodec))
		val priceRangeCodec: ICodec = CodecPriceRangeCC()
		protocol.registerCodec(TypeCodecInfo(PriceRangeCC::class, false), priceRangeCodec)
		protocol.registerCodec(TypeCodecInfo(PriceRangeCC::class, true), OptionalCodecDecorator(priceRangeCodec))
		// CountryPhoneInfo and its neighbouring CC type share a pay-mode subpackage and are
		// registered back to back, each with both flags.
		val countryPhoneInfoCodec: ICodec = CodecCountryPhoneInfo()
		protocol.registerCodec(TypeCodecInfo(CountryPhoneInfo::class, false), countryPhoneInfoCodec)
		protocol.registerCodec(TypeCodecInfo(CountryPhoneInfo::class, true),
							   OptionalCodecDecorator(countryPhoneInfoCodec))
		val qiwiPaymentCodec: ICodec = CodecQiwiPaymentCC()
		protocol.registerCodec(TypeCodecInfo(QiwiPaymentCC::class, false), qiwiPaymentCodec)
		protocol.registerCodec(TypeCodecInfo(QiwiPaymentCC::class, true), OptionalCodecDecorator(qiwiPaymentCodec))
		// SMSPayModeCC and the three sms.types classes Country, SMSNumber and SMSOperator follow.
		// Country here is the sms.types class, not CountryInfo from usercountry near the end of
		// start; the imports decide which class each literal names.
		val smsPayModeCodec: ICodec = CodecSMSPayModeCC()
		protocol.registerCodec(TypeCodecInfo(SMSPayModeCC::class, false), smsPayModeCodec)
		protocol.registerCodec(TypeCodecInfo(SMSPayModeCC::class, true), OptionalCodecDecorator(smsPayModeCodec))
		val countryCodec: ICodec = CodecCountry()
		protocol.registerCodec(TypeCodecInfo(Country::class, false), countryCodec)
		protocol.registerCodec(TypeCodecInfo(Country::class, true), OptionalCodecDecorator(countryCodec))
		val smsNumberCodec: ICodec = CodecSMSNumber()
		protocol.registerCodec(TypeCodecInfo(SMSNumber::class, false), smsNumberCodec)
		protocol.registerCodec(TypeCodecInfo(SMSNumber::class, true), OptionalCodecDecorator(smsNumberCodec))
		val smsOperatorCodec: ICodec = CodecSMSOperator()
		protocol.registerCodec(TypeCodecInfo(SMSOperator::class, false), smsOperatorCodec)
		protocol.registerCodec(TypeCodecInfo(SMSOperator::class, true), OptionalCodecDecorator(smsOperatorCodec))
		// TerminalInstance and TerminalPaymentCC from the terminal subpackage are registered as
		// two separate groups, each with its own codec instance.
		val terminalInstanceCodec: ICodec = CodecTerminalInstance()
		protocol.registerCodec(TypeCodecInfo(TerminalInstance::class, false), terminalInstanceCodec)
		protocol.registerCodec(TypeCodecInfo(TerminalInstance::class, true),
							   OptionalCodecDecorator(terminalInstanceCodec))
		val terminalPaymentCodec: ICodec = CodecTerminalPaymentCC()
		protocol.registerCodec(TypeCodecInfo(TerminalPaymentCC::class, false), terminalPaymentCodec)
		protocol.registerCodec(TypeCodecInfo(TerminalPaymentCC::class, true),
							   OptionalCodecDecorator(terminalPaymentCodec))
		// CardInfo, PaymentOption and the CC type of the same pay-mode subpackage are three
		// independent groups, each in the false-then-true order.
		val cardInfoCodec: ICodec = CodecCardInfo()
		protocol.registerCodec(TypeCodecInfo(CardInfo::class, false), cardInfoCodec)
		protocol.registerCodec(TypeCodecInfo(CardInfo::class, true), OptionalCodecDecorator(cardInfoCodec))
		val paymentOptionCodec: ICodec = CodecPaymentOption()
		protocol.registerCodec(TypeCodecInfo(PaymentOption::class, false), paymentOptionCodec)
		protocol.registerCodec(TypeCodecInfo(PaymentOption::class, true), OptionalCodecDecorator(paymentOptionCodec))
		val tianxiafuCodec: ICodec = CodecTianxiafuCC()
		protocol.registerCodec(TypeCodecInfo(TianxiafuCC::class, false), tianxiafuCodec)
		protocol.registerCodec(TypeCodecInfo(TianxiafuCC::class, true), OptionalCodecDecorator(tianxiafuCodec))
		// PaymentButtonCC from payment.panel and PaymentRequestUrl from payment.types end the
		// payment stretch. Both use TypeCodecInfo for both keys.
		val paymentButtonCodec: ICodec = CodecPaymentButtonCC()
		protocol.registerCodec(TypeCodecInfo(PaymentButtonCC::class, false), paymentButtonCodec)
		protocol.registerCodec(TypeCodecInfo(PaymentButtonCC::class, true),
							   OptionalCodecDecorator(paymentButtonCodec))
		val paymentRequestUrlCodec: ICodec = CodecPaymentRequestUrl()
		protocol.registerCodec(TypeCodecInfo(PaymentRequestUrl::class, false), paymentRequestUrlCodec)
		protocol.registerCodec(TypeCodecInfo(PaymentRequestUrl::class, true),
							   OptionalCodecDecorator(paymentRequestUrlCodec))
		// PremiumAccountAlertCC and PresentsSettingsCC are single groups from their own packages
		// and are registered before the profile types.
		val premiumAccountAlertCodec: ICodec = CodecPremiumAccountAlertCC()
		protocol.registerCodec(TypeCodecInfo(PremiumAccountAlertCC::class, false), premiumAccountAlertCodec)
		protocol.registerCodec(TypeCodecInfo(PremiumAccountAlertCC::class, true),
							   OptionalCodecDecorator(premiumAccountAlertCodec))
		val presentsSettingsCodec: ICodec = CodecPresentsSettingsCC()
		protocol.registerCodec(TypeCodecInfo(PresentsSettingsCC::class, false), presentsSettingsCodec)
		protocol.registerCodec(TypeCodecInfo(PresentsSettingsCC::class, true),
							   OptionalCodecDecorator(presentsSettingsCodec))
		// The three profile types come from separate subpackages: useremailpassword,
		// userproperties and usersettings. ClientStoredSettings has no CC suffix but is registered
		// in exactly the same way.
		val userEmailCodec: ICodec = CodecUserEmailCC()
		protocol.registerCodec(TypeCodecInfo(UserEmailCC::class, false), userEmailCodec)
		protocol.registerCodec(TypeCodecInfo(UserEmailCC::class, true), OptionalCodecDecorator(userEmailCodec))
		val userPropertiesCodec: ICodec = CodecUserPropertiesCC()
		protocol.registerCodec(TypeCodecInfo(UserPropertiesCC::class, false), userPropertiesCodec)
		protocol.registerCodec(TypeCodecInfo(UserPropertiesCC::class, true),
							   OptionalCodecDecorator(userPropertiesCodec))
		val clientStoredSettingsCodec: ICodec = CodecClientStoredSettings()
		protocol.registerCodec(TypeCodecInfo(ClientStoredSettings::class, false), clientStoredSettingsCodec)
		protocol.registerCodec(TypeCodecInfo(ClientStoredSettings::class, true),
							   OptionalCodecDecorator(clientStoredSettingsCodec))
		// QuestTypeEnum and QuestLevel are the third and fourth enum registrations and sit next to
		// each other. QuestLevel comes from quest.common.specification, not from the quest package
		// itself.
		val questTypeEnumCodec: ICodec = CodecQuestTypeEnum()
		protocol.registerCodec(EnumCodecInfo(QuestTypeEnum::class, false), questTypeEnumCodec)
		protocol.registerCodec(EnumCodecInfo(QuestTypeEnum::class, true),
							   OptionalCodecDecorator(questTypeEnumCodec))
		val questLevelCodec: ICodec = CodecQuestLevel()
		protocol.registerCodec(EnumCodecInfo(QuestLevel::class, false), questLevelCodec)
		protocol.registerCodec(EnumCodecInfo(QuestLevel::class, true), OptionalCodecDecorator(questLevelCodec))
		// DailyQuestInfo and QuestNotifierCC come from the daily and notifier subpackages. Each
		// has its own codec, separate from the quest showing types that follow.
		val dailyQuestInfoCodec: ICodec = CodecDailyQuestInfo()
		protocol.registerCodec(TypeCodecInfo(DailyQuestInfo::class, false), dailyQuestInfoCodec)
		protocol.registerCodec(TypeCodecInfo(DailyQuestInfo::class, true),
							   OptionalCodecDecorator(dailyQuestInfoCodec))
		val questNotifierCodec: ICodec = CodecQuestNotifierCC()
		protocol.registerCodec(TypeCodecInfo(QuestNotifierCC::class, false), questNotifierCodec)
		protocol.registerCodec(TypeCodecInfo(QuestNotifierCC::class, true),
							   OptionalCodecDecorator(questNotifierCodec))
		// Five quest showing types come next: CommonQuestInfo, QuestInfoWithLevel, QuestPrizeInfo,
		// QuestShowingModelCC and QuestsInfo. Each gets its own instance and two keys; none of
		// these codecs is built from another.
		val commonQuestInfoCodec: ICodec = CodecCommonQuestInfo()
		protocol.registerCodec(TypeCodecInfo(CommonQuestInfo::class, false), commonQuestInfoCodec)
		protocol.registerCodec(TypeCodecInfo(CommonQuestInfo::class, true),
							   OptionalCodecDecorator(commonQuestInfoCodec))
		val questInfoWithLevelCodec: ICodec = CodecQuestInfoWithLevel()
		protocol.registerCodec(TypeCodecInfo(QuestInfoWithLevel::class, false), questInfoWithLevelCodec)
		protocol.registerCodec(TypeCodecInfo(QuestInfoWithLevel::class, true),
							   OptionalCodecDecorator(questInfoWithLevelCodec))
		val questPrizeInfoCodec: ICodec = CodecQuestPrizeInfo()
		protocol.registerCodec(TypeCodecInfo(QuestPrizeInfo::class, false), questPrizeInfoCodec)
		protocol.registerCodec(TypeCodecInfo(QuestPrizeInfo::class, true),
							   OptionalCodecDecorator(questPrizeInfoCodec))
		val questShowingModelCodec: ICodec = CodecQuestShowingModelCC()
		protocol.registerCodec(TypeCodecInfo(QuestShowingModelCC::class, false), questShowingModelCodec)
		protocol.registerCodec(TypeCodecInfo(QuestShowingModelCC::class, true),
							   OptionalCodecDecorator(questShowingModelCodec))
		val questsInfoCodec: ICodec = CodecQuestsInfo()
		protocol.registerCodec(TypeCodecInfo(QuestsInfo::class, false), questsInfoCodec)
		protocol.registerCodec(TypeCodecInfo(QuestsInfo::class, true),
							   OptionalCodecDecorator(questsInfoCodec))
		// WeeklyQuestInfo from quest.weekly closes the quest types. The weeklyquest.showing type
		// RewardItemToShow is registered separately at the end of start.
		val weeklyQuestInfoCodec: ICodec = CodecWeeklyQuestInfo()
		protocol.registerCodec(TypeCodecInfo(WeeklyQuestInfo::class, false), weeklyQuestInfoCodec)
		protocol.registerCodec(TypeCodecInfo(WeeklyQuestInfo::class, true),
							   OptionalCodecDecorator(weeklyQuestInfoCodec))
		// RankUpBonusAlertItem and the two referral types, ReferralIncomeData and
		// ReferralsModelCC, are three separate groups with the same three-statement shape.
		val rankUpBonusAlertItemCodec: ICodec = CodecRankUpBonusAlertItem()
		protocol.registerCodec(TypeCodecInfo(RankUpBonusAlertItem::class, false), rankUpBonusAlertItemCodec)
		protocol.registerCodec(TypeCodecInfo(RankUpBonusAlertItem::class, true),
							   OptionalCodecDecorator(rankUpBonusAlertItemCodec))
		val referralIncomeDataCodec: ICodec = CodecReferralIncomeData()
		protocol.registerCodec(TypeCodecInfo(ReferralIncomeData::class, false), referralIncomeDataCodec)
		protocol.registerCodec(TypeCodecInfo(ReferralIncomeData::class, true),
							   OptionalCodecDecorator(referralIncomeDataCodec))
		val referralsModelCodec: ICodec = CodecReferralsModelCC()
		protocol.registerCodec(TypeCodecInfo(ReferralsModelCC::class, false), referralsModelCodec)
		protocol.registerCodec(TypeCodecInfo(ReferralsModelCC::class, true),
							   OptionalCodecDecorator(referralsModelCodec))
		// RulesUpdateShowingCC is a single group from rulesupdate.showing.
		val rulesUpdateShowingCodec: ICodec = CodecRulesUpdateShowingCC()
		protocol.registerCodec(TypeCodecInfo(RulesUpdateShowingCC::class, false), rulesUpdateShowingCodec)
		protocol.registerCodec(TypeCodecInfo(RulesUpdateShowingCC::class, true),
							   OptionalCodecDecorator(rulesUpdateShowingCodec))
		// The androidspecialoffer package gives three types: AndroidBannerModelCC, then
		// AndroidBannerType, the fifth and last enum registration, then
		// AndroidSpecialOfferModelCC.
		val androidBannerModelCodec: ICodec = CodecAndroidBannerModelCC()
		protocol.registerCodec(TypeCodecInfo(AndroidBannerModelCC::class, false), androidBannerModelCodec)
		protocol.registerCodec(TypeCodecInfo(AndroidBannerModelCC::class, true),
							   OptionalCodecDecorator(androidBannerModelCodec))
		val androidBannerTypeCodec: ICodec = CodecAndroidBannerType()
		protocol.registerCodec(EnumCodecInfo(AndroidBannerType::class, false), androidBannerTypeCodec)
		protocol.registerCodec(EnumCodecInfo(AndroidBannerType::class, true),
							   OptionalCodecDecorator(androidBannerTypeCodec))
		val androidSpecialOfferModelCodec: ICodec = CodecAndroidSpecialOfferModelCC()
		protocol.registerCodec(TypeCodecInfo(AndroidSpecialOfferModelCC::class, false),
							   androidSpecialOfferModelCodec)
		protocol.registerCodec(TypeCodecInfo(AndroidSpecialOfferModelCC::class, true),
							   OptionalCodecDecorator(androidSpecialOfferModelCodec))
		// BattlePassPackageCC and BattlePassToClientCC come from shop.battlepass and its toclient
		// subpackage. They are separate from BattlePassPurchaseNotifierCC near the top of the
		// codec phase, which has its own codec and keys.
		val battlePassPackageCodec: ICodec = CodecBattlePassPackageCC()
		protocol.registerCodec(TypeCodecInfo(BattlePassPackageCC::class, false), battlePassPackageCodec)
		protocol.registerCodec(TypeCodecInfo(BattlePassPackageCC::class, true),
							   OptionalCodecDecorator(battlePassPackageCodec))
		val battlePassToClientCodec: ICodec = CodecBattlePassToClientCC()
		protocol.registerCodec(TypeCodecInfo(BattlePassToClientCC::class, false), battlePassToClientCodec)
		protocol.registerCodec(TypeCodecInfo(BattlePassToClientCC::class, true),
							   OptionalCodecDecorator(battlePassToClientCodec))
		// The shop package types start here and run to SingleItemKitViewCC. Each comes from its
		// own subpackage under shop, and each is registered with TypeCodecInfo for both flags.
		val crystalPackageCodec: ICodec = CodecCrystalPackageCC()
		protocol.registerCodec(TypeCodecInfo(CrystalPackageCC::class, false), crystalPackageCodec)
		protocol.registerCodec(TypeCodecInfo(CrystalPackageCC::class, true),
							   OptionalCodecDecorator(crystalPackageCodec))
		// This type has the longest class name in the list, so both of its registerCodec calls are
		// wrapped. The arguments are the same as for the shorter groups.
		val shopItemAdditionalDescriptionCodec: ICodec = CodecShopItemAdditionalDescriptionCC()
		protocol.registerCodec(TypeCodecInfo(ShopItemAdditionalDescriptionCC::class, false),
							   shopItemAdditionalDescriptionCodec)
		protocol.registerCodec(TypeCodecInfo(ShopItemAdditionalDescriptionCC::class, true),
							   OptionalCodecDecorator(shopItemAdditionalDescriptionCodec))
		val shopDiscountCodec: ICodec = CodecShopDiscountCC()
		protocol.registerCodec(TypeCodecInfo(ShopDiscountCC::class, false), shopDiscountCodec)
		protocol.registerCodec(TypeCodecInfo(ShopDiscountCC::class, true),
							   OptionalCodecDecorator(shopDiscountCodec))
		val emailRequiredCodec: ICodec = CodecEmailRequiredCC()
		protocol.registerCodec(TypeCodecInfo(EmailRequiredCC::class, false), emailRequiredCodec)
		protocol.registerCodec(TypeCodecInfo(EmailRequiredCC::class, true),
							   OptionalCodecDecorator(emailRequiredCodec))
		// RestrictionByPayModeCC comes from shop.enable.paymode. It is a shop type with its own
		// codec and is not linked to the pay-mode codecs registered earlier.
		val restrictionByPayModeCodec: ICodec = CodecRestrictionByPayModeCC()
		protocol.registerCodec(TypeCodecInfo(RestrictionByPayModeCC::class, false), restrictionByPayModeCodec)
		protocol.registerCodec(TypeCodecInfo(RestrictionByPayModeCC::class, true),
							   OptionalCodecDecorator(restrictionByPayModeCodec))
		val shopItemFeaturingCodec: ICodec = CodecShopItemFeaturingCC()
		protocol.registerCodec(TypeCodecInfo(ShopItemFeaturingCC::class, false), shopItemFeaturingCodec)
		protocol.registerCodec(TypeCodecInfo(ShopItemFeaturingCC::class, true),
							   OptionalCodecDecorator(shopItemFeaturingCodec))
		val goldBoxPackageCodec: ICodec = CodecGoldBoxPackageCC()
		protocol.registerCodec(TypeCodecInfo(GoldBoxPackageCC::class, false), goldBoxPackageCodec)
		protocol.registerCodec(TypeCodecInfo(GoldBoxPackageCC::class, true),
							   OptionalCodecDecorator(goldBoxPackageCodec))
		val indemnityCodec: ICodec = CodecIndemnityCC()
		protocol.registerCodec(TypeCodecInfo(IndemnityCC::class, false), indemnityCodec)
		protocol.registerCodec(TypeCodecInfo(IndemnityCC::class, true), OptionalCodecDecorator(indemnityCodec))
		// KitPackageCC and KitPackageItemInfo from shop.kitpackage are two groups, followed by the
		// kitview types. Each group builds its own codec.
		val kitPackageCodec: ICodec = CodecKitPackageCC()
		protocol.registerCodec(TypeCodecInfo(KitPackageCC::class, false), kitPackageCodec)
		protocol.registerCodec(TypeCodecInfo(KitPackageCC::class, true), OptionalCodecDecorator(kitPackageCodec))
		val kitPackageItemInfoCodec: ICodec = CodecKitPackageItemInfo()
		protocol.registerCodec(TypeCodecInfo(KitPackageItemInfo::class, false), kitPackageItemInfoCodec)
		protocol.registerCodec(TypeCodecInfo(KitPackageItemInfo::class, true),
							   OptionalCodecDecorator(kitPackageItemInfoCodec))
		// KitViewResourceCC and KitViewResourceLocalizedCC come from kitview and its localized
		// subpackage and are registered as two groups with separate instances.
		val kitViewResourceCodec: ICodec = CodecKitViewResourceCC()
		protocol.registerCodec(TypeCodecInfo(KitViewResourceCC::class, false), kitViewResourceCodec)
		protocol.registerCodec(TypeCodecInfo(KitViewResourceCC::class, true),
							   OptionalCodecDecorator(kitViewResourceCodec))
		val kitViewResourceLocalizedCodec: ICodec = CodecKitViewResourceLocalizedCC()
		protocol.registerCodec(TypeCodecInfo(KitViewResourceLocalizedCC::class, false),
							   kitViewResourceLocalizedCodec)
		protocol.registerCodec(TypeCodecInfo(KitViewResourceLocalizedCC::class, true),
							   OptionalCodecDecorator(kitViewResourceLocalizedCodec))
		// LootBoxPackageCC and LootboxAndPaintCC have different spellings of lootbox and come from
		// different subpackages. The local names follow each class name exactly, which keeps each
		// codec under its own literal.
		val lootBoxPackageCodec: ICodec = CodecLootBoxPackageCC()
		protocol.registerCodec(TypeCodecInfo(LootBoxPackageCC::class, false), lootBoxPackageCodec)
		protocol.registerCodec(TypeCodecInfo(LootBoxPackageCC::class, true),
							   OptionalCodecDecorator(lootBoxPackageCodec))
		val lootboxAndPaintCodec: ICodec = CodecLootboxAndPaintCC()
		protocol.registerCodec(TypeCodecInfo(LootboxAndPaintCC::class, false), lootboxAndPaintCodec)
		protocol.registerCodec(TypeCodecInfo(LootboxAndPaintCC::class, true),
							   OptionalCodecDecorator(lootboxAndPaintCodec))
		val shopItemOneTimePurchaseCodec: ICodec = CodecShopItemOneTimePurchaseCC()
		protocol.registerCodec(TypeCodecInfo(ShopItemOneTimePurchaseCC::class, false),
							   shopItemOneTimePurchaseCodec)
		protocol.registerCodec(TypeCodecInfo(ShopItemOneTimePurchaseCC::class, true),
							   OptionalCodecDecorator(shopItemOneTimePurchaseCodec))
		val paintPackageCodec: ICodec = CodecPaintPackageCC()
		protocol.registerCodec(TypeCodecInfo(PaintPackageCC::class, false), paintPackageCodec)
		protocol.registerCodec(TypeCodecInfo(PaintPackageCC::class, true),
							   OptionalCodecDecorator(paintPackageCodec))
		val premiumPackageCodec: ICodec = CodecPremiumPackageCC()
		protocol.registerCodec(TypeCodecInfo(PremiumPackageCC::class, false), premiumPackageCodec)
		protocol.registerCodec(TypeCodecInfo(PremiumPackageCC::class, true),
							   OptionalCodecDecorator(premiumPackageCodec))
		// ShopItemCC comes from shop.price, not from a package named after the item. Its import
		// decides which class the literal names.
		val shopItemCodec: ICodec = CodecShopItemCC()
		protocol.registerCodec(TypeCodecInfo(ShopItemCC::class, false), shopItemCodec)
		protocol.registerCodec(TypeCodecInfo(ShopItemCC::class, true), OptionalCodecDecorator(shopItemCodec))
		val renameShopItemCodec: ICodec = CodecRenameShopItemCC()
		protocol.registerCodec(TypeCodecInfo(RenameShopItemCC::class, false), renameShopItemCodec)
		protocol.registerCodec(TypeCodecInfo(RenameShopItemCC::class, true),
							   OptionalCodecDecorator(renameShopItemCodec))
		// ShopCategoryCC and ShopItemCategoryCC come from shopcategory and shopitemcategory. Their
		// similar names make it easy to swap the two locals; since both are ICodec, such a swap
		// would still compile.
		val shopCategoryCodec: ICodec = CodecShopCategoryCC()
		protocol.registerCodec(TypeCodecInfo(ShopCategoryCC::class, false), shopCategoryCodec)
		protocol.registerCodec(TypeCodecInfo(ShopCategoryCC::class, true),
							   OptionalCodecDecorator(shopCategoryCodec))
		val shopItemCategoryCodec: ICodec = CodecShopItemCategoryCC()
		protocol.registerCodec(TypeCodecInfo(ShopItemCategoryCC::class, false), shopItemCategoryCodec)
		protocol.registerCodec(TypeCodecInfo(ShopItemCategoryCC::class, true),
							   OptionalCodecDecorator(shopItemCategoryCodec))
		// ShopKitText and SpecialKitPackageCC from shop.specialkit are followed by
		// SingleItemKitViewCC from its view.singleitem subpackage, each as its own group.
		val shopKitTextCodec: ICodec = CodecShopKitText()
		protocol.registerCodec(TypeCodecInfo(ShopKitText::class, false), shopKitTextCodec)
		protocol.registerCodec(TypeCodecInfo(ShopKitText::class, true),
							   OptionalCodecDecorator(shopKitTextCodec))
		val specialKitPackageCodec: ICodec = CodecSpecialKitPackageCC()
		protocol.registerCodec(TypeCodecInfo(SpecialKitPackageCC::class, false), specialKitPackageCodec)
		protocol.registerCodec(TypeCodecInfo(SpecialKitPackageCC::class, true),
							   OptionalCodecDecorator(specialKitPackageCodec))
		val singleItemKitViewCodec: ICodec = CodecSingleItemKitViewCC()
		protocol.registerCodec(TypeCodecInfo(SingleItemKitViewCC::class, false), singleItemKitViewCodec)
		protocol.registerCodec(TypeCodecInfo(SingleItemKitViewCC::class, true),
							   OptionalCodecDecorator(singleItemKitViewCodec))
		// ShopAbonementsCC from shopabonement is a different class from ShopAbonementData at the
		// top of the codec phase, which comes from abonements. Each has its own codec and its own
		// pair of keys.
		val shopAbonementsCodec: ICodec = CodecShopAbonementsCC()
		protocol.registerCodec(TypeCodecInfo(ShopAbonementsCC::class, false), shopAbonementsCodec)
		protocol.registerCodec(TypeCodecInfo(ShopAbonementsCC::class, true),
							   OptionalCodecDecorator(shopAbonementsCodec))
		// SocialNetworkPanelCC and SocialNetworkPanelParams share the socialnetwork package. Each
		// gets its own codec instance and two keys.
		val socialNetworkPanelCodec: ICodec = CodecSocialNetworkPanelCC()
		protocol.registerCodec(TypeCodecInfo(SocialNetworkPanelCC::class, false), socialNetworkPanelCodec)
		protocol.registerCodec(TypeCodecInfo(SocialNetworkPanelCC::class, true),
							   OptionalCodecDecorator(socialNetworkPanelCodec))
		val socialNetworkPanelParamsCodec: ICodec = CodecSocialNetworkPanelParams()
		protocol.registerCodec(TypeCodecInfo(SocialNetworkPanelParams::class, false), socialNetworkPanelParamsCodec)
		protocol.registerCodec(TypeCodecInfo(SocialNetworkPanelParams::class, true),
							   OptionalCodecDecorator(socialNetworkPanelParamsCodec))
		// TutorialHintsCC and TutorialHintsData from tutorialhints are two groups in the same
		// false-then-true order.
		val tutorialHintsCodec: ICodec = CodecTutorialHintsCC()
		protocol.registerCodec(TypeCodecInfo(TutorialHintsCC::class, false), tutorialHintsCodec)
		protocol.registerCodec(TypeCodecInfo(TutorialHintsCC::class, true),
							   OptionalCodecDecorator(tutorialHintsCodec))
		val tutorialHintsDataCodec: ICodec = CodecTutorialHintsData()
		protocol.registerCodec(TypeCodecInfo(TutorialHintsData::class, false), tutorialHintsDataCodec)
		protocol.registerCodec(TypeCodecInfo(TutorialHintsData::class, true),
							   OptionalCodecDecorator(tutorialHintsDataCodec))
		// CountryInfo and UserCountryCC from usercountry are separate from the sms.types Country
		// registered earlier. Registering one of them does not cover the others, because each key
		// is built from its own class.
		val countryInfoCodec: ICodec = CodecCountryInfo()
		protocol.registerCodec(TypeCodecInfo(CountryInfo::class, false), countryInfoCodec)
		protocol.registerCodec(TypeCodecInfo(CountryInfo::class, true), OptionalCodecDecorator(countryInfoCodec))
		val userCountryCodec: ICodec = CodecUserCountryCC()
		protocol.registerCodec(TypeCodecInfo(UserCountryCC::class, false), userCountryCodec)
		protocol.registerCodec(TypeCodecInfo(UserCountryCC::class, true), OptionalCodecDecorator(userCountryCodec))
		// VideoAdsModelCC and VideoAdsMobileLootBoxCC from the videoads package and its containers
		// subpackage are registered as two groups.
		val videoAdsModelCodec: ICodec = CodecVideoAdsModelCC()
		protocol.registerCodec(TypeCodecInfo(VideoAdsModelCC::class, false), videoAdsModelCodec)
		protocol.registerCodec(TypeCodecInfo(VideoAdsModelCC::class, true),
							   OptionalCodecDecorator(videoAdsModelCodec))
		val videoAdsMobileLootBoxCodec: ICodec = CodecVideoAdsMobileLootBoxCC()
		protocol.registerCodec(TypeCodecInfo(VideoAdsMobileLootBoxCC::class, false), videoAdsMobileLootBoxCodec)
		protocol.registerCodec(TypeCodecInfo(VideoAdsMobileLootBoxCC::class, true),
							   OptionalCodecDecorator(videoAdsMobileLootBoxCodec))
		// RewardItemToShow is the last group. start returns right after this pair, so this class
		// never passes a type missing from the list to registerCodec.
		val rewardItemToShowCodec: ICodec = CodecRewardItemToShow()
		protocol.registerCodec(TypeCodecInfo(RewardItemToShow::class, false), rewardItemToShowCodec)
		protocol.registerCodec(TypeCodecInfo(RewardItemToShow::class, true),
							   OptionalCodecDecorator(rewardItemToShowCodec))
	}
}
