package alternativa.tanks.sfx

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.geom.ColorTransform
import alternativa.tanks.GameCamera
import alternativa.tanks.engine3d.AnimatedSprite3D
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class AnimatedSpriteEffect(objectPool : Pool) : PooledObject(objectPool), GraphicEffect {

    private val sprite = AnimatedSprite3D(1.0f, 1.0f)
    private var container: Object3DContainer? = null
    private var framesPerMs = 0.0f
    private var positionProvider : Object3DPositionProvider = Object3DPositionProvider.NULL
    private var currentFrame = 0.0f
    /**
     * A positive value counts the loops left. Zero or negative (initLooped defaults to -1) never
     * ends the effect by itself.
     */
    private var loopsCount = 0

    /**
     * Инициализация эффекта.
     *
     * @param width ширина
     * @param height высота
     * @param textureAnimation текстура и стратегия прозрачности
     * @param positionProvider источник координат спрайта
     * @param rotation угол поворота плоскости спрайта относительно оси Z
     * @param originX смещение центра спрайта по осям X и Y
     * @param originY смещение центра спрайта по осям X и Y
     * @param colorTransform трансформация цвета
     * @param softAttenuation параметр аттенюации
     * @param blendMode режим смешивания
     */
    fun init(width: Float, height: Float, textureAnimation: TextureAnimation, positionProvider : Object3DPositionProvider, rotation: Float = 0.0f, originX: Float = 0.5f, originY: Float = 0.5f, colorTransform: ColorTransform? = null, softAttenuation: Float = 130.0f, blendMode: BlendMode = BlendMode.NORMAL) {
        initSprite(width, height, rotation, originX, originY, colorTransform, textureAnimation, softAttenuation, blendMode)
        // The sprite is positioned once before the provider is stored for per-frame updates.
        positionProvider.initPosition(sprite)
        // Converts fps to frames per millisecond; e.g. 20 fps gives 0.02, so 50 ms advances one
        // frame.
        framesPerMs = textureAnimation.fps * 0.001f
        this.positionProvider = positionProvider
        currentFrame = 0.0f
        // A plain init plays a single pass.
        loopsCount = 1
    }

    /**
     * Инициализация эффекта, после окончания работы эффект запустится снова.
     *
     * @param width ширина
     * @param height высота
     * @param textureAnimation текстура и стратегия прозрачности
     * @param positionProvider источник координат спрайта
     * @param rotation угол поворота плоскости спрайта относительно оси Z
     * @param originX смещение центра спрайта по осям X и Y
     * @param originY смещение центра спрайта по осям X и Y
     * @param colorTransform трансформация цвета
     * @param softAttenuation параметр аттенюации
     * @param blendMode режим смешивания
     * @param loopsCount количество цалов
     */
    fun initLooped(width: Float, height: Float, textureAnimation: TextureAnimation, positionProvider: Object3DPositionProvider, rotation: Float = 0.0f, originX: Float = 0.5f, originY: Float = 0.5f, colorTransform: ColorTransform? = null, softAttenuation: Float = 130.0f, blendMode: BlendMode = BlendMode.NORMAL, loopsCount: Int = -1) {
        // init resets loopsCount to 1, so the override must come after it.
        init(width, height, textureAnimation, positionProvider, rotation, originX, originY, colorTransform, softAttenuation, blendMode)
        this.loopsCount = loopsCount
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        // Hidden until the first play call sets a frame.
        sprite.visible = false
        container.addChild(sprite)
    }

    /**
     * Обновление эффекта.
     *
     * @param timeDeltaMs Кол-во миллисекунд, прошедшее с предыдущего вызова.
     * @return состояние эффекта
     */
    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        sprite.visible = true
        // Shows the frame before advancing, so the first call always shows frame 0.
        sprite.setFrameIndex(currentFrame.toInt())
        currentFrame += timeDeltaMs * framesPerMs
        positionProvider.updateObjectPosition(sprite, camera, timeDeltaMs)
        // With loopsCount at zero or below, currentFrame is never wrapped here and keeps growing.
        if (loopsCount > 0 && currentFrame >= sprite.numFrames) {
            loopsCount--
            if (loopsCount == 0) {
                // The last loop ends here without drawing its overshoot frame.
                return false
            } else {
                // Keeps the fractional overshoot; e.g. 10 frames and currentFrame 10.4 give 0.4.
                currentFrame %= sprite.numFrames
            }
        }
        return true
    }

    override fun destroy() {
        container!!.removeChild(sprite);
        container = null
        // Requires addedToScene to have run; otherwise the !! on container throws.
        sprite.clear()
        positionProvider.destroy()
        // Reset to NULL so a recycled instance never calls a destroyed provider.
        positionProvider = Object3DPositionProvider.NULL;
        recycle();
    }

    private fun initSprite(width: Float, height: Float, rotation: Float, originX: Float, originY: Float, colorTransform: ColorTransform?, textureAnimation: TextureAnimation, softAttenuation: Float, blendMode: BlendMode) {
        sprite.width = width
        sprite.height = height
        sprite.rotation = rotation
        sprite.originX = originX
        sprite.originY = originY
        sprite.blendMode = blendMode
        sprite.colorTransform = colorTransform
        sprite.setAnimationData(textureAnimation)
    }

}
