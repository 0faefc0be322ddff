/*
 * Before each test, a LobbyHarness is started and two objects are loaded into it. Object 20 holds
 * the crystals category with its description. Object 21 holds a EUR item price, a link to that
 * category and a crystal package. runLoops comes last, and the tests then expect the loaded data
 * in the store. Every check reads the shop state anew through the shop getter, so each one sees
 * the result of the dispatches before it.
 */
package tanks.client.html5.shop.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.multiplatform.models.commons.description.DescriptionModelCC
import projects.tanks.multiplatform.commons.types.ShopCategoryEnum
import projects.tanks.multiplatform.panel.model.shop.crystalpackage.CrystalPackageCC
import projects.tanks.multiplatform.panel.model.shop.price.ShopItemCC
import projects.tanks.multiplatform.panel.model.shop.shopcategory.ShopCategoryCC
import projects.tanks.multiplatform.panel.model.shop.shopitemcategory.ShopItemCategoryCC
import tanks.client.html5.lobby.LobbyHarness
import tanks.client.html5.lobby.models.garage.description.DescriptionModel
import tanks.client.html5.lobby.redux.shop.LoadingShop
import tanks.client.html5.lobby.redux.shop.UpdatePriceItem
import tanks.client.html5.shop.model.crystal.CrystalPackageModel
import tanks.client.html5.shop.redux.InitDefaultCategory
import tanks.client.html5.shop.redux.ItemViewType

/** The shop catalogue as the shop models load it into the store, and the category the shop opens on. */
@RunWith(RobolectricTestRunner::class)
class ShopCatalogueTest {

    private val lobby = LobbyHarness()
    /**
     * A getter, not a stored value, so each use reads the state as it is after the latest
     * dispatch.
     */
    private val shop get() = lobby.store.state.shop

    @Before
    fun loadCatalogue() {
        lobby.start()
        val crystals = lobby.load(20L,
                ShopCategoryModel::class to ShopCategoryCC().apply { orderIndex = 1; type = ShopCategoryEnum.CRYSTALS },
                DescriptionModel::class to DescriptionModelCC().apply { name = "Crystals"; description = "for battles" })
        // The value returned by loading 20 goes into ShopItemCategoryCC, which is how item 21
        // comes to have categoryId 20.
        lobby.load(21L,
                ShopItemModel::class to ShopItemCC("EUR", null, 4.99, 2),
                ShopItemCategoryModel::class to ShopItemCategoryCC(crystals),
                CrystalPackageModel::class to CrystalPackageCC(bonusCrystals = 100, crystals = 1000, premiumDurationInDays = 0))
        lobby.runLoops()
    }

    @Test
    fun categoriesAndItemsReachTheShopState() {
        val category = shop.shopCategories.categories.getValue(20L)
        assertEquals("Crystals", category.name)
        assertEquals(20L, shop.shopCategories.categoryTypeToId[ShopCategoryEnum.CRYSTALS])
        val item = shop.shopItems.items.getValue(21L)
        assertEquals(20L, item.categoryId)
        assertEquals(4.99, item.price, 0.0)
        assertEquals("EUR", item.currencyName)
        // 1000 crystals plus 100 bonus crystals gives 1100.
        assertEquals(1100, shop.shopItems.crystalKitPackage.getValue(21L).let { it.crystals + it.bonusCrystals })
        assertEquals(ItemViewType.CRYSTAL, shop.shopItems.itemViewType[21L])
    }

    @Test
    fun theShopOpensOnTheDefaultCategoryAndWithoutOneOnNone() {
        // Before any default category is set, LoadingShop selects nothing. Once CRYSTALS is the
        // default, it selects id 20, the id that categoryTypeToId gives for CRYSTALS.
        lobby.store.dispatch(LoadingShop())
        assertEquals(null, shop.shopCategories.selectedCategoryId)
        lobby.store.dispatch(InitDefaultCategory(ShopCategoryEnum.CRYSTALS))
        lobby.store.dispatch(LoadingShop())
        assertEquals(20L, shop.shopCategories.selectedCategoryId)
    }

    @Test
    fun aStorePriceReplacesTheItemPriceAndOneForAnUnknownItemChangesNothing() {
        // 4.99 EUR is replaced by 399.0 RUB.
        lobby.store.dispatch(UpdatePriceItem(21L, 399.0, "RUB"))
        assertEquals(399.0 to "RUB", shop.shopItems.items.getValue(21L).let { it.price to it.currencyName })
        val before = shop
        lobby.store.dispatch(UpdatePriceItem(99L, 1.0, "USD"))
        // Id 99 was never loaded, and the shop state must be the same instance afterwards, not
        // just an equal one.
        assertSame(before, shop)
    }
}
