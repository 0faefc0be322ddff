/*
 * Draws a row of three arrow sprites that fade in and out in a staggered wave to point in a
 * direction. Each arrow has its own keyframe animation driving its alpha, and these advance on the
 * world's tick only while the arrows are shown. The size, position and rotation setters all feed
 * `updateLayout`, which places the arrows one behind another along the rotation angle. Because
 * `show` and `hide` check the visibility flag, calling either one twice has no extra effect.
 */
package alternativa.tanks.battle.tutorial

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.objects.TexturedRect
import alternativa.engine3d.objects.setSize
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.animations.AnimatedValue
import alternativa.tanks.animations.AnimationKey
import alternativa.tanks.animations.KeyFrameAnimation
import alternativa.utils.resources.textures.GLTexture
import kotlin.math.cos
import kotlin.math.sin

class RunningArrows(private val world: World, arrowTexture: GLTexture) : TickFunction {

    override val tickGroup = TickGroup.EFFECTS

    private val arrows = Array(ARROWS_COUNT) { TexturedRect(arrowTexture, 1f, 0.5f) }

    private var isVisisble = false

    private var animationParams = AnimationParams()

    /**
     * This is built in the property initializer, so it depends on `arrows` and `animationParams`
     * being declared above it.
     */
    private var animations: Array<KeyFrameAnimation> = createAnimations()

    // Offset between arrows.
    private var offsetFactor = 0.5f

    /**
     * New params rebuild every animation and restart the stagger, so a change applies at once,
     * even while the arrows are shown.
     */
    fun setAnimationParams(animationParams: AnimationParams) {
        this.animationParams = animationParams
        animations = createAnimations()
        resetAnimation()
    }

    fun show() {
        if (!isVisisble) {
            isVisisble = true
            resetAnimation()
            for (arrow in arrows) {
                world.addObject(arrow)
            }
            world.addTickFunction(this)
        }
    }

    fun hide() {
        if (isVisisble) {
            isVisisble = false
            for (arrow in arrows) {
                world.removeObject(arrow)
            }
            world.removeTickFunction(this)
        }
    }

    private fun resetAnimation() {
        for ((index, animation) in animations.withIndex()) {
            // This staggers the start times so the last arrow leads. With a `timeOffset` of 0.2,
            // arrows 0, 1 and 2 start at -0.4, -0.2 and 0, so arrow 0 trails arrow 2 by 0.4.
            animation.time = -(arrows.size - index - 1) * animationParams.timeOffset
        }
    }

    override fun tick(time: Int, deltaMsec: Int) {
        // `deltaMsec` is in milliseconds, while the keyframe times are in seconds.
        val dt = deltaMsec * 0.001f
        animations.forEach { it.advance(dt) }
    }

    private var arrowWidth = 0f
    private var arrowHeight = 0f

    fun setSize(height: Float) {
        arrowHeight = height
        // Width follows the texture's aspect ratio, so a height of 2 with a ratio of 1.5 gives a
        // width of 3. Until this is called, both sizes stay 0.
        arrowWidth = height * arrows[0].texture.aspectRatio
        updateLayout()
    }

    private var x = 0f
    private var y = 0f
    var rotation = 0f; set(value) {
        field = value
        updateLayout()
    }

    fun setPosition(x: Float, y: Float) {
        this.x = x
        this.y = y
        updateLayout()
    }

    private fun updateLayout() {
        // Each further arrow steps back along the rotation by half a width. At rotation 0 with a
        // width of 3, the arrows sit at x, x-1.5 and x-3, so arrow 0 is in front.
        val xOffset = offsetFactor * arrowWidth * cos(rotation)
        val yOffset = offsetFactor * arrowWidth * sin(rotation)
        for ((index, arrow) in arrows.withIndex()) {
            arrow.rotation = rotation
            arrow.setSize(arrowWidth, arrowHeight)
            arrow.x = x - index * xOffset
            arrow.y = y - index * yOffset
        }
    }

    private class AlphaValue(private val obj: Object3D) : AnimatedValue {
        override fun setAnimatedValue(v: Float) {
            obj.alpha = v
        }
    }

    data class AnimationParams(
            val timeOffset: Float = 0.17347366f,
            val tFadeIn: Float = 0.4432239f,
            val tVisible: Float = 0.32980615f,
            val tFadeOut: Float = 0.4810298f,
            val tInvisible: Float = 0.44539762f
    )

    /**
     * All arrows share one key list. Alpha rises from 0 to 1 over `tFadeIn`, holds for `tVisible`,
     * falls to 0 over `tFadeOut` and stays at 0 for `tInvisible`.
     */
    private fun createAnimations(): Array<KeyFrameAnimation> {
        val key1Time = animationParams.tFadeIn
        val key2Time = key1Time + animationParams.tVisible
        val key3Time = key2Time + animationParams.tFadeOut
        val key4Time = key3Time + animationParams.tInvisible
        val keyFrames = arrayOf(
                AnimationKey(0f, 0f),
                AnimationKey(key1Time, 1f),
                AnimationKey(key2Time, 1f),
                AnimationKey(key3Time, 0f),
                AnimationKey(key4Time, 0f)
        ).toList()

        return (arrows.indices).map {
            KeyFrameAnimation(keyFrames, AlphaValue(arrows[it]), true)
        }.toTypedArray()
    }

    companion object {
        private const val ARROWS_COUNT = 3
    }
}
