/*
 * A HUD rectangle that draws the ultimate charge: a background, a circular progress bar, and the
 * percent number with its sign. At full charge, a looping 24 fps animation and a logo replace the
 * number. Any change to x, y, width or height realigns every child against the background. update
 * clamps the charge and rebuilds text, bar and state only when the percent changes, but it
 * advances the animation frame on every call.
 */
package alternativa.tanks.battle.objects.tank.hud.ultimate

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.HudRect
import alternativa.engine3d.objects.TexturedHudElement
import alternativa.engine3d.objects.alignBottomToBottom
import alternativa.engine3d.objects.alignCenter
import alternativa.engine3d.objects.alignLeftToRight
import alternativa.engine3d.objects.setPosition
import alternativa.engine3d.objects.setSize
import alternativa.engine3d.objects.text.FontTexturesRegistry
import alternativa.engine3d.objects.text.TextElement

import kotlin.math.PI

class UltimateHudElement(fontTexturesRegistry: FontTexturesRegistry, private val textures: UltimateTextures) : Object3DContainer(), HudRect {

    /**
     * Each setter realigns everything, so setting all four bounds realigns four times.
     */
    override var x: Float = 0f
        set(value) {
            field = value
            alignElements()
        }

    override var y: Float = 0f
        set(value) {
            field = value
            alignElements()
        }

    override var width = 1f
        set(value) {
            field = value
            alignElements()
        }

    override var height = 1f
        set(value) {
            field = value
            alignElements()
        }

    private val background = TexturedHudElement(textures.backgroundEmpty)
    private val progressBar = UltimateProgressBar(textures.cellsEmpty, textures.cellsCharged)

    private val chargedAnimation = TexturedHudElement(textures.chargedAnimation[0])
    private val logo = TexturedHudElement(textures.ultimateLogo)

    private val progressText = TextElement(fontTexturesRegistry).apply {
        text = "0"
    }
    private val percentText = TextElement(fontTexturesRegistry).apply {
        text = "%"
        alpha = 0.5f
    }

    init {
        val openSansBoldPaint = fontTexturesRegistry.openSansBoldPaint
        progressText.setTextPaint(openSansBoldPaint)
        percentText.setTextPaint(openSansBoldPaint)

        addChild(background)
        addChild(progressBar)
        addChild(chargedAnimation)
        addChild(percentText)
        addChild(progressText)
        addChild(logo)

        // Starts in the uncharged state. setupElements runs only once the percent first changes,
        // so this state and the empty background must match 0 percent.
        chargedAnimation.visible = false
        logo.visible = false
    }

    /**
     * Last percent shown. It starts at 0, so an update with 0 changes nothing.
     */
    private var progressPercent = 0

    fun update(progressPercent: Int, time: Int) {
        // Clamping maps, for example, 130 to 100 and -5 to 0.
        updateProgress(progressPercent.coerceIn(0, 100))
        updateAnimation(time)
    }

    private fun updateProgress(progressPercent: Int) {
        if (this.progressPercent != progressPercent) {
            this.progressPercent = progressPercent

            progressText.text = progressPercent.toString()
            // Maps the percent to radians: 50 becomes 0.5 * 2π ≈ 3.14.
            progressBar.progress = progressPercent / 100f * 2 * PI.toFloat()
            // Only exactly 100 counts as charged; 99 still shows the number.
            setupElements(progressPercent == 100)
            alignPercentText()
        }
    }

    private fun setupElements(charged: Boolean) {
        progressText.visible = !charged
        percentText.visible = !charged
        chargedAnimation.visible = charged
        logo.visible = charged
        background.texture = if (charged) textures.backgroundCharged else textures.backgroundEmpty
    }

    private fun alignPercentText() {
        // One-digit text gets the larger factor: "7" uses 2.4, while "42" uses 1.95.
        val offset = if (progressText.text.length == 1) 2.4f else 1.95f
        percentText.alignLeftToRight(progressText, -percentText.width * offset)
    }

    private fun updateAnimation(time: Int) {
        val frames = textures.chargedAnimation
        // 24 frames per second, looped over the animation length
        val position = (time / 1000.0 * 24 % frames.size).toInt()

        // Set even while the animation is hidden, so the loop stays in step with time.
        chargedAnimation.texture = frames[position]
    }

    private fun alignElements() {
        background.setPosition(x, y)
        background.setSize(width, height)

        // The bar keeps the cell-to-background texture width ratio. If cells are 80 wide and the
        // background 100, the bar is 0.8 of the button size.
        val barScale = textures.cellsEmpty.width / background.textureWidth
        progressBar.setSize(width * barScale, height * barScale)
        progressBar.alignCenter(background)

        logo.setSize(width, height)
        logo.alignCenter(background)

        // The animation is 3.2 times the button size, centred, so it spills past the button's
        // edges.
        chargedAnimation.setSize(width * 3.2f, height * 3.2f)
        chargedAnimation.alignCenter(background)

        progressText.setSize(width, height / 4f)
        progressText.alignCenter(background)

        percentText.setSize(width / 6f, height / 10f)
        // A realignment uses factor 2.2 until the next percent change reapplies alignPercentText's
        // 2.4 or 1.95.
        percentText.alignLeftToRight(progressText, -percentText.width * 2.2f)
        percentText.alignBottomToBottom(progressText, -2f)

    }

}
