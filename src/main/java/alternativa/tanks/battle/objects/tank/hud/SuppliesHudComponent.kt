/*
 * Builds the supply panel of the battle HUD and keeps it updated. It holds five clickable,
 * key-bound supply buttons and a non-interactive drone indicator, all in one container that is
 * attached to the tank HUD. init must run before startComponent, because it creates the Redux
 * watcher that turns the store's supplies state into a State snapshot. After startComponent calls
 * watch(), onChange writes the counts from each snapshot into every button. Entity messages
 * control visibility, the drone's readiness lock and whether input is on. destroyComponent undoes
 * every subscription, tick registration and params watch, and releases each texture that
 * createHudElements fetched.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.setRectPositionAndSize
import alternativa.tanks.battle.input.HudElementParamsListener
import alternativa.tanks.battle.objects.tank.drone.DroneReadinessMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.InputRect
import alternativa.tanks.input.KeyDispatcher
import alternativa.tanks.input.PointerInput
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.models.inventory.SupplyType.DOUBLE_ARMOR
import alternativa.tanks.models.inventory.SupplyType.DOUBLE_DAMAGE
import alternativa.tanks.models.inventory.SupplyType.DRONE
import alternativa.tanks.models.inventory.SupplyType.FIRST_AID
import alternativa.tanks.models.inventory.SupplyType.MINE
import alternativa.tanks.models.inventory.SupplyType.NITRO
import alternativa.tanks.services.hud.params.HudRectParams
import alternativa.tanks.services.hud.params.SuppliesParams
import alternativa.utils.resources.textures.GLTexture
import com.minofen.redux.RState
import com.minofen.redux.ReduxStateWatcher
import com.minofen.redux.Store
import com.minofen.redux.model.ReduxToModelGateway
import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.controls.SuppliesState

class SuppliesHudComponent : EntityComponent() {
    private val container = Object3DContainer()

    private lateinit var tankHud: TankHudComponent
    private lateinit var fontTextures: FontTexturesComponent
    private lateinit var supplyButtons: List<SupplyButton>
    private lateinit var drone: DroneIndicator

    private lateinit var gateway: ReduxToModelGateway<TOState>
    private lateinit var reduxWatcher: ReduxStateWatcher<State, TOState>
    private lateinit var suppliesParams: SuppliesParams

    fun init(gateway: ReduxToModelGateway<TOState>, suppliesParams: SuppliesParams) {
        this.gateway = gateway
        this.suppliesParams = suppliesParams
        // The selector ignores the previous State and always rebuilds the snapshot from
        // store.state.suppliesState.
        this.reduxWatcher = ReduxStateWatcher(
            { store: Store<TOState>, _: State? -> State(store.state.suppliesState) },
            ::onChange,
            gateway.store
        )
        // This subscription is undone in destroyComponent, after reduxWatcher.stop().
        gateway.store.subscribe(reduxWatcher)
    }

    override fun initComponent() {
        // Both components must already be on the entity, since createHudElements reads
        // tankHud.textures and fontTextures.fontTextures.
        tankHud = entity.getComponent()
        fontTextures = entity.getComponent()
        createHudElements()
        // The drone starts hidden (see createHudElements) and shows only once a DroneEquipMessage
        // reports it equipped.
        entity.on<DroneEquipMessage> { drone.hudElement.visible = it.isEquipped }
        // Lock bit 2 stays set while the drone isn't ready
        entity.on<DroneReadinessMessage> { drone.hudElement.setLockMask(2, !it.isReady) }
        entity.on<ShowSuppliesHudMessage> { container.visible = true }
        entity.on<HideSuppliesHudMessage> { container.visible = false }
        // Supply buttons take key and pointer input only while the entity is possessed.
        entity.on<PossessedMessage>(this::enableInputHandlers)
        entity.on<UnpossessedMessage>(this::disableInputHandlers)
    }

    private fun enableInputHandlers(m: PossessedMessage) {
        for (i in 0 until supplyButtons.size) {
            supplyButtons[i].enableInput()
        }
    }

    private fun disableInputHandlers(m: UnpossessedMessage) {
        for (i in 0 until supplyButtons.size) {
            supplyButtons[i].disableInput()
        }
    }

    private fun createHudElements() {
        val hudTexturesRegistry = world.hudTexturesRegistry
        val textures = tankHud.textures
        val repairTexture = hudTexturesRegistry[textures.repairIcon]
        val armorTexture = hudTexturesRegistry[textures.armorIcon]
        val damageTexture = hudTexturesRegistry[textures.damageIcon]
        val nitroTexture = hudTexturesRegistry[textures.nitroIcon]
        val mineTexture = hudTexturesRegistry[textures.mineIcon]
        val droneTexture = hudTexturesRegistry[textures.droneIcon]
        val lightingGlowTexture = hudTexturesRegistry[textures.lightingGlow]
        val autoUseTexture = hudTexturesRegistry[textures.autoUse]
        // Each lighting texture is fetched from the registry here and released one by one in
        // destroyComponent.
        val lightingTextures = textures.lightingTextures.map { hudTexturesRegistry[it] }

        fun createButton(
                supplyType: SupplyType,
                texture: GLTexture,
                color: Int,
                rectParams: HudRectParams
        ): SupplyButton {
            // Every button shares the auto-use, glow, lighting and font textures, so only the
            // type, icon and colour differ.
            val element = SupplyHudElement(supplyType, texture, color, autoUseTexture, lightingGlowTexture, lightingTextures, fontTextures.fontTextures)
            return SupplyButton(
                element,
                KeyDispatcher(world.input, supplyType.deviceKey),
                world.pointerInput,
                rectParams
            )
        }

        // setLock(null) locks buttons in this list order, and getItem searches it. DRONE has no
        // entry here and is handled through drone instead.
        supplyButtons = listOf(
            createButton(FIRST_AID, repairTexture, 0xBFE704, suppliesParams.repairKitParams),
            createButton(DOUBLE_ARMOR, armorTexture, 0xEADC99, suppliesParams.armorParams),
            createButton(DOUBLE_DAMAGE, damageTexture, 0xFF3131, suppliesParams.damageParams),
            createButton(NITRO, nitroTexture, 0xffff00, suppliesParams.nitroParams),
            createButton(MINE, mineTexture, 0x39B54A, suppliesParams.mineParams)
        )
        // Each watchParams and tick registration made here is matched by unwatchParams and
        // removeTickFunction in destroyComponent.
        supplyButtons.forEach {
            it.watchParams()
            container.addChild(it.visualElement)
            world.addTickFunction(it.visualElement)
        }
        val fontTexturesRegistry = fontTextures.fontTextures
        val droneElement = DroneHudElement(droneTexture, 0x33E0FF, autoUseTexture, lightingGlowTexture, lightingTextures, fontTexturesRegistry)
        drone = DroneIndicator(droneElement, suppliesParams.droneParams)
        drone.hudElement.visible = false
        drone.watchParams()
        container.addChild(drone.hudElement)
        world.addTickFunction(drone.hudElement)
        tankHud.add(container)
    }

    fun getItem(supplyType: SupplyType): SupplyHudElement {
        // For any type other than DRONE that has no button, first throws NoSuchElementException.
        return if (supplyType === DRONE) drone.hudElement
        else supplyButtons.first { it.visualElement.supplyType === supplyType }.visualElement
    }

    fun setLock(lockMask: Int, setLock: Boolean, supplyType: SupplyType?) {
        // Passing DRONE throws IllegalArgumentException. The drone's lock is changed only by the
        // DroneReadinessMessage handler.
        require(supplyType !== DRONE)
        if (supplyType == null) {
            // A null supplyType applies the mask change to all five buttons and leaves the drone
            // as it is.
            supplyButtons.forEach { it.visualElement.setLockMask(lockMask, setLock) }
        } else {
            getItem(supplyType).setLockMask(lockMask, setLock)
        }
    }

    /**
     * oldState is unused, so every change rewrites all five counts, even those that did not
     * change.
     */
    private fun onChange(state: State, oldState: State?) {
        for (i in 0 until supplyButtons.size) {
            supplyButtons[i].setAmount(state)
        }
    }

    override fun startComponent() {
        reduxWatcher.watch()
    }

    override fun destroyComponent() {
        // The watcher is stopped and unsubscribed first, so no later store change calls setAmount
        // while the buttons are being torn down.
        reduxWatcher.stop()
        gateway.store.unsubscribe(reduxWatcher)
        supplyButtons.forEach {
            it.unwatchParams()
            world.removeTickFunction(it.visualElement)
        }

        drone.unwatchParams()
        world.removeTickFunction(drone.hudElement)
        tankHud.remove(container)
        val hudTexturesRegistry = world.hudTexturesRegistry
        val textures = tankHud.textures
        hudTexturesRegistry.release(textures.repairIcon)
        hudTexturesRegistry.release(textures.armorIcon)
        hudTexturesRegistry.release(textures.damageIcon)
        hudTexturesRegistry.release(textures.nitroIcon)
        hudTexturesRegistry.release(textures.mineIcon)
        hudTexturesRegistry.release(textures.droneIcon)
        hudTexturesRegistry.release(textures.lightingGlow)
        hudTexturesRegistry.release(textures.autoUse)
        textures.lightingTextures.forEach { hudTexturesRegistry.release(it) }
    }

    private class SupplyButton(
        hudElement: SupplyHudElement,
        inputRect: InputRect,
        pointerInput: PointerInput,
        rectParams: HudRectParams
    ) : InteractiveHudRect<SupplyHudElement, InputRect>(hudElement, inputRect, pointerInput, rectParams) {
        /**
         * The count is taken from the field that matches the button's type; for example, a NITRO
         * button gets state.nitroAmount. Any other type gets 0.
         */
        fun setAmount(state: State) {
            visualElement.count =
                    when (visualElement.supplyType) {
                        FIRST_AID -> state.repairKitAmount
                        DOUBLE_ARMOR -> state.armorAmount
                        DOUBLE_DAMAGE -> state.damageAmount
                        NITRO -> state.nitroAmount
                        MINE -> state.mineAmount
                        else -> 0
                    }
        }
    }

    /**
     * Unlike SupplyButton, this handles no key or pointer input and only follows layout params.
     */
    private class DroneIndicator(
        val hudElement: SupplyHudElement,
        params: HudRectParams
    ) :
        HudElementParamsListener<HudRectParams>(params) {

        /**
         * Copies x, y, width and height from the current params onto the element each time the
         * layout updates.
         */
        override fun onLayoutUpdate() {
            hudElement.setRectPositionAndSize(
                params.x, params.y,
                params.width, params.height
            )
        }
    }

    /**
     * Because this is a data class, two snapshots that hold the same five counts compare as equal.
     */
    data class State(
        val repairKitAmount: Int,
        val armorAmount: Int,
        val damageAmount: Int,
        val nitroAmount: Int,
        val mineAmount: Int
    ) : RState {

        /**
         * Maps the fields in order: firstAidCount to repairKitAmount, doubleArmor to armorAmount,
         * doubleDamage to damageAmount, nitroCount to nitroAmount and minesCount to mineAmount.
         */
        constructor(state: SuppliesState) : this(
            state.firstAidCount,
            state.doubleArmor,
            state.doubleDamage,
            state.nitroCount,
            state.minesCount
        )
    }
}
