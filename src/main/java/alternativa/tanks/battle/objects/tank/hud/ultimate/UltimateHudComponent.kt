/*
 * Builds the ultimate-charge button, adds it to the tank HUD and refreshes it each EFFECTS tick
 * from UltimateComponent's rounded charge. init must run before initComponent, because
 * createButton reads the lateinit rectParams. initComponent looks up sibling components on the
 * entity, so UltimateComponent, TankHudComponent and FontTexturesComponent must already be
 * attached. Entity messages switch input on possession and toggle visibility on show or hide.
 * destroyComponent undoes the tick registration, the HUD membership and the params watching.
 */
package alternativa.tanks.battle.objects.tank.hud.ultimate

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.UltimateComponent
import alternativa.tanks.battle.objects.tank.hud.FontTexturesComponent
import alternativa.tanks.battle.objects.tank.hud.InteractiveHudRect
import alternativa.tanks.battle.objects.tank.hud.TankHudComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.input.DeviceKeyId
import alternativa.tanks.input.KeyDispatcher
import alternativa.tanks.services.hud.params.HudRectParams

class UltimateHudComponent : EntityComponent(), TickFunction {

    override val tickGroup: TickGroup
        get() = TickGroup.EFFECTS

    /**
     * Set only through init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var rectParams: HudRectParams

    fun init(rectParams: HudRectParams) {
        this.rectParams = rectParams
    }

    private lateinit var ultimate: UltimateComponent
    private lateinit var tankHud: TankHudComponent
    private lateinit var fontTextures: FontTexturesComponent

    private lateinit var button: InteractiveHudRect<UltimateHudElement, KeyDispatcher>

    override fun initComponent() {

        // Each lookup needs that component to already exist on the entity.
        ultimate = entity.getComponent()
        tankHud = entity.getComponent()
        fontTextures = entity.getComponent()

        // Must follow the lookups above, because createButton reads tankHud and fontTextures.
        button = createButton()
        button.watchParams()

        tankHud.add(button.visualElement)

        world.addTickFunction(this)

        // Input follows possession: it is switched on when the entity is possessed and off when it
        // is unpossessed.
        entity.on<PossessedMessage> { button.enableInput() }
        entity.on<UnpossessedMessage> { button.disableInput() }

        entity.on<ShowUltimateButtonMessage> { button.visualElement.visible = true }
        entity.on<HideUltimateButtonMessage> { button.visualElement.visible = false }

    }

    private fun createButton(): InteractiveHudRect<UltimateHudElement, KeyDispatcher> {
        val effectsTexturesRegistry = world.effectsTexturesRegistry
        val ultimateBitmaps = tankHud.textures.ultimate
        val textures = UltimateTextures(
                effectsTexturesRegistry,
                ultimateBitmaps)
        val fontTexturesRegistry = fontTextures.fontTextures
        val element = UltimateHudElement(fontTexturesRegistry, textures)

        val input = world.input
        val id = DeviceKey.ULTIMATE as DeviceKeyId
        val dispatcher = KeyDispatcher(input, id)
        // Ties the visual element to both the ULTIMATE device key and pointer input, with its
        // layout taken from rectParams.
        return InteractiveHudRect(element, dispatcher, world.pointerInput, rectParams)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // The element clamps the charge to 0..100 and picks the animation frame from time, so this
        // call runs on every tick.
        button.visualElement.update(ultimate.roundedCharge, time)
    }

    /**
     * Reverses the steps of initComponent.
     */
    override fun destroyComponent() {
        world.removeTickFunction(this)
        tankHud.remove(button.visualElement)
        button.unwatchParams()

    }

}
