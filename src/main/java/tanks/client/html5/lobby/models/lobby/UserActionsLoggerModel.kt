/*
 * Reports lobby navigation and garage selections to the server for logging by listening to Redux
 * actions. objectLoaded registers handlers for navigation, garage, shop and settings actions on
 * the gateway, and objectUnloaded removes them. Each screen-change handler reads the state from
 * before the action is reduced to find the screen being left. It maps both the old and the new
 * location to a GameScreen through the toScreen overloads and passes the pair to
 * server.changeScreenAction. Garage item and skin selections send their id wrapped in a minimal
 * IGameObject.
 */
package tanks.client.html5.lobby.models.lobby

import alternativa.ServiceDelegate
import alternativa.client.model.ObjectLoadListener
import alternativa.client.model.ObjectUnloadListener
import alternativa.client.type.IGameClass
import alternativa.client.type.IGameObject
import alternativa.client.type.ISpace
import com.minofen.redux.model.ModelSubscription
import com.minofen.redux.model.ReduxToModelGateway
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.tanksservices.model.logging.IUserActionsLoggerModelBase
import projects.tanks.multiplatform.tanksservices.model.logging.UserActionsLoggerModelBase
import projects.tanks.multiplatform.tanksservices.model.logging.gamescreen.GameScreen
import projects.tanks.multiplatform.tanksservices.model.logging.garage.GarageAction
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.garage.Garage
import tanks.client.html5.lobby.redux.garage.GarageChangeCategory
import tanks.client.html5.lobby.redux.garage.GarageSelectItem
import tanks.client.html5.lobby.redux.garage.GarageSelectSkin
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.navigation.ScreenId
import tanks.client.html5.lobby.redux.settings.Settings
import tanks.client.html5.lobby.redux.settings.SettingsCategory
import tanks.client.html5.lobby.redux.settings.SettingsChangeCategory
import tanks.client.html5.shop.redux.Categories
import tanks.client.html5.shop.redux.SelectCategory
import kotlin.reflect.KClass

class UserActionsLoggerModel : UserActionsLoggerModelBase(), IUserActionsLoggerModelBase, ObjectLoadListener, ObjectUnloadListener {
    /**
     * Resolved through ServiceDelegate; its stateBeforeAction is what lets every handler below see
     * the screen being left rather than the one just entered.
     */
    private val gateway by ServiceDelegate<ReduxToModelGateway<TOState>>()

    override fun objectLoaded() {
        // All four handler groups are registered under this model, the same key that
        // objectUnloaded later passes to unsubscribe.
        gateway.subscribe(this) {
            setupScreenActions()
            setupGarageActions()
            setupShopActions()
            setupSettingsActions()
        }
    }

    override fun objectUnloaded() {
        gateway.unsubscribe(this)
    }

    private fun ModelSubscription.setupShopActions() {
        // Unlike the other screen handlers, this one only reports a change when the mapped screens
        // differ. For example, if the open shop category and the newly selected id both have type
        // PAINTS, nothing is sent.
        add<SelectCategory> {
            val before = gateway.stateBeforeAction
            val categories = before.shop.shopCategories
            var previousScreen: GameScreen
            // If the shop is already open, the screen being left is the shop category selected
            // before the action. Otherwise it is whatever navigation screen was current, such as
            // the lobby home.
            if (before.screen.current is NavigationRoot.Shop) {
                previousScreen = shopSectionToGameScreen(categories, categories.selectedCategoryId)
            } else {
                previousScreen = before.screen.current.toScreen()
            }
            // An id that is missing from the categories map throws here, so the exception escapes
            // this handler and no event is sent.
            val currentScreen = shopSectionToGameScreen(categories, it.categoryId)
            if (currentScreen != previousScreen) {
                sendChangeScreenAction(currentScreen, previousScreen)
            }
        }
    }

    private fun ModelSubscription.setupSettingsActions() {
        add<SettingsChangeCategory> {
            // Both the old and new categories map directly to a settings GameScreen, and a change
            // is reported even if the category is the same.
            val previousScreen = gateway.stateBeforeAction.settings.currentCategory.toScreen()
            val newScreen = it.category.toScreen()
            sendChangeScreenAction(newScreen, previousScreen)
        }
    }

