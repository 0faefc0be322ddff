/*
 * Tests the garage models against a lobby harness that loads game objects with model parameters,
 * replays server calls and records what the models send back. openGarage loads the item objects
 * and then the garage object, feeds the garage the depot, market and mounted lists, and selects
 * the first depot item. The tests then dispatch Redux actions such as buying or mounting, run the
 * loops, and check both store.state.garage.items and the server calls the models made. The last
 * test checks the item property parameter service on its own.
 */
package tanks.client.html5.lobby.models.garage

import alternativa.client.model.IModel
import alternativa.client.type.IGameObject
import alternativa.protocol.info.ListCodecInfo
import alternativa.resources.loader.FileData
import alternativa.resources.loader.ResourceDataProvider
import alternativa.resources.resource.ResourceInfo
import alternativa.resources.resource.ResourceType
import alternativa.resources.types.ImageResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.multiplatform.models.commons.description.DescriptionModelCC
import platform.multiplatform.models.commons.periodtime.TimePeriodModelCC
import projects.tanks.multiplatform.commons.types.ItemCategoryEnum
import projects.tanks.multiplatform.commons.types.ItemGarageProperty
import projects.tanks.multiplatform.commons.types.ItemViewCategoryEnum
import projects.tanks.multiplatform.garage.models.garage.GarageModelCC
import projects.tanks.multiplatform.garage.models.garage.temperature.TemperatureCC
import projects.tanks.multiplatform.garage.models.item.buyable.BuyableCC
import projects.tanks.multiplatform.garage.models.item.category.ItemCategoryCC
import projects.tanks.multiplatform.garage.models.item.delaymount.DelayMountCategoryCC
import projects.tanks.multiplatform.garage.models.item.device.ItemDevicesCC
import projects.tanks.multiplatform.garage.models.item.discount.DiscountCC
import projects.tanks.multiplatform.garage.models.item.item.ItemModelCC
import projects.tanks.multiplatform.garage.models.item.premium.PremiumItemCC
import projects.tanks.multiplatform.garage.models.item.resistance.MountedResistancesCC
import projects.tanks.multiplatform.garage.models.item.view.ItemViewCategoryCC
import tanks.client.html5.lobby.LobbyHarness
import tanks.client.html5.lobby.models.g2.DelayMountCategoryModel
import tanks.client.html5.lobby.models.g2.TemperatureModel
import tanks.client.html5.lobby.models.garage.description.DescriptionModel
import tanks.client.html5.lobby.models.garage.item.ItemCategoryModel
import tanks.client.html5.lobby.models.other.premium.PremiumItemModel
import tanks.client.html5.lobby.redux.garage.GarageItemBought
import tanks.client.html5.lobby.redux.garage.GarageItemMounted
import tanks.client.html5.lobby.redux.garage.item.device.GarageRemoveDiscountForDevice
import tanks.client.html5.lobby.redux.garage.item.upgradable.itempropertyparams.ItemPropertyParamsServiceImpl
import kotlin.reflect.KClass

/** The garage: the server fills it through GarageModel, the user buys and mounts, the model tells the server. */
@RunWith(RobolectricTestRunner::class)
class GarageModelTest {

    private val lobby = LobbyHarness()
    /**
     * Read from the harness registry on every access rather than cached in a field.
     */
    private val garageModel get() = lobby.registry.getModel(GarageModel::class)
    /**
     * Codec type for a list of game objects. It encodes the depot, market and mounted arguments of
     * the init server calls.
     */
    private val objects = ListCodecInfo(lobby.type(IGameObject::class), false)

    @Before
    fun start() {
        lobby.start()
    }

    /**
     * Loads item object id with the parameters a garage item needs: the name "gun id", a preview
     * image, ranks 1 to 30, a position equal to id, a buyable price without discount and an
     * enabled time period. Discount and devices parameters are added only when given, through
     * listOfNotNull spread into the pairs. For example, item(10L, 100) is a weapon costing 100
     * with neither.
     */
    private fun item(id: Long, price: Int, category: ItemCategoryEnum = ItemCategoryEnum.WEAPON,
                     viewCategory: ItemViewCategoryEnum = ItemViewCategoryEnum.WEAPON, discount: DiscountCC? = null,
                     devices: ItemDevicesCC? = null): IGameObject = lobby.load(id,
            DescriptionModel::class to DescriptionModelCC().apply { name = "gun $id"; description = "" },
            ItemModel::class to ItemModelCC().apply {
                // The preview is backed by noData, so the image has no files.
                preview = ImageResource(ResourceInfo(ResourceType.IMAGE, id, 1), noData)
                minRank = 1; maxRank = 30; position = id.toInt()
            },
            PremiumItemModel::class to PremiumItemCC(),
            ItemCategoryModel::class to ItemCategoryCC().apply { this.category = category },
            ItemViewCategoryModel::class to ItemViewCategoryCC().apply { this.category = viewCategory },
            BuyableModel::class to BuyableCC().apply { buyable = true; priceWithoutDiscount = price },
            TimePeriodModel::class to TimePeriodModelCC().apply { isEnabled = true },
            *listOfNotNull<Pair<KClass<out IModel>, Any>>(discount?.let { DiscountModel::class to it }, devices?.let { ItemDevicesGarageModel::class to it }).toTypedArray())

