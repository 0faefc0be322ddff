/*
 * Draws one supply's HUD tile: a background, a progress bar, a glow, an icon, a count label, a
 * lightning animation, a cooldown countdown and an "AUTO" marker, all laid out from x, y, width
 * and height. Five EffectTimers, advanced by tick in the EFFECTS group, run the effect bar, the
 * cooldown, the icon grow and shrink, and the lightning. Inner OnTick classes pass each timer's
 * fraction to the private handlers. canBeActivated combines count, lockBits and the two main
 * timers, and updateIconAlpha turns that into icon opacity after setters, locks and timer ends.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.ColorizedTextureElement
import alternativa.engine3d.objects.HudRect
import alternativa.engine3d.objects.TexturedHudElement
import alternativa.engine3d.objects.alignBottomToBottom
import alternativa.engine3d.objects.alignCenterX
import alternativa.engine3d.objects.alignCenterY
import alternativa.engine3d.objects.alignTopToTop
import alternativa.engine3d.objects.setPosition
import alternativa.engine3d.objects.setSize
import alternativa.engine3d.objects.text.FontTexturesRegistry
import alternativa.engine3d.objects.text.TextElement
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.scene3d.hud.glow.GlowElement
import alternativa.tanks.battle.scene3d.hud.supply.InventoryHudView
import alternativa.tanks.battle.scene3d.hud.supply.SupplyBackgroundElement
import alternativa.tanks.battle.scene3d.hud.supply.progress.SupplyProgressBar
import alternativa.tanks.battle.scene3d.hud.supply.timer.EffectTimer
import alternativa.tanks.battle.scene3d.hud.supply.timer.OnTick
import alternativa.tanks.models.inventory.SupplyType
import alternativa.utils.resources.textures.GLTexture
import kotlin.math.roundToInt

open class SupplyHudElement(supplyType: SupplyType,
                            texture: GLTexture,
                            color: Int,
                            autoUse: GLTexture,
                            lightningGlowTexture: GLTexture,
                            private val lightningTextures: List<GLTexture>,
                            fontTexturesRegistry: FontTexturesRegistry) : Object3DContainer(), InventoryHudView, TickFunction, HudRect {

    companion object {
        /**
         * Width-to-height ratio of the progress bar; for a tile width of 100 the bar is 60 wide
         * and about 6.67 tall.
         */
        const val PROGRESS_SIZE_RATIO = 9.0f
        const val RELATIVE_PROGRESS_WIDTH = 0.6f
        const val RELATIVE_ICON_WIDTH = 0.4f
        const val ICON_CHANGE_SIZE_TIME_MS = 300
        const val ICON_DECREASE_SIZE_TIME_MS = 250
        const val ICON_VISIBLE_ALPHA = 1f
        const val ICON_HIDDEN_ALPHA = 0.3f
        /**
         * Added to both effect and cooldown durations, so startEffect(10000) runs the effect timer
         * for 10500 ms.
         */
        const val EXTRA_EFFECT_TIME = 500
        const val LIGHTNING_ANIMATION_TIME = 620

        /**
         * Icon scale peaks at EXTRA_MULTIPLIER, rests at BIG_ICON_MULTIPLIER while the effect
         * runs, and returns to DEFAULT_MULTIPLIER; ICON_INCREASE_SIZE_PROGRESS splits the grow
         * animation in half.
         */
        const val EXTRA_MULTIPLIER = 2.3f
        const val BIG_ICON_MULTIPLIER = 1.8f
        const val DEFAULT_MULTIPLIER = 1.0f
        const val ICON_INCREASE_SIZE_PROGRESS = 0.5f
    }
    private val backgroundElement = SupplyBackgroundElement()
    private val progressBar = SupplyProgressBar(color)
    private val glow = GlowElement(color)
    private val icon: TexturedHudElement = TexturedHudElement(texture)
    private val suppliesCountText = TextElement(fontTexturesRegistry)
    /**
     * Starts on the first frame, so lightningTextures must not be empty.
     */
    private val lightning = ColorizedTextureElement(lightningTextures[0], color)

    private val lightningGlow = ColorizedTextureElement(lightningGlowTexture, color)

    private val cdCountdownText = TextElement(fontTexturesRegistry)
    private val isScheduledOutline = ColorizedTextureElement(autoUse, color)

    private val isScheduledText = TextElement(fontTexturesRegistry, "AUTO", textPaint = fontTexturesRegistry.openSansBoldPaint)

    /**
     * Current icon scale, written by the grow and shrink tickers and reset to 1 when either is
     * interrupted.
     */
    private var iconSizeMultiplier = DEFAULT_MULTIPLIER

    private val effectTimer = EffectTimer(EffectTicker(), onEnd = ::onEffectEnd)
    private val cooldownTimer = EffectTimer(CooldownTicker(), onEnd = ::onCooldownEnd)
    private val iconIncreaseSizeTimer = EffectTimer(IncreaseSizeTicker(), onInterrupt = ::onIncreaseSizeInterrupt)
    private val iconDecreaseSizeTimer = EffectTimer(DecreaseSizeTicker(), onInterrupt = ::onDecreaseSizeInterrupt)
    private val lightningEffect = EffectTimer(LightningTicker(), onEnd = ::onLightningEnd)

    override var count: Int = 0
        set(value) {
            field = value
            // Counts above 9999 are shown as 9999.
            suppliesCountText.text = value.coerceAtMost(9999).toString()
            // The count feeds canBeActivated, so opacity is refreshed here.
            updateIconAlpha()
        }

    override var isScheduled = false
        set(value) {
            field = value
            isScheduledText.visible = value
            isScheduledOutline.visible = value
        }

    /**
     * Any set bit blocks activation; bit 1 also interrupts the animations (see setLockMask).
     */
    protected var lockBits = 0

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

    override var supplyType = supplyType

    override val tickGroup = TickGroup.EFFECTS

    init {
        // Count starts at 0, so the icon starts at the hidden alpha.
        updateIconAlpha()
        addChild(backgroundElement)
        addChild(progressBar)
        addChild(glow)
        addChild(lightningGlow)
        addChild(icon)
        addChild(suppliesCountText)
        addChild(lightning)
        addChild(cdCountdownText)
        addChild(isScheduledOutline)
        addChild(isScheduledText)
        progressBar.visible = false
        glow.visible = false
        lightning.visible = false
        lightningGlow.visible = false
        cdCountdownText.visible = false
        isScheduledText.visible = false
        isScheduledOutline.visible = false
    }

    /**
     * Layout scales with width; for width 100 the glow is 130 square, the lightning 440 wide and
     * the icon 40 wide. The icon and progress bar are placed before the count text because the
     * text is centred vertically between them.
     */
    fun alignElements() {
        backgroundElement.setPosition(x, y)
        backgroundElement.setSize(width, height)
        val progressWidth = width * RELATIVE_PROGRESS_WIDTH
        progressBar.setSize(progressWidth, progressWidth / PROGRESS_SIZE_RATIO)
        progressBar.alignCenterX(this)
        progressBar.alignBottomToBottom(this, -progressBar.height)

        val glowSize = width * 1.3f
        glow.setSize(glowSize, glowSize)
        glow.alignCenterX(this)
        // (width - glow.width) / 2 is -0.15 * width, so for width 100 the glow sits 25.5 units
        // above y.
        glow.y = y + (width - glow.width) / 2 * 1.7f

        val lightningWidth = width * 4.4f
        lightning.setSize(lightningWidth, lightningWidth / lightning.aspectRatio)
        lightning.alignCenterX(this)
        lightning.alignBottomToBottom(this, height - 30.0f)
        alignIcon()
        suppliesCountText.setSize(width, height * 0.14f)
        suppliesCountText.alignCenterX(this)
        suppliesCountText.alignCenterY(icon, progressBar)
        cdCountdownText.setSize(width, height / 3.5f)
        cdCountdownText.setPosition(x, y + height * 0.65f)
        isScheduledOutline.setSize(width, height)
        isScheduledOutline.setPosition(x, y)
        isScheduledText.setSize(width, height * 0.15f)
        isScheduledText.alignCenterX(this)
        isScheduledText.alignTopToTop(this, height * 0.075f)
    }

    /**
     * For time 0 to 1 the glow height grows from 0.5 to 1.5 times its aspect-based height. Its
     * alpha -4t(t-1) is 0 at both ends and 1 at t = 0.5.
     */
    private fun updateLightningGlow(time: Float) {
        lightningGlow.width = width * 2.0f
        lightningGlow.height = lightningGlow.width / lightningGlow.aspectRatio * (0.5f + time)
        lightningGlow.alignCenterX(this)
        lightningGlow.alignBottomToBottom(this, height - 20.0f)
        lightningGlow.alpha = -4 * time * (time - 1.0f)
    }

    /**
     * Example: width 100 with multiplier 2.3 gives a 92-wide icon, with height taken from the
     * texture's aspect ratio.
     */
    private fun alignIcon() {
        val iconScaledWidth = width * RELATIVE_ICON_WIDTH * iconSizeMultiplier
        icon.setSize(iconScaledWidth, iconScaledWidth / icon.getTextureAspectRatio())
        icon.alignCenterX(this)
        icon.alignBottomToBottom(this, height * -0.4f)
    }

    /**
     * Setting width and then height lays out twice; each setter re-aligns the whole tile.
     */
    override var width: Float = 1.0f
        set(value) {
            field = value
            alignElements()
        }

    override var height: Float = 1.0f
        set(value) {
            field = value
            alignElements()
        }

    override fun startEffect(durationMs: Int) {
        // The grow animation starts and the shrink is stopped, so only one ticker writes
        // iconSizeMultiplier.
        effectTimer.start(durationMs + EXTRA_EFFECT_TIME)
        progressBar.visible = true
        iconIncreaseSizeTimer.start(ICON_CHANGE_SIZE_TIME_MS)
        iconDecreaseSizeTimer.stop()
    }

    override fun stopEffect() {
        effectTimer.stop()
        progressBar.visible = false
        // Hides the bar and shrinks the icon from BIG_ICON_MULTIPLIER back to 1.
        iconDecreaseSizeTimer.start(ICON_DECREASE_SIZE_TIME_MS)
        iconIncreaseSizeTimer.stop()
    }

    override fun stopCooldown() {
        cooldownTimer.stop()
    }

    override fun resetCooldown(durationMs: Int) {
        cooldownTimer.reset(durationMs)
    }

    override fun activateCooldown(durationMs: Int) {
        cooldownTimer.start(durationMs + EXTRA_EFFECT_TIME)
    }

    override fun activateDependentCooldown(durationMs: Int) {
        cooldownTimer.start(durationMs + EXTRA_EFFECT_TIME)
    }

    /**
     * Interrupts all five timers. Only the size timers have interrupt callbacks, which snap the
     * icon back to scale 1.
     */
    private fun interrupt() {
        effectTimer.interrupt()
        cooldownTimer.interrupt()
        iconIncreaseSizeTimer.interrupt()
        iconDecreaseSizeTimer.interrupt()
        lightningEffect.interrupt()
        updateIconAlpha()
    }

    /**
     * Sets or clears the mask bits. Example: with lockBits 0b10, setLockMask(1, true) gives 0b11
     * and, for a non-DRONE supply, interrupts every timer. A later setLockMask(2, false) leaves
     * 0b01. Only a mask of exactly 1 triggers the interrupt.
     */
    override fun setLockMask(mask: Int, lock: Boolean) {
        lockBits = if (lock) {
            lockBits or mask
        } else {
            lockBits and mask.inv()
        }
        if (mask == 1 && lock && supplyType !== SupplyType.DRONE) {
            interrupt()
        }
        updateIconAlpha()
    }

    /**
     * Only deltaMillis is used; each timer advances by the same step.
     */
    override fun tick(time: Int, deltaMillis: Int) {
        effectTimer.tick(deltaMillis)
        cooldownTimer.tick(deltaMillis)
        iconIncreaseSizeTimer.tick(deltaMillis)
        iconDecreaseSizeTimer.tick(deltaMillis)
        lightningEffect.tick(deltaMillis)
    }

    /**
     * Forces full opacity during the effect, overriding updateIconAlpha, which would dim the icon
     * because canBeActivated is false while the effect timer is active.
     */
    private fun onEffectTick(value: Float) {
        // The bar shrinks as the effect time runs out
        progressBar.progress = 1.0f - value
        icon.alpha = ICON_VISIBLE_ALPHA
        suppliesCountText.alpha = ICON_VISIBLE_ALPHA
        suppliesCountText.visible = true
        glow.visible = true
    }

    private fun onEffectEnd() {
        updateIconAlpha()
        glow.visible = false
    }

    /**
     * Example: with a 10500 ms duration and value 0.5, 5250 ms remain and "5" is shown. While the
     * effect timer is active, the countdown stays hidden and the icon is not dimmed.
     */
    private fun onCooldownTick(value: Float) {
        backgroundElement.cooldownProgress = 1.0f - value
        val millisLeft = (1 - value) * cooldownTimer.duration
        cdCountdownText.text = (millisLeft / 1000.0).roundToInt().toString()
        cdCountdownText.visible = !effectTimer.isActive
        if (!effectTimer.isActive) {
            icon.alpha = ICON_HIDDEN_ALPHA
            suppliesCountText.visible = false
        }
    }

    private fun onCooldownEnd() {
        backgroundElement.cooldownProgress = 0.0f
        suppliesCountText.visible = true
        cdCountdownText.visible = false
        updateIconAlpha()
        // The lightning plays only when the supply is usable again and not set to auto-use.
        if (canBeActivated() && !isScheduled) {
            lightningEffect.start(LIGHTNING_ANIMATION_TIME)
        }
    }

    private fun updateIconAlpha() {
        if (canBeActivated()) {
            icon.alpha = ICON_VISIBLE_ALPHA
            suppliesCountText.alpha = ICON_VISIBLE_ALPHA
        } else {
            icon.alpha = ICON_HIDDEN_ALPHA
            // During cooldown the count text is fully transparent instead of dimmed.
            suppliesCountText.alpha = if (cooldownTimer.isActive) 0f else ICON_HIDDEN_ALPHA
        }
    }

    override fun canBeActivated(): Boolean {
        return count > 0 && lockBits == 0 && !effectTimer.isActive && !cooldownTimer.isActive
    }

    /**
     * Ignores lockBits and the cooldown, so a supply can be scheduled while it is locked or
     * cooling down.
     */
    override fun canBeScheduled(): Boolean {
        return count > 0 && !effectTimer.isActive
    }

    private fun onIncreaseSizeInterrupt() {
        iconSizeMultiplier = DEFAULT_MULTIPLIER
        alignIcon()
    }

    private fun onDecreaseSizeInterrupt() {
        iconSizeMultiplier = DEFAULT_MULTIPLIER
        alignIcon()
    }

    private fun onLightningEnd() {
        lightning.visible = false
        lightningGlow.visible = false
    }

    /**
     * A parabola from 1 at t = 0 up to EXTRA_MULTIPLIER (2.3) at t = 0.5.
     */
    private fun getEaseCoefficient(t: Float): Float {
        return -5.2f * t * t + 5.2f * t + 1
    }

    private inner class EffectTicker : OnTick {
        override fun tick(time: Float) {
            onEffectTick(time)
        }
    }

    private inner class CooldownTicker : OnTick {
        override fun tick(time: Float) {
            onCooldownTick(time)
        }
    }

    private inner class IncreaseSizeTicker : OnTick {
        override fun tick(time: Float) {
            // The first half eases the scale from 1 up to 2.3. The second half blends linearly
            // from 2.3 down to 1.8; for example, time 0.75 gives x = 0.5 and a scale of 2.05. With
            // no end callback, the icon stays at 1.8.
            iconSizeMultiplier = if (time < ICON_INCREASE_SIZE_PROGRESS) {
                getEaseCoefficient(time)
            } else {
                val x = ((time - ICON_INCREASE_SIZE_PROGRESS) / ICON_INCREASE_SIZE_PROGRESS)
                BIG_ICON_MULTIPLIER + (1.0f - x) * (EXTRA_MULTIPLIER - BIG_ICON_MULTIPLIER)
            }
            alignIcon()
        }
    }

    private inner class DecreaseSizeTicker : OnTick {
        override fun tick(time: Float) {
            // Linear from 1.8 at time 0 down to 1.0 at time 1.
            iconSizeMultiplier = DEFAULT_MULTIPLIER + (1.0f - time) * (BIG_ICON_MULTIPLIER - DEFAULT_MULTIPLIER)
            alignIcon()
        }
    }

    private inner class LightningTicker : OnTick {
        override fun tick(time: Float) {
            lightning.visible = true
            // Example: with 10 frames, time 0.35 picks frame 3. Time 1.0 gives 10, which is
            // clamped to the last frame, 9.
            val index = (lightningTextures.size * time).toInt().coerceIn(0, lightningTextures.size - 1)
            lightning.texture = lightningTextures[index]
            lightningGlow.visible = true
            updateLightningGlow(time)
        }
    }
}
