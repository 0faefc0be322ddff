/*
 * Defines the tree of screen ids the lobby navigates between, grouped under entrance, lobby, shop,
 * garage, battle and system screens. Every entry is a ScreenId through NavigationRoot, except
 * Shop.ShopItemInfo. Objects compare by identity as singletons, data classes compare by their
 * fields, and plain classes make each new instance unequal to any other. Names come from the
 * simple class name, so Lobby.Garage and NavigationRoot.Garage both report "Garage".
 */
package tanks.client.html5.lobby.redux.navigation

import alternativa.client.type.IGameObject

import com.minofen.redux.Dispatchable

import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum

import tanks.client.html5.lobby.redux.garage.GarageItem
import tanks.client.html5.lobby.redux.garage.GarageItemsState
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType
import tanks.client.html5.lobby.redux.quests.QuestsCategory

abstract class NavigationRoot : ScreenId {

    // Screen: ENTRANCE
    open class Entrance : NavigationRoot() {
        object ChooseMethod : Entrance()
        object LoginByPassword : Entrance()
    }

    // Screen: LOBBY
    open class Lobby : NavigationRoot() {

        object Home : Lobby()
        object Battles : Lobby()

        // Lootboxes
        open class Lootboxes : Lobby() {
            /**
             * A plain class, not an object, so two LootBoxItems instances never compare equal.
             */
            class LootBoxItems : Lootboxes()
            class LootBoxInfo(val lootBoxType: LootBoxType) : Lootboxes()
        }

        object News : Lobby()
        object BeginnerQuest : Lobby()

        // Quest screen
        data class Quests(
            val category: QuestsCategory = QuestsCategory.DAILY
        ) : Lobby()

        object WeeklyRewards : Lobby()
        object Settings : Lobby()


        //
        // Garage
        //

        object Garage : Lobby()
    }

    //
    // > BATTLE RESULT
    //








    object BattleResult : NavigationRoot()

    /**
     * All three fields default to null and take part in equality, so two Shop screens match only
     * when category, object id and garage item all match.
     */
    data class Shop(
        val shopCategory: ShopCategoryEnum? = null,
        val shopItemObjectId: Long? = null,
        val garageItem: IGameObject? = null
    ) : NavigationRoot() {
        /**
         * Implements ScreenId directly, so it is not a NavigationRoot.
         */
        data class ShopItemInfo(val shopItemId: Long) : ScreenId
    }

    // Screen: Garage
    open class Garage(
        val defaultCategory: ItemViewCategoryEnum = tanks.client.html5.lobby.redux.garage.Garage.DEFAULT_CATEGORY
    ) : NavigationRoot() {

        /**
         * Each subclass calls Garage() with no argument, so it keeps the default category.
         */
        class ItemInfo(val category: ItemCategoryEnum) : Garage()
        class ItemDescription : Garage()
        class CompositeItemUpgrades : Garage()
        class DroneUpgrades : Garage()
        class WeaponAlterations : Garage()
        /**
         * Holds functions, not data. One selects owned skins from garage state, and the other
         * builds the action that mounts a chosen skin on the current tank item.
         */
        class Skins(
            val ownedSkins: (GarageItemsState) -> List<GarageItem>,
            val skinMountAction: (currentTankGarageItem: GarageItem, selectedSkin: GarageItem) -> Dispatchable<*>
        ) : Garage()
    }

    open class Battle : NavigationRoot()

    open class System : NavigationRoot() {
        /**
         * Loader is the screen that Screen starts on by default.
         */
        class Message : System()
        class BattleLoader : System()
        class Loader : System()
        class UpdateApplicationDialog : System()
    }
}