    /** A garage with gun 11 owned and mounted and gun 10 on sale, or with the given items and resistances. */
    private fun openGarage(weaponMountDelayInSec: Int = 0, mountedResistances: List<IGameObject> = listOf(),
                           depot: () -> List<IGameObject> = { listOf(item(11L, 50)) },
                           market: () -> List<IGameObject> = { listOf(item(10L, 100), lobby.space.getObject(11L)!!) },
                           mounted: () -> List<IGameObject> = { listOf(lobby.space.getObject(11L)!!) }): IGameObject {
        // depot runs before the garage is loaded and before market and mounted are evaluated. The
        // default market and mounted lists look up object 11, which exists only once the depot has
        // created it with item(11L, 50).
        val owned = depot()
        val garage = lobby.load(1L,
                GarageModel::class to GarageModelCC(),
                TemperatureModel::class to TemperatureCC(),
                DelayMountCategoryModel::class to DelayMountCategoryCC().apply { delayMountWeaponInSec = weaponMountDelayInSec },
                MountedResistancesModel::class to MountedResistancesCC().apply { resistances = mountedResistances })
        // The server calls go in this order: depot, market, mounted, then select the first depot
        // item. runLoops afterwards lets their dispatches reach the store before the garage is
        // returned.
        garageModel.run {
            lobby.serverCall(garage, _initDepotId, objects to owned)
            lobby.serverCall(garage, _initMarketId, objects to market())
            lobby.serverCall(garage, _initMountedId, objects to mounted())
            lobby.serverCall(garage, _selectFirstItemInDepotId)
        }
        lobby.runLoops()
        return garage
    }

    /**
     * Resource data provider with no files and no options. getResourceData throws, so any attempt
     * to load preview data fails the test.
     */
    private val noData = object : ResourceDataProvider {
        override fun getFileNames() = listOf<String>()
        override fun <T : Any> getOptions(key: KClass<T>): T? = null
        override fun <T> getResourceData(fileName: String, resourceDataFactory: (FileData) -> T): T = throw UnsupportedOperationException()
    }

    private val items get() = lobby.store.state.garage.items

    @Test
    fun aBoughtItemIsMountedAndOwnedOnceTheServerPutsItInTheDepot() {
        // With no weapon mount delay, buying gun 10 mounts it at once and unmounts gun 11. It also
        // sends itemBought and itemMounted to the server.
        val garage = openGarage(weaponMountDelayInSec = 0)
        assertTrue(lobby.store.state.garage.isLoaded)
        assertTrue(items.getItemById(11L).mounted)
        assertFalse(items.getItemById(10L).owned)

        lobby.store.dispatch(GarageItemBought(items.getItemById(10L), 1, 100))
        lobby.runLoops()
        assertTrue(items.getItemById(10L).mounted)
        assertFalse(items.getItemById(11L).mounted)
        val server = garageModel.server
        // single() fails unless exactly one itemBought call was sent. The call's arguments are
        // read by type: the object is 10, and the two Int reads give count 1 and then price 100.
        val bought = lobby.sent(server._itemBoughtId).single()
        assertEquals(10L, lobby.arg<IGameObject>(bought, IGameObject::class).id)
        assertEquals(1, lobby.arg<Int>(bought, Int::class))
        assertEquals(100, lobby.arg<Int>(bought, Int::class))
        assertEquals(10L, lobby.arg<IGameObject>(lobby.sent(server._itemMountedId).single(), IGameObject::class).id)

        // The server's updateDepotItem call with object 10 and count 1 is what the owned flag and
        // count are then checked against.
        lobby.serverCall(garage, garageModel._updateDepotItemId, lobby.type(IGameObject::class) to lobby.space.getObject(10L)!!,
                lobby.type(Int::class) to 1)
        lobby.runLoops()
        assertTrue(items.getItemById(10L).owned)
        assertEquals(1, items.getItemById(10L).count)
    }

