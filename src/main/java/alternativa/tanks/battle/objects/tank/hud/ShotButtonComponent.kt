/*
 * Builds the tank HUD's shot button. It takes the default and active shot textures from the
 * entity's TankHudComponent and puts them in a SimpleHudButton, then pairs that button with a
 * ShotButtonInput bound to the SHOT key inside an InteractiveHudRect. When the input's pressed
 * state changes, onButtonStateChange updates the button's pressed look. Entity events take or
 * release a visibility lock and can turn off camera dragging, and setVisibility attaches or
 * detaches the visual and its input together.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.objects.HudRect
import alternativa.tanks.input.DeviceKey
import alternativa.tanks.input.DeviceKeyId
import alternativa.tanks.input.InputRect
import alternativa.tanks.services.hud.params.HudRectParams
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.turret.TurretControlSettings

class ShotButtonComponent : AbstractHudComponent() {
    private lateinit var button: InteractiveHudRect<SimpleHudButton, ShotButtonInput>
    private lateinit var controlSettings: TurretControlSettings
    private lateinit var hudRectParams: HudRectParams
    private lateinit var tankHud: TankHudComponent

    /**
     * Must be called before initComponent, because both values are lateinit and are read there.
     */
    fun init(hudRectParams: HudRectParams, controlSettings: TurretControlSettings) {
        this.hudRectParams = hudRectParams
        this.controlSettings = controlSettings
    }

    override fun initComponent() {
        super.initComponent()
        tankHud = entity.getComponent(TankHudComponent::class)
        val buttonHand = tankHud.textures.shotButtonDefault.getTexture()
        val buttonHandActive = tankHud.textures.shotButtonActive.getTexture()

        val hudButton = SimpleHudButton(buttonHand, buttonHandActive)

        val id = DeviceKey.SHOT as DeviceKeyId
        val offsetLengthForCameraMove = controlSettings.offsetLengthForCameraMove
        // ShotButtonInput compares this delay with differences of the integer world.gameTime, so
        // it is truncated to an Int here.
        val delay = controlSettings.delayForCameraMoveMs.toInt()
        val input = ShotButtonInput(id, world, offsetLengthForCameraMove, delay, ::onButtonStateChange)

        button = InteractiveHudRect(hudButton, input, world.pointerInput, hudRectParams)
        // Paired with unwatchParams in destroyComponent.
        button.watchParams()

        // Show and hide use the same lock key 4, so they work as a matched unlock/lock pair.
        entity.on(ShowShotButton::class, 0, false) {
            visibilityLocks.unlock(4)
        }

        entity.on(HideShotButton::class, 0, false) {
            visibilityLocks.lock(4)
        }

        // The flag is only checked before a drag starts, so a camera drag that is already running
        // continues until the touch ends.
        entity.on(DisableShotButtonCameraControl::class, 0, false) {
            (button.inputElement as ShotButtonInput).canControlCamera = false
        }
    }

    /**
     * The input calls this back, so the visual swaps its texture and scale whenever the key is
     * pressed or released.
     */
    private fun onButtonStateChange(isDown: Boolean) {
        button.visualElement.isDown = isDown
    }

    override fun destroyComponent() {
        super.destroyComponent()

        button.unwatchParams()
    }

    /**
     * The visual and its input are switched in the same branch, so the button's display and its
     * input always change together.
     */
    override fun setVisibility(isVisible: Boolean) {
        if (isVisible) {
            tankHud.add(button.visualElement.visual)
            button.enableInput()
        } else {
            tankHud.remove(button.visualElement.visual)
            button.disableInput()
        }
    }
}
