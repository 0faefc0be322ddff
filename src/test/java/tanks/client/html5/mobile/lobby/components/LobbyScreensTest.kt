/*
 * Tests the dialog, chat and garage screens in the activity that LobbyScreensHost builds. Each
 * test starts the activity and dispatches to the shared store the actions the client's models
 * would send. It then lets the main looper run with idle so the screens react, and reads views and
 * store state. The garage tests share loadGarageWithUpgradingDrone, which fills the store with an
 * upgrading drone and five batteries before navigating, so the garage opens on loaded items. The
 * store stays registered from one test to the next, so each test sets up the state it reads.
 */
package tanks.client.html5.mobile.lobby.components

import alternativa.osgi.OSGi
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.types.ImageResource
import android.app.ActivityManager
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.multiplatform.models.commons.description.DescriptionModelCC
import platform.multiplatform.models.commons.periodtime.TimePeriodModelCC
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.garage.models.garage.temperature.TemperatureCC
import projects.tanks.multiplatform.garage.models.item.buyable.BuyableCC
import projects.tanks.multiplatform.garage.models.item.category.ItemCategoryCC
import projects.tanks.multiplatform.garage.models.item.discount.DiscountCC
import projects.tanks.multiplatform.garage.models.item.item.ItemModelCC
import projects.tanks.multiplatform.garage.models.item.itempersonaldiscount.ItemPersonalDiscountCC
import projects.tanks.multiplatform.garage.models.item.upgradeable.UpgradeParamsCC
import projects.tanks.multiplatform.garage.models.item.upgradeable.types.UpgradeParamsData
import projects.tanks.multiplatform.garage.models.item.view.ItemViewCategoryCC
import projects.tanks.multiplatform.chat.models.chat.chat.ChatAddressMode
import projects.tanks.multiplatform.chat.models.chat.chat.ChatCC
import projects.tanks.multiplatform.chat.types.ChatMessage
import projects.tanks.multiplatform.chat.types.MessageType
import projects.tanks.multiplatform.chat.types.UserStatus
import projects.tanks.multiplatform.users.services.chatmoderator.ChatModeratorLevel
import tanks.client.html5.lobby.redux.chat.ChatActions
import tanks.client.html5.lobby.redux.advertisement.VideoAdvertisementActions
import tanks.client.html5.lobby.redux.dialog.DialogActions
import tanks.client.html5.lobby.redux.dialog.DialogButton
import tanks.client.html5.lobby.redux.dialog.DialogType
import tanks.client.html5.lobby.redux.dialog.TextDialogActions
import tanks.client.html5.lobby.redux.garage.GarageChangeCategory
import tanks.client.html5.lobby.redux.garage.GarageItemObject
import tanks.client.html5.lobby.redux.garage.GarageItemsLoadedAction
import tanks.client.html5.lobby.redux.garage.GarageObject
import tanks.client.html5.lobby.redux.garage.GarageSelectItem
import tanks.client.html5.lobby.redux.garage.InitReduceTime
import tanks.client.html5.lobby.redux.garage.SetGarageItemsOnDepotAction
import tanks.client.html5.lobby.redux.garage.SetGarageObjectAction
import tanks.client.html5.lobby.redux.garage.SetGarageStoreUnloaded
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.mobile.lobby.components.advertisement.UnityAdsConfig
import tanks.client.html5.mobile.lobby.components.garage.GarageFragment
import java.util.concurrent.TimeUnit

