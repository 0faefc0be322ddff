package alternativa.tanks.sfx

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.geom.ColorTransform
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.engine3d.AnimatedSprite3D
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class LimitedDistanceAnimatedSpriteEffect(pool: Pool) : PooledObject(pool), GraphicEffect {
    // Animated sprite to show effect.
    private val sprite: AnimatedSprite3D = AnimatedSprite3D(1.0f, 1.0f)
    // Places the effect, receives position of the effect.
    private var positionProvider: Object3DPositionProvider
    // Object container to add sprite on addToScene event.
    private var container: Object3DContainer? = null
    // Number of frames to show for every millisecond.
    private var framesPerMs = 0f
    // Current playback frame index.
    private var currentFrame = 0f
    private var loopsCount = 0
    // Distance where the effect starts fading.
    private var fallOffStart = 0f
    // Distance to disable the effect.
    private var distanceToDisable = 0f
    // Multiplier of alpha of the sprite.
    private var alphaMultiplier = 0f

    /**
     * @param width width of the sprite;
     * @param height height of the sprite;
     * @param textureAnimation textures of the sprite;
     * @param positionProvider thinker of the sprite;
     * @param originX alignment of the sprite relative to its width;
     * @param originY alignment of the sprite relative to its height;
     * @param rotation rotation of the sprite;
     * @param colorTransform color transform of the sprite;
     * @param blendMode blending of the sprite;
     * @param fallOffStart the distance to start fading out;
     * @param distanceToDisable the distance to stop effect;
     * @param alphaMultiplier coefficient to be multiplied into alpha of sprite.
     */
    fun init(
            width: Float,
            height: Float,
            textureAnimation: TextureAnimation,
            rotation: Float,
            positionProvider: Object3DPositionProvider,
            originX: Float = 0.5f,
            originY: Float = 0.5f,
            colorTransform: ColorTransform? = null,
            blendMode: BlendMode = BlendMode.NORMAL,
            fallOffStart: Float = 1e6f,
            distanceToDisable: Float = 1e6f,
            alphaMultiplier: Float = 1f
    ) {
        this.alphaMultiplier = alphaMultiplier
        this.fallOffStart = fallOffStart
        this.distanceToDisable = distanceToDisable
        this.positionProvider = positionProvider

        // Init playback parameters.
        framesPerMs = 0.001f * textureAnimation.fps
        currentFrame = 0f
        loopsCount = 1

        // Init sprite.
        sprite.width = width
        sprite.height = height
        sprite.rotation = rotation
        sprite.originX = originX
        sprite.originY = originY
        sprite.blendMode = blendMode
        sprite.colorTransform = colorTransform
        sprite.setAnimationData(textureAnimation)
        positionProvider.initPosition(sprite)
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        // Hidden until the first play has set a frame and position.
        sprite.visible = false
        container.addChild(sprite)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        // Update animation frame.
        sprite.setFrameIndex(currentFrame.toInt())
        sprite.visible = true
        // Update time.
        currentFrame += timeDeltaMs * framesPerMs
        // Update thinker.
        positionProvider.updateObjectPosition(sprite, camera, timeDeltaMs)

        // Handle loop count.
        if (loopsCount > 0 && currentFrame >= sprite.numFrames) {
            loopsCount--
            if (loopsCount == 0) {
                return false
            }
            // Keep surplus of overflow.
            currentFrame -= sprite.numFrames
        }

        // Handle removal from camera.
        effectPosition.x = sprite.x
        effectPosition.y = sprite.y
        effectPosition.z = sprite.z
        val distanceToCamera = effectPosition.distance(camera.position)
        // Checked before fall-off, so equal distances, as with both defaults of 1e6, never reach
        // the division below.
        if (distanceToCamera > distanceToDisable) {
            sprite.visible = false
        } else {
            sprite.visible = true

            // Handle fallOffDistance.
            if (distanceToCamera > fallOffStart) {
                // Linearly reduce alpha at the closest border of drawable volume.
                sprite.alpha = alphaMultiplier * (distanceToDisable - distanceToCamera) / (distanceToDisable - fallOffStart)
            } else {
                // Remove fade out.
                sprite.alpha = alphaMultiplier
            }
        }

        return true
    }

    override fun destroy() {
        if (container != null) {
            container!!.removeChild(sprite)
        }
        container = null
        sprite.clear()
        // The provider passed to init is owned by this effect and destroyed with it.
        positionProvider.destroy()
        positionProvider = Object3DPositionProvider.NULL
        recycle()
    }

    /**
     * Makes the next play reach the end of its only loop and return false.
     */
    fun kill() {
        loopsCount = 1
        currentFrame = sprite.numFrames.toFloat()
    }

    companion object {
        // Current temp position of the effect.
        private val effectPosition: Vector3 = Vector3()
    }

    init {
        // Starts as NULL so destroy works without null checks before init.
        positionProvider = Object3DPositionProvider.NULL
    }
}
