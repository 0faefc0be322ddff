/*
 * Plays a TextureAnimation on a camera-facing animated sprite at a given frame rate for a set
 * number of loops. The sprite is moved every frame by a caller-supplied updater. addedToScene
 * resets the frame counter and loop count, picks a random rotation and hides the sprite until the
 * first play. play advances a fractional frame position by elapsed time and ends the effect when
 * the last loop finishes. kill forces that end on the next play, and setAnimation swaps textures
 * mid-play.
 */
package alternativa.tanks.battle.weapons.effects

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.geom.ColorTransform
import alternativa.math.TWO_PI
import alternativa.math.frandom
import alternativa.tanks.GameCamera
import alternativa.tanks.engine3d.AnimatedSprite3D
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.sfx.GraphicEffect

class AnimatedSpriteEffect(
        width: Float,
        height: Float,
        textureAnimation: TextureAnimation,
        fps: Float = textureAnimation.fps,
        private val loopsCount: Int = 1,
        originX: Float = 0.5f,
        originY: Float = 0.5f,
        colorTransform: ColorTransform? = null,
        private val positionUpdater: (Object3D, GameCamera, Int) -> Unit) : GraphicEffect {

    /**
     * The sprite is created at unit size, and initSprite then sets its real width, height, origin
     * and texture.
     */
    val sprite: AnimatedSprite3D = AnimatedSprite3D(1.0f, 1.0f)
    private var container: Object3DContainer? = null
    private var currentFrame: Float = 0f
    private var framesPerMs: Float = 0.0f
    private var loopsLeft: Int = loopsCount

    var fps: Float = 0.0f

    init {
        this.fps = fps;
        initSprite(width, height, originX, originY, colorTransform, textureAnimation);
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container

        container.addChild(sprite)

        // The conversion is done here so that a changed fps takes effect on the next addition: 30
        // fps gives 0.03 frames per ms, so a 16 ms tick advances 0.48 frames.
        framesPerMs = fps * 0.001f
        currentFrame = 0f
        loopsLeft = loopsCount
        // random angle in [0, 2π)
        sprite.rotation = frandom() * TWO_PI
        // The sprite is hidden until the first play call positions it, so it never shows at a
        // stale spot.
        sprite.visible = false
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        sprite.visible = true
        sprite.setFrameIndex(currentFrame.toInt())
        currentFrame += timeDeltaMs * framesPerMs
        positionUpdater(sprite, camera, timeDeltaMs)
        if (currentFrame >= sprite.numFrames) {
            // With loopsCount 1 the first pass past the last frame ends the effect. A loopsCount
            // of 0 or less never decrements, so the animation loops until killed.
            if (loopsLeft > 0) {
                loopsLeft--
                if (loopsLeft == 0) {
                    return false
                }
            }
            // Subtracting rather than zeroing keeps the fractional overshoot, so the frame timing
            // stays steady across loops.
            currentFrame -= sprite.numFrames.toFloat()
        }
        return true
    }

    override fun destroy() {
        container?.removeChild(sprite)
        container = null
    }

    fun kill() {
        // Putting the counter at the end with one loop left makes the next play call drop
        // loopsLeft to 0 and return false.
        loopsLeft = 1
        currentFrame = sprite.numFrames.toFloat()
    }

    private fun initSprite(width: Float,
                           height: Float,
                           originX: Float,
                           originY: Float,
                           colorTransform: ColorTransform?,
                           textureAnimation: TextureAnimation) {
        sprite.width = width
        sprite.height = height
        sprite.originX = originX
        sprite.originY = originY
        sprite.colorTransform = colorTransform
        sprite.setAnimationData(textureAnimation)
    }

    fun setAnimation(animation: TextureAnimation, fps: Float = animation.fps) {
        sprite.setAnimationData(animation)
        this.fps = fps
        framesPerMs = fps * 0.001f

        // The current frame is kept when it exists in the new animation, and otherwise restarts at
        // 0.
        if (currentFrame.toInt() >= animation.frames.size) {
            currentFrame = 0f
        }
    }

}