    @Test
    fun aMountWithinTheCategoryDelayIsDropped() {
        // With a 30 second weapon mount delay, a mount dispatched right after the garage opens is
        // dropped. Gun 11 stays mounted and no itemMounted call is sent.
        openGarage(weaponMountDelayInSec = 30)
        lobby.store.dispatch(GarageItemMounted(items.getItemById(10L)))
        lobby.runLoops()
        assertFalse(items.getItemById(10L).mounted)
        assertTrue(items.getItemById(11L).mounted)
        assertTrue(lobby.sent(garageModel.server._itemMountedId).isEmpty())
    }

    /**
     * A resistance module priced 10, in the resistance view category.
     */
    private fun resistance(id: Long) = item(id, 10, ItemCategoryEnum.RESISTANCE_MODULE, ItemViewCategoryEnum.RESISTANCE)

    @Test
    fun aBoughtResistanceTakesTheFreeSlotAndNoneWhenAllAreTaken() {
        val owned = listOf(resistance(30L), resistance(31L))
        // Resistances 30 and 31 are owned and given as mounted resistances, while the weapon
        // mounted list is empty. The market also offers 32 and 33.
        openGarage(mountedResistances = owned, depot = { owned }, mounted = { listOf() },
                market = { owned + resistance(32L) + resistance(33L) })
        // The two mounted resistances take slots 0 and 1 in list order.
        assertEquals(listOf(0, 1), listOf(30L, 31L).map { items.getItemById(it).mountIndex })

        // Buying 32 takes the next free slot, 2. It sends mount through MountedResistancesModel's
        // server with index 2 and object 32.
        lobby.store.dispatch(GarageItemBought(items.getItemById(32L), 1, 10))
        lobby.runLoops()
        assertTrue(items.getItemById(32L).mounted)
        assertEquals(2, items.getItemById(32L).mountIndex)
        val mount = lobby.sent(lobby.registry.getModel(MountedResistancesModel::class).server._mountId).single()
        assertEquals(2, lobby.arg<Int>(mount, Int::class))
        assertEquals(32L, lobby.arg<IGameObject>(mount, IGameObject::class).id)

        // With slots 0 to 2 taken, buying 33 leaves it unmounted, and the count of mount calls
        // stays at one.
        lobby.store.dispatch(GarageItemBought(items.getItemById(33L), 1, 10))
        lobby.runLoops()
        assertFalse(items.getItemById(33L).mounted)
        assertEquals(1, lobby.sent(lobby.registry.getModel(MountedResistancesModel::class).server._mountId).size)
    }

    @Test
    fun aThirtyDayDiscountEndsThirtyDaysAhead() {
        // Seconds in a day, 86400, so 30 * day is 2,592,000.
        val day = 24 * 3600
        openGarage(market = { listOf(item(10L, 100, discount = DiscountCC(20f, 30 * day, 0)), lobby.space.getObject(11L)!!) })
        // timeLeft is compared with the current clock in milliseconds, so it holds an end instant.
        // The bound of 29 days, 2,505,600,000 ms, leaves a day of slack below the 30-day end.
        assertTrue(items.getItemById(10L).discount.timeLeft > System.currentTimeMillis() + 29 * day * 1000L)
    }

    @Test
    fun removingTheDeviceDiscountEndsTheDeviceSale() {
        // With ItemDevicesCC(true, null, true), the item shows a device sale once the market
        // loads.
        openGarage(market = { listOf(item(10L, 100, devices = ItemDevicesCC(true, null, true)), lobby.space.getObject(11L)!!) })
        assertTrue(items.getItemById(10L).deviceSale)
        // There is no runLoops here, because a direct store dispatch updates the state before it
        // returns.
        lobby.store.dispatch(GarageRemoveDiscountForDevice(items.getItemById(10L)))
        assertFalse(items.getItemById(10L).deviceSale)
    }

    @Test
    fun theDroneRepairRadiusIsNotLabelledAsTheSupplyTime() {
        // Built with 1.0. Only the names of the two properties are compared, and they must differ.
        val params = ItemPropertyParamsServiceImpl(1.0)
        assertNotEquals(params.getParams(ItemGarageProperty.DRONE_INVENTORY).name, params.getParams(ItemGarageProperty.DRONE_REPAIR_RADIUS).name)
    }
}