    private fun ModelSubscription.setupScreenActions() {
        add<NavigationActions.GoTo> {
            // The screen being left is read from the state before the action is reduced; otherwise
            // the previous and new screens would be equal.
            val previousScreen = gateway.stateBeforeAction.screen.current.toScreen()
            val newScreen = it.screen.toScreen()
            sendChangeScreenAction(newScreen, previousScreen)
        }
    }

    private fun ModelSubscription.setupGarageActions() {
        add<GarageSelectItem> {
            // A selection without an item id, for example a cleared selection, is not logged at
            // all.
            val itemId = it.itemId ?: return@add
            // garageAction takes an IGameObject, so the bare id is wrapped in an object whose only
            // usable member is id.
            server.garageAction(GarageAction.SELECT_ITEM, fakeGameObject(itemId))
        }
        // Skin choices are logged with the same SELECT_ITEM action as items, and are told apart
        // only by the id sent.
        add<GarageSelectSkin> {
            val skinId = it.skinId ?: return@add
            server.garageAction(GarageAction.SELECT_ITEM, fakeGameObject(skinId))
        }
        add<GarageChangeCategory> {
            // Garage category switches are sent unconditionally. A category with no mapping below
            // becomes ANDROID_SCREEN_UNKNOWN on either side.
            val previousScreen = gateway.stateBeforeAction.garage.currentCategory.toScreen()
            val newScreen = it.category.toScreen()
            sendChangeScreenAction(newScreen, previousScreen)
        }
    }

    /**
     * The Settings and Garage roots report the screen of their default category. Shop reports its
     * own shopCategory, or NO_CATEGORY when that is null. Any other ScreenId, including one added
     * later, falls through to UNKNOWN.
     */
    private fun ScreenId.toScreen(): GameScreen = when (this) {
        is NavigationRoot.Lobby.Home -> GameScreen.ANDROID_SCREEN_HOME
        is NavigationRoot.Lobby.Battles -> GameScreen.ANDROID_SCREEN_BATTLES
        is NavigationRoot.Lobby.Quests -> GameScreen.ANDROID_SCREEN_QUEST
        is NavigationRoot.Lobby.WeeklyRewards-> GameScreen.ANDROID_SCREEN_WEEKLY_REWARDS
        is NavigationRoot.Lobby.BeginnerQuest -> GameScreen.ANDROID_SCREEN_BEGINNER_QUEST
        is NavigationRoot.Lobby.News -> GameScreen.ANDROID_SCREEN_COMMUNICATOR_NEWS
        is NavigationRoot.Lobby.Settings -> Settings.DEFAULT.toScreen()
        is NavigationRoot.Garage -> Garage.DEFAULT_CATEGORY.toScreen()
        is NavigationRoot.Shop -> this.shopCategory?.toScreen() ?: GameScreen.ANDROID_SCREEN_SHOP_NO_CATEGORY
        else -> GameScreen.ANDROID_SCREEN_UNKNOWN
    }

    /**
     * Resolves a shop category id to its type, then to its screen. For example, null gives the
     * screen of categories.defaultCategory.
     */
    private fun shopSectionToGameScreen(categories: Categories, id: Long?): GameScreen {
        return id.getTypeCategoryById(categories).toScreen()
    }

    /**
     * This is an extension on a nullable Long, so a null receiver is a valid input meaning that no
     * category is chosen yet. Only an id that is present but unknown is treated as an error.
     */
    private fun Long?.getTypeCategoryById(categories: Categories): ShopCategoryEnum {
        if (this == null) return categories.defaultCategory
        val category = categories.categories[this]
                ?: throw RuntimeException("Not found shop category $this in categories list ${categories.categories}")
        return category.type
    }

    /**
     * This when has no else branch, so adding a ShopCategoryEnum entry stops compilation until it
     * is mapped here.
     */
    private fun ShopCategoryEnum.toScreen(): GameScreen = when (this) {
        ShopCategoryEnum.CRYSTALS -> GameScreen.ANDROID_SCREEN_SHOP_CRYSTALS
        ShopCategoryEnum.PREMIUM -> GameScreen.ANDROID_SCREEN_SHOP_PREMIUM
        ShopCategoryEnum.GOLD_BOXES -> GameScreen.ANDROID_SCREEN_SHOP_GOLD_BOXES
        ShopCategoryEnum.PAINTS -> GameScreen.ANDROID_SCREEN_SHOP_PAINTS
        ShopCategoryEnum.KITS -> GameScreen.ANDROID_SCREEN_SHOP_KITS
        ShopCategoryEnum.OTHERS -> GameScreen.ANDROID_SCREEN_SHOP_OTHERS
        ShopCategoryEnum.LOOT_BOXES -> GameScreen.ANDROID_SCREEN_SHOP_LOOT_BOXES
        ShopCategoryEnum.NO_CATEGORY -> GameScreen.ANDROID_SCREEN_SHOP_NO_CATEGORY
    }

