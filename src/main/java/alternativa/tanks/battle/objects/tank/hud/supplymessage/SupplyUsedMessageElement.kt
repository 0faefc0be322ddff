/*
 * HUD container with a background and a text label that play a 1500 ms pop-in, hold and fade
 * animation. The world calls the tick with a millisecond delta. That tick advances the
 * EffectTimer, which calls the float tick with normalized progress and calls hideMessage when the
 * timer ends. Only the pop-in phase resizes the elements through alignElements. The fade phase
 * changes only opacity.
 */
package alternativa.tanks.battle.objects.tank.hud.supplymessage

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.alignCenter
import alternativa.engine3d.objects.alignCenterY
import alternativa.engine3d.objects.setSize
import alternativa.engine3d.objects.TexturedHudElement
import alternativa.engine3d.objects.text.FontTexturesRegistry
import alternativa.engine3d.objects.text.TextElement
import alternativa.math.mapValue
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.hud.AnimationTransitions
import alternativa.tanks.battle.scene3d.hud.supply.timer.EffectTimer
import alternativa.tanks.battle.scene3d.hud.supply.timer.OnTick
import alternativa.utils.resources.textures.GLTexture

class SupplyUsedMessageElement(private val backgroundTexture: GLTexture,
                               fontTextures: FontTexturesRegistry) : Object3DContainer(), OnTick, TickFunction {
    private val background: TexturedHudElement = TexturedHudElement(backgroundTexture)
    private val textElement: TextElement = TextElement(fontTextures)

    /**
     * This passes this and a reference to hideMessage while the object is still being constructed.
     */
    @Suppress("LeakingThis")
    private val animationTimer: EffectTimer = EffectTimer(this, onEnd = this::hideMessage)

    override val tickGroup: TickGroup
        get() = TickGroup.EFFECTS
    val isPlaying: Boolean
        get() = animationTimer.isActive
    private var elementScale = 1f

    var text: String
        get() = textElement.text
        set(value) {
            textElement.text = value
        }
    var color: Int
        get() = textElement.color
        set(value) {
            textElement.color = value
        }

    private fun alignElements() {
        // Example: with elementScale 1 and a texture aspect ratio of 4, width is 0.5 and height is
        // 0.125, so the background is 0.5 by 0.221.
        val width = elementScale / 2f
        val height = width / backgroundTexture.aspectRatio
        background.setSize(width, BG_HEIGHT_SCALE * height)
        background.alignCenter(0.5f, 0.675f)

        textElement.setSize(1f, height / 2f)
        textElement.x = 0f
        textElement.alignCenterY(background)
    }

    override fun tick(time: Float) {
        // Visibility is set again on every tick, so restarting the animation after hideMessage
        // shows the elements again.
        setVisibility(true)

        // Progress 0.3 is 450 ms and 0.8 is 1200 ms. Between the two, the opacity and size from
        // the last pop-in tick stay unchanged.
        if (time < SHOW_TIME) {
            val alpha = mapValue(time, 0f, SHOW_TIME, 0f, 1f)
            val result = AnimationTransitions.easeOutBack(alpha)
            // Opacity is clamped because the ease-out-back curve overshoots above 1.
            setOpacity(result.coerceIn(0f, 1f))
            // A result of 1 gives scale 1. Smaller results enlarge the message, and the overshoot
            // briefly makes it smaller than 1.
            elementScale = 2f - result
            alignElements()
        } else if (time > HIDE_TIME) {
            // Example: at 0.9, opacity is 0.5. At 1, opacity reaches 0.
            val opacity = mapValue(time, HIDE_TIME, 1f, 1f, 0f)
            setOpacity(opacity)
        }
    }

    private fun setVisibility(visibility: Boolean) {
        background.visible = visibility
        textElement.visible = visibility
    }

    private fun setOpacity(value: Float) {
        background.alpha = value
        textElement.alpha = value
    }

    fun startMessageAnimation() {
        animationTimer.start(ANIMATION_LENGTH_MS)
    }

    private fun hideMessage() {
        setVisibility(false)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        animationTimer.tick(deltaMillis)
    }

    companion object {
        const val BG_HEIGHT_SCALE = 1.77f
        const val ANIMATION_LENGTH_MS = 1500
        const val SHOW_TIME = 0.3f
        const val HIDE_TIME = 0.8f
    }

    /**
     * This runs after the property initializers, so both children exist. The message starts hidden
     * until its first animation tick.
     */
    init {
        addChild(background)
        addChild(textElement)

        background.useNormalizedCoordinates = true
        textElement.useNormalizedCoordinates = true
        textElement.setTextPaint(fontTextures.openSansBoldPaint)

        setVisibility(false)
    }
}
