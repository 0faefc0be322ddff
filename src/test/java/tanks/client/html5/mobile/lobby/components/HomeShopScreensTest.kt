package tanks.client.html5.mobile.lobby.components

import alternativa.locale.TimeUnitService
import alternativa.osgi.OSGi
import alternativa.resources.loader.impl.AndroidAssetDataProviderFactory
import alternativa.resources.registry.ResourceRegistry
import alternativa.tanks.AndroidAssetFileLoader
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.obraro.mobile.start.StartSupport
import glhost.HostedGLES20
import glhost.HostedGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import platform.client.resource.ResourceMetadataRegistry
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.garage.models.garagepreview.GaragePreviewModelCC
import projects.tanks.resources.tank3d.TankPainting
import tanks.client.html5.lobby.redux.home.GaragePreviewActions
import tanks.client.html5.lobby.redux.lootboxes.ContainerActions
import tanks.client.html5.lobby.redux.lootboxes.LootBox
import tanks.client.html5.lobby.redux.lootboxes.LootBoxType
import tanks.client.html5.lobby.redux.navigation.NavigationActions
import tanks.client.html5.lobby.redux.navigation.NavigationRoot
import tanks.client.html5.lobby.redux.shop.InitShop
import tanks.client.html5.mobile.lobby.components.lobby.garage.GarageView
import tanks.client.html5.shop.redux.Category
import tanks.client.html5.shop.redux.CrystalKitPackage
import tanks.client.html5.shop.redux.FeatureItem
import tanks.client.html5.shop.redux.InitCategory
import tanks.client.html5.shop.redux.InitCrystalKitPackage
import tanks.client.html5.shop.redux.InitFeatureItem
import tanks.client.html5.shop.redux.InitItemViewType
import tanks.client.html5.shop.redux.InitShopItem
import tanks.client.html5.shop.redux.ItemViewType
import tanks.client.html5.shop.redux.ShopItem

