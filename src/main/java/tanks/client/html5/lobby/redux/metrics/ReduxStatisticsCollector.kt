/*
 * A Redux middleware that turns lobby actions into analytics events. middleware wraps the next
 * dispatch function, inspects each action, reports through StatisticsSender, and then always
 * passes the action on unchanged. Quest, garage, supply, chest, store, purchase, rank, login and
 * special-offer actions each produce an event, while EnterToBattle only records the battle id that
 * later supply events use. Reporting runs before the action is forwarded, so store.state still
 * holds the pre-action state when the handlers read it. Special-offer sightings are deduplicated
 * through a flag kept in account storage.
 */
package tanks.client.html5.lobby.redux.metrics

import alternativa.ServiceDelegate
import alternativa.osgi.service.storage.StorageService

import com.minofen.redux.Store
import com.yandex.metrica.YandexMetrica

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.controls.UseSupply
import tanks.client.html5.lobby.redux.entrance.LoginByExternalNetworkActions
import tanks.client.html5.lobby.redux.entrance.LoginByPasswordAction
import tanks.client.html5.lobby.redux.garage.GarageItemBoughtApply
import tanks.client.html5.lobby.redux.garage.GarageItemMountedApply
import tanks.client.html5.lobby.redux.garage.GarageKitBoughtApply
import tanks.client.html5.lobby.redux.garage.GarageUpgradeSpeedAction
import tanks.client.html5.lobby.redux.garage.GarageUpgradeStartedAction
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType
import tanks.client.html5.lobby.redux.matchmaking.MatchmakingActions
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestChangeStep
import tanks.client.html5.lobby.redux.mobilequest.MobileQuestSetWaitPrizeState
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.quests.DailyQuestAction
import tanks.client.html5.lobby.redux.section.UserActions
import tanks.client.html5.lobby.redux.shop.MakePayment
import tanks.client.html5.lobby.redux.specialoffer.SpecialOfferAction

/**
 * Item ids of the three tracked special offers. Only these ids produce promo events.
 */
private const val BEGINNER_STARTER_PACK = 920009600720L
private const val PREMIUM_SPECIAL_OFFER = 920009600771L
private const val MEDIUM_TIME_PACK = 920009600770L
/**
 * Prefixed to an offer id to form the account storage key, so offer 5 gives the key "offer5".
 */
private const val SPECIAL_OFFER_PREFIX = "offer"

object ReduxStatisticsCollector {

    private val storage by ServiceDelegate<StorageService>()
    /**
     * Last battle id seen in EnterToBattle. It stays null until the first battle, so an earlier
     * UseSupply reports "battle_null", and it is kept after the battle ends.
     */
    private var currentBattleId: Long? = null

