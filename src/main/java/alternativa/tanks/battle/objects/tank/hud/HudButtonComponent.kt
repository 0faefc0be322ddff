/*
 * Puts a HUD button into a tank's HUD, driven by a device key or by pointer input, with separate
 * up and down textures. init stores the configuration and must run before initComponent, which
 * builds the button from it, adds its visual to TankHudComponent and subscribes to entity
 * messages. Input is enabled only while the entity is possessed. Optional show and hide message
 * classes unlock or lock a visibility lock.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.DeviceKeyId
import alternativa.tanks.input.KeyDispatcher
import alternativa.tanks.input.KeyDispatcherWithCallback
import alternativa.tanks.services.hud.params.HudRectParams
import alternativa.utils.resources.textures.GLTexture
import kotlin.reflect.KClass

class HudButtonComponent : AbstractHudComponent() {
    private lateinit var buttonParams: HudRectParams
    private lateinit var deviceKeyId: DeviceKeyId
    private lateinit var upStateTexture: GLTexture
    private lateinit var downStateTexture: GLTexture
    private var showCommandClass: KClass<out EntityMessage>? = null
    private var hideCommandClass: KClass<out EntityMessage>? = null

    private lateinit var button: InteractiveHudRect<SimpleHudButton, KeyDispatcherWithCallback>

    /**
     * Must be called before initComponent; otherwise the lateinit fields read by createButton are
     * unset. When no down texture is given, both states use the same texture.
     */
    fun init(
        buttonParams: HudRectParams,
        deviceKeyId: DeviceKeyId,
        upStateTexture: GLTexture,
        downStateTexture: GLTexture = upStateTexture,
        showCommandClass: KClass<out EntityMessage>? = null,
        hideCommandClass: KClass<out EntityMessage>? = null
    ) {
        this.buttonParams = buttonParams
        this.deviceKeyId = deviceKeyId
        this.upStateTexture = upStateTexture
        this.downStateTexture = downStateTexture
        this.showCommandClass = showCommandClass
        this.hideCommandClass = hideCommandClass
    }

    override fun initComponent() {
        super.initComponent()
        createButton()

        entity.on<PossessedMessage> {
            button.enableInput()
        }
        entity.on<UnpossessedMessage> {
            button.disableInput()
        }
        // Lock 4 is toggled by the optional show/hide commands
        showCommandClass?.let {
            entity.on(it) { visibilityLocks.unlock(4) }
        }
        hideCommandClass?.let {
            entity.on(it) { visibilityLocks.lock(4) }
        }
    }

    private fun createButton() {
        val textureRect = SimpleHudButton(upStateTexture, downStateTexture)
            .also { it.visual.visible = false }
        // Key or pointer presses report through touchCallback, which sets the button's pressed
        // state.
        val input = KeyDispatcherWithCallback(world.input, deviceKeyId, ::touchCallback)
        button = InteractiveHudRect(textureRect, input, world.pointerInput, buttonParams)
            .also { it.watchParams() }
        val hud = entity.getComponent(TankHudComponent::class)
        hud.add(button.visualElement.visual)
    }

    private fun touchCallback(isDown: Boolean) {
        button.visualElement.isDown = isDown
    }

    /**
     * Only the visual is hidden; input stays enabled or disabled as possession set it.
     */
    override fun setVisibility(isVisible: Boolean) {
        button.visualElement.visual.visible = isVisible
    }

    override fun destroyComponent() {
        button.unwatchParams()
    }
}