/**
 * The home, shop and loot box screens in the app's own activity, after the client has started and
 * the game-server stand-in has opened the entrance: the store gets the actions the models dispatch,
 * and the lobby shows the screen where it shows screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostedGLSurfaceView::class, HostedGLES20::class])
class HomeShopScreensTest : LobbyScreensHost() {

    @Test
    fun theHomeCountsDownToTheNextFreeLootBox() {
        startActivity()
        // The loot box models: no box in hand, the next free one is given in an hour and a half.
        loadLootBoxes(mobile = 0, common = 0, weekly = 0)
        store.dispatch(ContainerActions.LootBoxSetRemainingTime(90 * 60))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home))
        idle(1100)

        assertEquals(TimeUnitService.shortFormatTime(90 * 60), activity.findViewById<TextView>(R.id.lootboxes_button_countdown).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lootboxes_button_to_be_ready_text).visibility)
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.lootboxes_button_open_text).visibility)
    }

    @Test
    fun theHomePreviewsTheMountedTankIn3d() {
        startActivity()
        // What GaragePreviewModel and Item3DModel dispatch for the loaded garage and the mounted hull,
        // turret and paint, with the resources the app ships for the offline tutorial (it ships no
        // garage: a bonus box stands for it).
        store.dispatch(GaragePreviewActions.InitGarageResources(GaragePreviewModelCC(0f, 0f, 0f, 0f, bundled("box_armorup"), false, bundled("sky"))))
        store.dispatch(GaragePreviewActions.SetArmor(bundled("hull")))
        store.dispatch(GaragePreviewActions.SetWeapon(bundled("smoky")))
        store.dispatch(GaragePreviewActions.SetPaint(TankPainting.StaticPainting(bundled("paint_red"))))
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Home))

        // The preview on the home screen builds its GL view once the tank's parts are in the state,
        // and the view draws the preview's scene.
        val renderView = { activity.findViewById<View?>(R.id.tank_preview)?.findViewById<android.view.ViewGroup>(R.id.renderView)?.getChildAt(0) }
        assertTrue(StartSupport.runUntil { renderView() is GarageView })
        val host = Shadow.extract<HostedGLSurfaceView>(renderView()).host
        assertTrue(StartSupport.runUntil { host.frames > 0 })
    }

    @Test
    fun theShopListsTheCrystalPackagesAtTheStorePrices() {
        startActivity()
        // A store on the device that has the item, set by this test alone (the stand-in has none).
        store.state.shop.billingManager!!.mBillingClient = StoreWithPrice("11", 4_990_000, "EUR")
        // The shop models: one crystal category with one package.
        store.dispatch(InitCategory(Category(1, 0, false, "Crystals", "Crystals for the garage", ShopCategoryEnum.CRYSTALS)))
        store.dispatch(InitShopItem(11, ShopItem(11, 1, 0, 0.0, "", 2, null)))
        store.dispatch(InitFeatureItem(11, FeatureItem(false, false, 0)))
        store.dispatch(InitCrystalKitPackage(11, CrystalKitPackage(5000, 0, 0, "")))
        store.dispatch(InitItemViewType(11, ItemViewType.CRYSTAL))
        store.dispatch(InitShop())
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Shop()))
        idle(300)

        val items = activity.findViewById<View>(R.id.shop_items_container)
        assertTrue(texts(items).contains("Crystals"))
        assertEquals("5000", items.findViewById<TextView>(R.id.shop_item_crystal_amount).text.toString())
        assertEquals("4.99 EUR", items.findViewById<TextView>(R.id.shop_item_crystal_price).text.toString())
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    fun theLootBoxesScreenShowsTheBoxesInHandWithTheirCounts() {
        startActivity()
        loadLootBoxes(mobile = 2, common = 3, weekly = 0)
        store.dispatch(NavigationActions.GoTo(NavigationRoot.Lobby.Lootboxes.LootBoxItems()))
        idle(300)

        val boxes = activity.findViewById<RecyclerView>(R.id.containers)
        assertEquals(3, boxes.adapter!!.itemCount)
        // The first box, the mobile one, is current: its name and its open button show.
        assertEquals("Free box", (activity.findViewById<TextSwitcher>(R.id.lootbox_name).currentView as TextView).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.open_lootbox_button).visibility)
        assertTrue(texts(boxes).contains(activity.getString(R.string.lootboxes_amount, 2)))
    }

    /** A resource the app's assets ship for the offline tutorial, loaded from them as the tutorial loads it. */
    private fun <T> bundled(name: String): T {
        val info = ResourceMetadataRegistry.load(AndroidAssetFileLoader(activity.assets)).findByName(name)!!.resourceInfo
        val registry = OSGi.getInstance().getService(ResourceRegistry::class)
        AndroidAssetDataProviderFactory.isEnabled = true
        try {
            @Suppress("UNCHECKED_CAST")
            return ((registry.getResourceOrNull(info.id) ?: registry.createResource(info)).apply { load() }) as T
        } finally {
            AndroidAssetDataProviderFactory.isEnabled = false
        }
    }

    /** What the mobile, common and weekly loot box models dispatch when their objects load. */
    private fun loadLootBoxes(mobile: Int, common: Int, weekly: Int) {
        store.dispatch(ContainerActions.LoadLootBoxes(mapOf(LootBoxType.MOBILE to LootBox(41, LootBoxType.MOBILE, mobile, "Free box", null))))
        store.dispatch(ContainerActions.LoadLootBoxes(mapOf(LootBoxType.COMMON to LootBox(42, LootBoxType.COMMON, common, "Container", "Items inside"))))
        store.dispatch(ContainerActions.LoadLootBoxes(mapOf(LootBoxType.WEEKLY to LootBox(43, LootBoxType.WEEKLY, weekly, "Weekly box", null))))
    }

    /** A connected store that knows one item at one price. */
    private class StoreWithPrice(val sku: String, val priceMicros: Long, val currency: String) : BillingClient() {
        override fun isReady() = true
        override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(BillingResponse.OK)
        override fun endConnection() {}
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = BillingResponse.USER_CANCELED
        override fun consumeAsync(purchaseToken: String, listener: ConsumeResponseListener) = listener.onConsumeResponse(BillingResponse.USER_CANCELED, purchaseToken)
        override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) = listener.onPurchaseHistoryResponse(BillingResponse.OK, listOf())
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
                listener.onSkuDetailsResponse(BillingResponse.OK, listOf(SkuDetails(sku, priceMicros, currency)))
    }

}