    fun middleware(store: Store<TOState>, dispatchFunctionType: (Any) -> Any): (Any) -> Any {
        return { action ->
            when (action) {
                is UserActions.SetUserPropertiesAction -> YandexMetrica.setUserProfileID(action.user.uid)
                is DailyQuestAction.ShowDailyQuestCompleted -> StatisticsSender.sendEvent("quest", "daily", "complete")
                is DailyQuestAction.TakePrize -> StatisticsSender.sendEvent("quest", "daily", "claim")
                is MobileQuestChangeStep -> StatisticsSender.sendEvent("quest", "newbies", "complete")
                is MobileQuestSetWaitPrizeState -> StatisticsSender.sendEvent("quest", "newbies", "claim")
                is GarageItemBoughtApply -> {
                    // Garage events use the item category name as the event name and as the value
                    // prefix. A category named X with item 7 gives event X, parameter "buy" and
                    // value "X_7".
                    action.item.category.name.run { StatisticsSender.sendEvent(this, "buy", "${this}_${action.item.id}") }
                }
                is GarageKitBoughtApply -> {
                    action.item.category.name.run { StatisticsSender.sendEvent(this, "buy", "${this}_${action.item.id}") }
                }
                is GarageItemMountedApply -> {
                    action.item.category.name.run { StatisticsSender.sendEvent(this, "install", "${this}_${action.item.id}") }
                }
                is GarageUpgradeStartedAction -> {
                    action.item.category.name.run { StatisticsSender.sendEvent(this, "levelup", "${this}_${action.item.id}") }
                }
                is GarageUpgradeSpeedAction -> {
                    action.item.category.name.run { StatisticsSender.sendEvent(this, "levelup_speed", "${this}_${action.item.id}") }
                }
                is MatchmakingActions.EnterToBattle -> currentBattleId = action.battleId
                is UseSupply -> {
                    // The supply slot index goes into the parameter and the remembered battle id
                    // into the value. Index 2 in battle 15 gives "use_supply_2" and "battle_15".
                    StatisticsSender.sendEvent(ItemCategoryEnum.INVENTORY.name,
                            "use_supply_${action.index}", "battle_$currentBattleId"
                    )
                }
                is ContainerActions.OpenLootBoxApply -> {
                    // Only COMMON boxes report the paid amount; every other type is logged as
                    // free.
                    if (action.type == LootBoxType.COMMON) {
                        StatisticsSender.sendEvent("chest", "open", "paid_${action.amount}")
                    } else {
                        StatisticsSender.sendEvent("chest", "open", "free")
                    }
                }
                is NavigationActions.GoTo -> {
                    // The open check uses exact class equality on the target screen, so only a
                    // target whose class is exactly NavigationRoot.Shop counts.
                    if (action.screen::class == NavigationRoot.Shop::class) {
                        StatisticsSender.sendEvent("store", "open")
                    }
                    // The current screen is read before this action is dispatched, so leaving the
                    // shop for any non-shop screen reports close. Shop-to-shop moves report
                    // nothing here.
                    if (store.state.screen.current is NavigationRoot.Shop && action.screen !is NavigationRoot.Shop) {
                        StatisticsSender.sendEvent("store", "close")
                    }
                }
                is MakePayment -> {
                    // An unknown item falls back to category id 0, and an unknown category yields
                    // an empty name, so the value becomes purchase_<itemId>. Only the PAINTS
                    // category uses the paint_ prefix.
                    val item = store.state.shop.shopItems.items[action.itemId]
                    val category =
                            store.state.shop.shopCategories.categories[item?.categoryId ?: 0L]?.type?.name.orEmpty()
                    StatisticsSender.sendEvent(
                            "purchase",
                            category,
                            when (category) {
                                ShopCategoryEnum.PAINTS.name -> "paint_${action.itemId}"
                                else -> "purchase_${action.itemId}"
                            }
                    )
                    // Also reports a promo buy when the purchased item is one of the tracked
                    // offers.
                    sendSpecialOfferBuyEvent(action.itemId)
                }
                is UserActions.UpdateRank -> StatisticsSender.sendEvent("progress", "acheve", action.rank.toString())
                is LoginByPasswordAction.Login -> StatisticsSender.sendEvent("login", "obraro")
                is LoginByExternalNetworkActions.LoginOrRegisterWithGoogle -> StatisticsSender.sendEvent("login", "google")
                is SpecialOfferAction.SetSpecialOffer -> sendSpecialOfferEvent(action.offer.itemId)
            }
            // Forwarding last keeps the action moving down the chain whether or not it matched a
            // branch.
            dispatchFunctionType(action)
        }
    }

    /**
     * Reports initiate at most once per offer id per account storage. The flag is written after
     * the first sighting for any id, even ids that have no promo event.
     */
    private fun sendSpecialOfferEvent(offerId: Long) {
        if (!(storage.accountsStorage.contains("$SPECIAL_OFFER_PREFIX$offerId"))) {
            when (offerId) {
                BEGINNER_STARTER_PACK -> StatisticsSender.sendEvent("promo_starter_pack_offer$offerId", "initiate")
                PREMIUM_SPECIAL_OFFER -> StatisticsSender.sendEvent("promo_premium_offer$offerId", "initiate")
                MEDIUM_TIME_PACK -> StatisticsSender.sendEvent("promo_progressive_offer$offerId", "initiate")
            }
            storage.accountsStorage.edit().putBoolean("$SPECIAL_OFFER_PREFIX$offerId", true).apply()
        }
    }

    /**
     * Buy events are not deduplicated, so each payment for a tracked offer reports one.
     */
    private fun sendSpecialOfferBuyEvent(offerId: Long) {
        when (offerId) {
            BEGINNER_STARTER_PACK -> StatisticsSender.sendEvent("promo_starter_pack_offer$offerId", "buy")
            PREMIUM_SPECIAL_OFFER -> StatisticsSender.sendEvent("promo_premium_offer$offerId", "buy")
            MEDIUM_TIME_PACK -> StatisticsSender.sendEvent("promo_progressive_offer$offerId", "buy")
        }
    }

}
