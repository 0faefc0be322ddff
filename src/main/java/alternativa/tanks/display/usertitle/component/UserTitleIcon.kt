/*
 * Shows a supply icon sprite above a tank for a given time, then hands its opacity to a
 * supply-specific blinker near the end of that time. The caller calls show(), then update() every
 * frame. The sprite's opacity is the product of an outside alpha and the blinker-driven alpha. The
 * sprite is hidden once the blinker's value reaches zero.
 */
package alternativa.tanks.display.usertitle.component

import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.sfx.Blinker
import alternativa.tanks.sfx.EffectBlinkerUtil
import alternativa.utils.timer

class UserTitleIcon(val supplyType: SupplyType, val sprite: Sprite3D) {

    private val blinker: Blinker = EffectBlinkerUtil.createBlinker(supplyType)
    private val blinkDuration = EffectBlinkerUtil.getBlinkDuration(supplyType)
    private var blinkStartTime: Int = 0
    private var spriteAlpha = 1.0f

    var alpha = 1.0f
        set(value) {
            field = value
            updateSpriteAlpha()
        }

    val visible get() = sprite.visible

    /**
     * Skips the sprite write when the value is unchanged, so frames with a steady blinker value
     * cost nothing.
     */
    private fun setSpriteAlpha(value: Float) {
        if (spriteAlpha != value) {
            spriteAlpha = value
            updateSpriteAlpha()
        }
    }

    private fun updateSpriteAlpha() {
        // For example, an outside alpha of 0.5 and a blinker value of 0.2 give a sprite alpha of
        // 0.1.
        sprite.alpha = spriteAlpha * alpha
    }

    fun setPosition(position: Vector3) {
        sprite.setPosition(position)
    }

    fun update(time: Int, deltaMillis: Int) {
        // Until the blink start time passes, the sprite keeps the full opacity set by show().
        if (time > blinkStartTime) {
            setSpriteAlpha(blinker.updateValue(time, deltaMillis))
            if (spriteAlpha == 0f) {
                sprite.visible = false
            }
        }
    }

    fun show(duration: Int) {
        sprite.visible = true
        setSpriteAlpha(1.0f)
        val currentTime = timer
        // With a duration of 10000 and a blink duration of 3000, blinking starts 7000 ms from now.
        // A duration shorter than the blink duration gives 0, so blinking starts at once.
        blinkStartTime = currentTime + (duration - blinkDuration).coerceAtLeast(0)
        // A floor of 0.2 keeps the icon blinking without disappearing while it is shown.
        blinker.setMinValue(0.2f)
        blinker.initFromMaxValue(currentTime)
    }

    fun hide() {
        // Before blinking starts the icon vanishes at once. After that, dropping the floor to 0
        // lets the blinker reach zero, and update() then hides the sprite.
        if (timer < blinkStartTime) {
            sprite.visible = false
        } else {
            blinker.setMinValue(0.0f)
        }
    }
}