    /**
     * This is also exhaustive without an else, so a new SettingsCategory must be given a screen
     * before the code compiles.
     */
    private fun SettingsCategory.toScreen(): GameScreen = when (this) {
        SettingsCategory.ACCOUNT -> GameScreen.ANDROID_SCREEN_SETTINGS_ACCOUNT
        SettingsCategory.GRAPHIC -> GameScreen.ANDROID_SCREEN_SETTINGS_GRAPHIC
        SettingsCategory.SOUND -> GameScreen.ANDROID_SCREEN_SETTINGS_SOUND
        SettingsCategory.GAME -> GameScreen.ANDROID_SCREEN_SETTINGS_GAME
        SettingsCategory.CONTROL -> GameScreen.ANDROID_SCREEN_SETTINGS_CONTROL
        SettingsCategory.HUD -> GameScreen.ANDROID_SCREEN_SETTINGS_HUD
    }

    /**
     * Unlike the shop and settings mappings, this one has an else branch. Any ItemViewCategoryEnum
     * entry not listed, new ones included, is logged as ANDROID_SCREEN_UNKNOWN without a compile
     * error.
     */
    private fun ItemViewCategoryEnum.toScreen(): GameScreen = when (this) {
        ItemViewCategoryEnum.WEAPON -> GameScreen.ANDROID_SCREEN_GARAGE_WEAPON
        ItemViewCategoryEnum.ARMOR -> GameScreen.ANDROID_SCREEN_GARAGE_ARMOR
        ItemViewCategoryEnum.PAINT -> GameScreen.ANDROID_SCREEN_GARAGE_PAINT
        ItemViewCategoryEnum.INVENTORY -> GameScreen.ANDROID_SCREEN_GARAGE_INVENTORY
        ItemViewCategoryEnum.KIT -> GameScreen.ANDROID_SCREEN_GARAGE_KIT
        ItemViewCategoryEnum.SPECIAL -> GameScreen.ANDROID_SCREEN_GARAGE_SPECIAL
        ItemViewCategoryEnum.GIVEN_PRESENTS -> GameScreen.ANDROID_SCREEN_GARAGE_GIVEN_PRESENTS
        ItemViewCategoryEnum.RESISTANCE -> GameScreen.ANDROID_SCREEN_GARAGE_RESISTANCE
        ItemViewCategoryEnum.DRONE -> GameScreen.ANDROID_SCREEN_GARAGE_DRONE
        else -> GameScreen.ANDROID_SCREEN_UNKNOWN
    }

    /**
     * This wrapper takes the new screen first, but the server call takes the previous screen
     * first. Every caller here passes the new screen first, so keep that order when adding
     * callers.
     */
    private fun sendChangeScreenAction(currentScreen: GameScreen, previousScreen: GameScreen) {
        server.changeScreenAction(previousScreen, currentScreen)
    }

    // Stand-in object that only carries an id; every other member is unsupported.
    private fun fakeGameObject(id: Long): IGameObject {
        // A new anonymous object is built on each call and nothing is cached, so two selections of
        // the same id produce distinct objects.
        return object : IGameObject {
            override val space: ISpace
                get() = throw UnsupportedOperationException()

            /**
             * The id is stored when the object is built, so it is the one member that reads
             * without throwing.
             */
            override val id: Long = id

            override val name: String
                get() = throw UnsupportedOperationException()

            override val gameClass: IGameClass
                get() = throw UnsupportedOperationException()

            override val isDestroyed: Boolean
                get() = throw UnsupportedOperationException()

            override fun hasModel(modelInterface: KClass<*>): Boolean {
                throw UnsupportedOperationException()
            }

            override fun <T : Any> adapt(interf: KClass<T>): T {
                throw UnsupportedOperationException()
            }

            override fun <T : Any> event(interf: KClass<T>): T {
                throw UnsupportedOperationException()
            }

            override fun <T : Any> adaptOrNull(interf: KClass<T>): T? {
                throw UnsupportedOperationException()
            }
        }
    }
}
