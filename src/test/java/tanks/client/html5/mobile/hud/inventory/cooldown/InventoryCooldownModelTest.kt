/*
 * Drives supply cooldowns from server calls inside a LobbyHarness with a BattleWorldFixture world.
 * Setup registers the fixture's Input and a map-backed BattleService, starts the HUD activator,
 * and builds a tank entity that is tagged local and possessed. Each test loads inventory item
 * objects with both the item and cooldown models, then sends cooldown server calls through the
 * harness. It presses supply keys over fixture frames and counts the activate calls the item model
 * sends to the server. Time passes only through fixture.run, so every cooldown ends on the
 * fixture's clock.
 */
package tanks.client.html5.mobile.hud.inventory.cooldown

import alternativa.client.type.IGameObject
import alternativa.engine3d.objects.text.FontTexturesRegistry
import alternativa.protocol.info.ListCodecInfo
import alternativa.tanks.BattleWorldFixture
import alternativa.tanks.World
import alternativa.tanks.battle.BattleService
import alternativa.tanks.battle.objects.tank.components.InventoryComponent
import alternativa.tanks.battle.objects.tank.hud.FontTexturesComponent
import alternativa.tanks.battle.objects.tank.hud.SuppliesHudComponent
import alternativa.tanks.battle.objects.tank.hud.TankHudComponent
import alternativa.tanks.battle.objects.tank.hud.TankHudTextures
import alternativa.tanks.battle.objects.tank.hud.supplymessage.SupplyMessageComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.input.Input
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.models.tank.TankTag
import alternativa.tanks.services.hud.BattleHudService
import com.minofen.redux.model.ReduxToModelGateway
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import projects.tanks.multiplatform.battlefield.models.inventory.cooldown.DependedCooldownItem
import projects.tanks.multiplatform.battlefield.models.inventory.item.InventoryItemCC
import projects.tanks.multiplatform.battlefield.models.inventory.item.InventoryItemModelServer
import tanks.client.html5.lobby.LobbyHarness
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.mobile.hud.BattlefieldHUDMobileActivator
import tanks.client.html5.mobile.hud.inventory.InventoryItemModel
import kotlin.reflect.KClass

/**
 * Supply cooldowns as the server drives them: InventoryCooldownModel gets the calls for an
 * inventory item object and hands them to the local tank, whose supply slots (InventoryComponent,
 * SuppliesHudComponent) block, schedule and fire the supply through InventoryItemModel.
 */
@RunWith(RobolectricTestRunner::class)
class InventoryCooldownModelTest {

    /**
     * JUnit creates a new test instance per test, so each test gets a fresh harness and world.
     */
    private val lobby = LobbyHarness()
    private val fixture = BattleWorldFixture()
    private lateinit var tank: BattleEntity
    /**
     * Looked up from the registry each time it is read, not stored, and used for the server method
     * ids of the cooldown calls.
     */
    private val cooldownModel get() = lobby.registry.getModel(InventoryCooldownModel::class)

    @Before
    fun startBattle() {
        // The harness starts before the battle services are registered on its OSGi instance.
        lobby.start()
        val osgi = lobby.osgi
        osgi.registerService(Input::class, fixture.world.input, null)
        // The battlefield object is the battle service while a battle runs.
        osgi.registerService(BattleService::class, object : BattleService {
            // Battle data is keyed by class; putting the same class twice overwrites, and getting
            // an absent class returns null.
            private val data = HashMap<KClass<*>, Any>()
            override val isBattleActive = true
            override val respawnDuration = 0
            override fun <T : Any> putBattleData(dataClass: KClass<T>, data: T) {
                this.data[dataClass] = data
            }

            @Suppress("UNCHECKED_CAST")
            override fun <T : Any> getBattleData(dataClass: KClass<T>): T? = data[dataClass] as T?
            override fun <T : Any> clearBattleData(dataClass: KClass<T>) {
                data.remove(dataClass)
            }

            override val world: World = fixture.world
        })
        // Started only after Input and BattleService are registered, so both are in place when the
        // activator starts.
        BattlefieldHUDMobileActivator().start(osgi)
        @Suppress("UNCHECKED_CAST")
        val gateway = osgi.getService(ReduxToModelGateway::class) as ReduxToModelGateway<TOState>
        // The local tank with the components TankHudConfig and InventoryModel give it, tagged and
        // possessed as TankModel does.
        tank = fixture.world.createEntity {
            createComponent(FontTexturesComponent::class) { init(FontTexturesRegistry(RuntimeEnvironment.getApplication())) }
            createComponent(TankHudComponent::class) { init(TankHudTextures()) }
            // The slots take their layout from a fresh BattleHudService, not a registered one.
            createComponent(SuppliesHudComponent::class) { init(gateway, BattleHudService().suppliesParams) }
            createComponent(SupplyMessageComponent::class)
            createComponent(InventoryComponent::class) { init(gateway) }
        }
        // Tagging the entity local and possessing it make it the local tank that supply keys and
        // cooldown calls reach.
        tank.tag = TankTag.Local
        tank.possess()
    }

