package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.engine3d.TextureAnimation
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

/**
 * Эффект анимации в 3D сцене.
 * @param pool пулл эффекта
 */
open class AnimatedPlaneEffect (pool : Pool) : PooledObject(pool), GraphicEffect {

    private var container: Object3DContainer? = null
    private var maxTime = 0
    private var currentTime = 0
    protected var baseScale = 0.0f
    protected var scale = 0.0f
    private var scaleSpeed = 0.0f
    protected var plane = AnimatedPlane(BASE_SIZE, BASE_SIZE)

    /**
     * Инициалищация
     *
     * @param size размер
     * @param position позиция
     * @param rotation угол поворота
     * @param animationData кадры
     * @param scaleSpeed скорость изменения размера
     */
    fun init(size: Float, position: Vector3, rotation: Vector3, animationData: TextureAnimation, scaleSpeed: Float) {
        // fps * 0.001 converts frames per second to frames per millisecond, so maxTime and
        // currentTime are in milliseconds.
        plane.init(animationData, animationData.fps * 0.001f)
        // Truncated; e.g. 16 frames at 25 fps give 640 ms.
        maxTime = plane.getOneLoopTime().toInt()
        currentTime = 0
        // scaleSpeed is given per second and stored per millisecond.
        this.scaleSpeed = scaleSpeed * 0.001f
        baseScale = size / BASE_SIZE
        scale = baseScale
        plane.x = position.x
        plane.y = position.y
        plane.z = position.z
        plane.rotationX = rotation.x
        plane.rotationY = rotation.y
        plane.rotationZ = rotation.z
    }

    /**
     * Добавление на сцену
     * @param container контейнер
     */
    override fun addedToScene(container : Object3DContainer) {
        this.container = container;
        // Hidden until the first play call sets a frame.
        plane.visible = false
        container.addChild(plane)
    }

    /**
     * Обновление эффекта.
     * @param timeDeltaMs Кол-во миллисекунд, прошедшее с предыдущего вызова.
     * @return true - эффект активен, false - эффект можно удалить из сцены.
     */
    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        // One loop only: it ends once a full loop has elapsed. kill jumps straight here.
        if (currentTime >= maxTime) {
            return false
        }
        plane.visible = true
        plane.setTime(currentTime.toFloat())
        currentTime += timeDeltaMs
        plane.scaleX = scale
        plane.scaleY = scale
        // Computed for the next call, so the scale applied lags one frame. scale = baseScale * (1
        // + scaleSpeed * t); e.g. base 1, 0.5 per second, 1000 ms gives 1.5.
        scale = baseScale + baseScale * scaleSpeed * currentTime
        return true
    }

    /**
     * Удаление из контейнера.
     */
    override fun destroy() {
        // Requires addedToScene to have run; otherwise the !! throws.
        container!!.removeChild(plane)
        container = null
        plane.clear()
        recycle()
    }

    /**
     * Принудительно уничтожает эффект.
     */
    fun kill() {
        currentTime = maxTime;
    }

    companion object {
        private const val BASE_SIZE = 100.0f
    }
}