/**
 * The lobby screens in the app's own activity, after the client has started and the game-server
 * stand-in has opened the entrance: the store gets the actions the models dispatch, and the screen
 * fragment is put where the activity puts screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class LobbyScreensTest : LobbyScreensHost() {

    /**
     * Configure is dispatched before Show, so the dialog already holds its message when it opens.
     * The click callback records which button the right-hand view reports.
     */
    @Test
    fun aTextDialogShowsItsTitleMessageAndButtonsAndAButtonHidesIt() {
        startActivity()
        // Set by the onButtonClick lambda; it stays null unless the dialog reports a click.
        var pressed: DialogButton? = null
        store.dispatch(TextDialogActions.Configure("Remove the friend?"))
        store.dispatch(DialogActions.Show(DialogType.TEXT, "Friends",
                buttons = mapOf(DialogButton.FIRST to "Cancel", DialogButton.SECOND to "Yes"),
                onButtonClick = { button, _ -> pressed = button }))
        // Idling for zero millis runs what is already queued on the main looper, where the views
        // react to the dispatches.
        idle()

        val dialog = activity.findViewById<View>(R.id.dialog_block)
        // The dialog is placed in the overlay container, so that container's fragment view must be
        // visible once Show is handled.
        assertEquals(View.VISIBLE, activity.fragmentManager.findFragmentById(com.obraro.mobile.R.id.overlay_container).view.visibility)
        assertEquals("Friends", activity.findViewById<TextView>(R.id.title).text.toString())
        // texts walks the whole view tree and collects every TextView's text, so this finds the
        // message wherever it sits inside dialog_block.
        assertTrue(texts(dialog).contains("Remove the friend?"))
        assertTrue(texts(dialog).containsAll(listOf("Cancel", "Yes")))

        // The right-hand button must report DialogButton.SECOND, the "Yes" entry. The click also
        // closes the dialog, which the store shows as type NONE.
        activity.findViewById<View>(R.id.rightButton).performClick()
        idle()
        assertEquals(DialogButton.SECOND, pressed)
        assertEquals(DialogType.NONE, store.state.dialogState.type)
    }

    @Test
    fun theOpenChatShowsTheMessagesOfItsCurrentChannel() {
        startActivity()
        // Two channels are configured so that a message on the other channel can be shown to be
        // left out.
        store.dispatch(ChatActions.Configure(ChatCC().apply { channels = listOf("en", "ru") }))
        store.dispatch(ChatActions.AddMessages(listOf(message("en", "alice", "hello tankers"), message("ru", "boris", "privet"))))
        store.dispatch(ChatActions.Open)
        // Advances the looper clock by 100 ms, so work posted while the chat opens runs before the
        // list is read.
        idle(100)

        val messages = activity.findViewById<RecyclerView>(R.id.chat_messages_container)
        // Measuring and laying out the RecyclerView by hand makes it create its child views;
        // without them texts would find no messages.
        messages.measure(0, 0)
        messages.layout(0, 0, 1000, 1000)
        // Two messages are in the store but the adapter holds one: only the current channel's
        // message, the "en" one, is listed.
        assertEquals(1, messages.adapter!!.itemCount)
        assertTrue(texts(messages).any { it.contains("hello tankers") })
        assertTrue(texts(messages).none { it.contains("privet") })
    }

    /**
     * Builds a public user message on the given channel, with the uid as sender. The uid's length
     * fills the last UserStatus argument, so each sender gets a different value.
     */
    private fun message(channel: String, uid: String, text: String) =
            ChatMessage(ChatAddressMode.PUBLIC_TO_ALL, listOf(), channel, null, MessageType.USER,
                    UserStatus(ChatModeratorLevel.NONE, "", 1, uid, uid.length.toLong()), null, text, 0)

    /** An item the player owns, as the garage model hands it to the store. */
    private fun ownedItem(id: Long, name: String, category: ItemCategoryEnum, viewCategory: ItemViewCategoryEnum,
                          upgrade: UpgradeParamsCC? = null, count: Int = 1) = GarageItemObject(
            id = id,
            description = DescriptionModelCC("", name),
            item = ItemModelCC(30, 1, 0, ImageResource(ResourceInfo(9, id, 1), noData)),
            isPremium = false,
            itemCategory = ItemCategoryCC(category),
            itemViewCategory = ItemViewCategoryCC(viewCategory),
            buyable = BuyableCC(true, 1000),
            discount = DiscountCC(),
            personalDiscount = ItemPersonalDiscountCC(listOf()),
            timePeriod = TimePeriodModelCC(),
            modification = null,
            properties = null,
            upgradeableParams = upgrade,
            devices = null,
            isDroppableGold = false,
            count = count,
            kit = null,
            countable = category == ItemCategoryEnum.INVENTORY,
            relativeProperties = null,
            availableSkins = listOf(),
            availableShotSkins = listOf(),
            mountedSkin = null,
            mountedShotSkin = null,
            grouped = null)

    /**
     * The garage data is dispatched before GoTo, so the drone category opens on items already in
     * the store.
     */
    private fun openGarageWithUpgradingDrone(id: Long) {
        startActivity()
        loadGarageWithUpgradingDrone(id)
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(ItemViewCategoryEnum.DRONE)))
        idle(100)
    }

    /** What the garage models dispatch for a player whose drone is upgrading. */
    private fun loadGarageWithUpgradingDrone(id: Long) {
        store.dispatch(SetGarageObjectAction(GarageObject(TemperatureCC())))
        // A drone upgrading for another hour, and the drone batteries that its screen counts.
        val upgrading = UpgradeParamsCC(1, UpgradeParamsData(5000, 100, listOf(), 1.0, 10, 1.0),
                TimeUnit.HOURS.toMillis(1).toInt(), 0, 0, 0)
        // The depot holds the drone and a battery counted 5 times. The battery's INVENTORY view
        // category keeps it out of the drone list, so that list has exactly one item.
        store.dispatch(SetGarageItemsOnDepotAction(setOf(
                ownedItem(id, "Booster", ItemCategoryEnum.DRONE, ItemViewCategoryEnum.DRONE, upgrading),
                ownedItem(920009489701, "Battery", ItemCategoryEnum.INVENTORY, ItemViewCategoryEnum.INVENTORY, count = 5))))
        // Ends loading; it is the counterpart of the SetGarageStoreUnloaded that the
        // leave-before-load test dispatches.
        store.dispatch(GarageItemsLoadedAction())
        // The 30 here matches the 30 minutes that the rewarded-video test expects a completed
        // video to take off the upgrade's end time.
        store.dispatch(InitReduceTime(0, 30))
        store.dispatch(GarageChangeCategory(ItemViewCategoryEnum.DRONE))
        // Selecting the drone by id makes its info pane, which holds the upgrade button, the one
        // shown.
        store.dispatch(GarageSelectItem(id))
        // Video ads are enabled in the store, so the rewarded-video test can find the skip control
        // on the upgrade screen.
        store.dispatch(VideoAdvertisementActions.Enable)
    }

    /** The fragment that the lobby shows in its content area. */
    private fun lobbyContent() = activity.fragmentManager.findFragmentById(com.obraro.mobile.R.id.screen_container)
            .childFragmentManager.findFragmentById(R.id.lobby_fragment_container)

    /**
     * The depot holds two items, but the drone category lists only the drone.
     */
    @Test
    fun theGarageListsTheItemsOfItsCategory() {
        openGarageWithUpgradingDrone(7002)
        val list = activity.findViewById<RecyclerView>(R.id.items_container)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(texts(list).contains("Booster"))
    }

    /**
     * The store is marked unloaded, and the garage is opened and left before anything loads. It is
     * then loaded at home and opened again, and the lobby content is sampled for any second garage
     * fragment.
     */
    @Test
    fun aGarageLeftBeforeItLoadedIsNotShownOverTheGarageOpenedLater() {
        startActivity()
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home))
        // Marks the garage store unloaded, so the first visit opens a garage with no items.
        store.dispatch(SetGarageStoreUnloaded())
        idle(100)
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(ItemViewCategoryEnum.DRONE)))
        idle(100)
        // The player goes home before the garage has loaded; it loads there and is opened again.
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home))
        // 250 ms at home lets any delayed work from the first, unloaded garage run before the
        // garage data arrives.
        idle(250)
        loadGarageWithUpgradingDrone(7002)
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Garage(ItemViewCategoryEnum.DRONE)))
        // One garage shows; the load left at home shows no second one over it.
        val shown = (1..25).map { idle(20); lobbyContent() }.filterIsInstance<GarageFragment>().toSet()
        assertEquals(1, shown.size)
    }

    /**
     * Ads run in test mode on a device given enough memory. The drone's upgrade end time is read
     * before and after a rewarded video is used on its upgrade screen.
     */
    @Test
    fun aCompletedRewardedVideoTakesTheReducedTimeOffTheUpgrade() {
        // Test mode: the ad stand-in holds a test ad whose view ends at once, completed.
        UnityAdsConfig.configure("test-game", true)
        // A device with the memory that the ads need.
        val context = OSGi.getInstance().getService(Context::class)
        // Sets the activity manager's memory class to exactly the minimum that UnityAdsConfig asks
        // for.
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryClass(UnityAdsConfig.minimumMemoryClass)
        openGarageWithUpgradingDrone(7002)
        // Read before the video so the difference can be taken afterwards.
        val endBefore = store.state.garage.items.getItemById(7002).upgradeableParams.endUpgradeTime

        // The drone's info pane opens its upgrades, where an upgrade in progress can be sped up by a video.
        activity.findViewById<View>(R.id.upgrade_button).performClick()
        idle(100)
        val skip = activity.findViewById<View>(R.id.upgrade_skip)
        // The skip control must show for the drone that is still upgrading. Clicking it plays the
        // test ad, which ends at once as completed.
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        idle(100)

        val endAfter = store.state.garage.items.getItemById(7002).upgradeableParams.endUpgradeTime
        // 30 minutes is 1 800 000 ms, taken off the end time.
        assertEquals(TimeUnit.MINUTES.toMillis(30), endBefore - endAfter)
        // The control is still clickable after the video has been used.
        assertTrue(skip.isClickable)
    }

}
