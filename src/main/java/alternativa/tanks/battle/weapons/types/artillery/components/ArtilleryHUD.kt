/*
 * Draws the artillery elevation readout on the tank HUD: a rounded progress bar plus a degree
 * label over a textured backing. The component ticks in the effects group only while in battle,
 * joining the world's tick list on AddToBattleMessage and leaving it on RemoveFromBattleMessage.
 * Each tick before the elements exist calls createElements. Once the elements exist, each tick
 * maps the elevation controller's interpolated angle onto the bar and label. destroyComponent
 * stops ticking and releases the three registry textures that createElements requests.
 */
package alternativa.tanks.battle.weapons.types.artillery.components

import alternativa.engine3d.objects.TexturedHudElement
import alternativa.engine3d.objects.alignBottom
import alternativa.engine3d.objects.alignCenterY
import alternativa.engine3d.objects.text.TextElement
import alternativa.math.asDegrees
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.hud.FontTexturesComponent
import alternativa.tanks.battle.objects.tank.hud.TankHudComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.scene3d.hud.roundedbar.RoundedBar
import alternativa.tanks.battle.scene3d.hud.roundedbar.RoundedBarWithBackground
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.types.artillery.messages.StartChargeMessage
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.tankparts.weapons.artillery.ArtilleryCC

class ArtilleryHUD : EntityComponent(), TickFunction {

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    private lateinit var tankHudComponent: TankHudComponent
    private lateinit var fontTextures: FontTexturesComponent
    private lateinit var weaponStatus: WeaponStatus
    private lateinit var angleTextBackground: TexturedHudElement
    private lateinit var angleText: TextElement
    private lateinit var artilleryBar: RoundedBarWithBackground
    private lateinit var artilleryElevationController: ArtilleryElevationController

    private lateinit var artilleryCC: ArtilleryCC

    /**
     * Set true by StartChargeMessage and reset to false by ShotMessage or WeaponDisabledMessage.
     */
    private var charging = false
    /**
     * Stays false until createElements has built the bar, backing and label; tick reads those
     * lateinit elements only after this is true.
     */
    private var ready = false

    fun init(artilleryCC: ArtilleryCC) {
        this.artilleryCC = artilleryCC
    }

    override fun initComponent() {
        tankHudComponent = getComponent()
        fontTextures = getComponent()
        weaponStatus = getComponent()
        artilleryElevationController = getComponent()
        entity.on<WeaponDisabledMessage> { charging = false }
        entity.on<StartChargeMessage> { charging = true }
        entity.on<ShotMessage> { charging = false }
        entity.on<AddToBattleMessage> { world.addTickFunction(this) }
        entity.on<RemoveFromBattleMessage> { world.removeTickFunction(this) }
    }

    private fun createElements() {
        // Elements are built once the camera has its real viewport size
        if (!ready && world.camera!!.viewWidth != 1f) {

            // Set first so that later ticks skip this block and the elements are built only once.
            ready = true
            val textures = tankHudComponent.textures
            val textureRegistry = world.hudTexturesRegistry

            val bar = textureRegistry.get(textures.artilleryCell, repeat = true)
            val background = textureRegistry.get(textures.backgroundBar, repeat = true)
            // Filled bar with a background, using 18 and the RIGHT orientation; it is then nudged
            // right by 0.059 in HUD units.
            val barElement = RoundedBarWithBackground(bar, background, 18, RoundedBar.Orientation.RIGHT)
            barElement.x += 0.059f
            artilleryBar = barElement

            val artilleryQuad = textureRegistry.get(textures.artilleryQuad)
            angleTextBackground = TexturedHudElement(artilleryQuad)

            val atlas = fontTextures.fontTextures
            angleText = TextElement(atlas)
            angleText.setTextPaint(atlas.openSansBoldPaint)

            angleTextBackground.useNormalizedCoordinates = true
            angleText.useNormalizedCoordinates = true
            val backgroundWidth = 0.0295f
            // The height follows from the width, the texture aspect ratio and the camera aspect,
            // so the quad keeps its texture proportions on screen; for example, an aspectRatio of
            // 1 and a camera aspect of 2 give a height of 0.059.
            val backgroundHeight = backgroundWidth / artilleryQuad.aspectRatio * world.camera!!.aspect

            angleTextBackground.width = backgroundWidth
            angleTextBackground.height = backgroundHeight
            angleTextBackground.x = 0.69425f
            angleTextBackground.alignBottom(0.5f)

            angleText.width = angleTextBackground.width
            // The label is 65% of the backing's height and is centred vertically on it, leaving a
            // margin above and below the digits.
            angleText.height = angleTextBackground.height * 0.65f
            angleText.x = angleTextBackground.x
            angleText.alignCenterY(angleTextBackground)

            tankHudComponent.add(angleTextBackground)
            tankHudComponent.add(angleText)
            tankHudComponent.add(barElement)
        }
    }

    override fun destroyComponent() {
        // Removed here as well as on RemoveFromBattleMessage, so a destroyed component is never
        // ticked again.
        world.removeTickFunction(this)

        val textures = tankHudComponent.textures
        val textureRegistry = world.hudTexturesRegistry

        textureRegistry.release(textures.artilleryCell)
        textureRegistry.release(textures.backgroundBar)
        textureRegistry.release(textures.artilleryQuad)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (ready) {
            val interpolatedAngle = (artilleryElevationController.interpolatedAngle.asDegrees)
            // Progress scales the 0 to 90 degree range onto 0 to 1; for example, 45 degrees gives
            // 0.5.
            artilleryBar.progress = interpolatedAngle / 90f
            // The angle is rounded to the nearest whole degree, so 44.6 shows as "45°".
            angleText.text = "${Math.round(interpolatedAngle)}°"
        } else {
            createElements()
        }
    }
}