    /**
     * The slot is chosen by the enum's position, so FIRST_AID with count 2 loads an item whose
     * itemIndex is FIRST_AID.ordinal. The loops are run so the object's model loading finishes
     * before the caller uses it.
     */
    private fun item(id: Long, type: SupplyType, count: Int): IGameObject = lobby.load(id,
            InventoryItemModel::class to InventoryItemCC(itemIndex = type.ordinal, count = count),
            InventoryCooldownModel::class to Unit).also { lobby.runLoops() }

    private fun slot(type: SupplyType) = tank.getComponent(SuppliesHudComponent::class).getItem(type)

    /**
     * The key is held for one frame and released for the next, so the tank sees a single press and
     * release over two frames.
     */
    private fun press(key: DeviceKey) {
        fixture.world.input.setKeyState(key, true)
        fixture.run(BattleWorldFixture.FRAME_MS)
        fixture.world.input.setKeyState(key, false)
        fixture.run(BattleWorldFixture.FRAME_MS)
    }

    /**
     * Runs the loops first so queued outgoing calls are flushed, then counts what the harness
     * recorded for the item model's activate method.
     */
    private fun activations(): Int {
        lobby.runLoops()
        val activateId = InventoryItemModelServer(lobby.registry.getModel(InventoryItemModel::class))._activateId
        return lobby.sent(activateId).size
    }

    @Test
    fun `a supply pressed during its cooldown is scheduled and used once the cooldown is over`() {
        val firstAid = item(21L, SupplyType.FIRST_AID, 2)
        assertTrue(slot(SupplyType.FIRST_AID).canBeActivated())

        // A 3000 ms cooldown blocks the slot at once.
        lobby.serverCall(firstAid, cooldownModel._activateCooldownId, lobby.type(Int::class) to 3000)
        assertFalse(slot(SupplyType.FIRST_AID).canBeActivated())

        // A press during the cooldown does not send anything; it schedules the use.
        press(DeviceKey.USE_FIRST_AID)
        assertTrue(slot(SupplyType.FIRST_AID).isScheduled)
        assertEquals(0, activations())

        // After 2000 ms the cooldown still has 1000 ms left, so nothing is sent yet.
        fixture.run(2000)
        assertEquals(0, activations())
        // After 4000 ms in total the 3000 ms cooldown is over, so exactly one activation is sent
        // and the schedule is cleared.
        fixture.run(2000)
        assertEquals(1, activations())
        assertFalse(slot(SupplyType.FIRST_AID).isScheduled)
    }

    @Test
    fun `pressing a scheduled supply again cancels its use at the end of the cooldown`() {
        val firstAid = item(21L, SupplyType.FIRST_AID, 2)
        lobby.serverCall(firstAid, cooldownModel._activateCooldownId, lobby.type(Int::class) to 1000)

        press(DeviceKey.USE_FIRST_AID)
        // The second press on the scheduled slot cancels the schedule instead of adding another.
        press(DeviceKey.USE_FIRST_AID)
        assertFalse(slot(SupplyType.FIRST_AID).isScheduled)

        // After 2000 ms, past the 1000 ms cooldown, the slot is free again and the cancelled use
        // is never sent.
        fixture.run(2000)
        assertTrue(slot(SupplyType.FIRST_AID).canBeActivated())
        assertEquals(0, activations())
    }

    @Test
    fun `a dependent cooldown blocks the named item's slot and ready ends a cooldown at once`() {
        val firstAid = item(21L, SupplyType.FIRST_AID, 2)
        item(22L, SupplyType.DOUBLE_ARMOR, 1)

        // Item 99 is not loaded in this battle.
        lobby.serverCall(firstAid, cooldownModel._activateDependentCooldownId,
                ListCodecInfo(lobby.type(DependedCooldownItem::class), false) to
                        listOf(DependedCooldownItem(5000, 99L), DependedCooldownItem(5000, 22L)))
        // The dependent cooldown was sent to the first aid item but names item 22, so it blocks
        // double armor and leaves first aid usable; the entry for the unloaded item 99 does not
        // stop it.
        assertFalse(slot(SupplyType.DOUBLE_ARMOR).canBeActivated())
        assertTrue(slot(SupplyType.FIRST_AID).canBeActivated())

        // ready on item 22 ends its 5000 ms cooldown at once, with no fixture time passing.
        lobby.serverCall(lobby.space.getObject(22L)!!, cooldownModel._readyId)
        assertTrue(slot(SupplyType.DOUBLE_ARMOR).canBeActivated())

        // One press on the freed slot sends its activation right away, with nothing scheduled.
        press(DeviceKey.USE_DOUBLE_ARMOR)
        assertEquals(1, activations())
    }
}
