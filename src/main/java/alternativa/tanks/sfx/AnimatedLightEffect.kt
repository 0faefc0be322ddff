package alternativa.tanks.sfx

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.lights.OmniLight
import alternativa.math.Vector3
import alternativa.math.distance
import alternativa.tanks.GameCamera
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

class AnimatedLightEffect(pool : Pool) : PooledObject(pool), GraphicEffect {

    private var timeToLive = 0
    private var currentTime = 0
    private var animation : LightAnimation? = null
    private var looped = false
    private val light = OmniLight(0, 0.0f, 0.0f)
    private var positionProvider : Object3DPositionProvider? = null
    private var alive = false
    private var container: Object3DContainer? = null
    private val position = Vector3(0.0f, 0.0f, 0.0f)
    private var maxDistance = 0.0f
    private var fadeDistance = 0.0f

    /**
     * Инициализация эффекта.
     *
     * @param positionProvider источник координат источника света
     * @param animation анимация параметров источника
     * @param maxDistance максимальная дистанция эффекта, начиная с которой источник становится невидимым
     * @param looped признак зацикленности эффекта
     */
    fun init(positionProvider : Object3DPositionProvider, animation : LightAnimation, maxDistance: Float = DEFAULT_MAX_DISTANCE, looped : Boolean = false) {
        initFromTime(positionProvider, animation.liveTime, animation, maxDistance, looped)
    }

    /**
     * Инициализация эффекта.
     *
     * @param positionProvider источник координат источника света
     * @param timeToLive время жизни эффекта
     * @param animation анимация параметров источника
     * @param maxDistance максимальная дистанция эффекта, начиная с которой источник становится невидимым
     * @param looped признак зацикленности эффекта
     */
    fun initFromTime(positionProvider : Object3DPositionProvider?, timeToLive : Int, animation : LightAnimation?, maxDistance: Float = DEFAULT_MAX_DISTANCE, looped : Boolean = false) {
        this.positionProvider = positionProvider
        this.timeToLive = timeToLive
        this.currentTime = 0
        this.animation = animation
        this.looped = looped
        this.alive = true
        this.maxDistance = maxDistance
        // Fading starts at three quarters of maxDistance; e.g. maxDistance 1000 gives fadeDistance
        // 750.
        this.fadeDistance = maxDistance / 4 * 3;
    }

    /**
     * @param container родительский контейнер для источника
     */
    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(light)
    }

    override fun destroy() {
        // Requires addedToScene to have run and a non-null position provider; otherwise the !!
        // throws.
        container!!.removeChild(light)
        container = null
        animation = null
        positionProvider!!.destroy()
        positionProvider = null
        recycle()
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        // A zero lifetime never plays, and this also keeps the looped modulo below from dividing
        // by zero.
        if (timeToLive == 0) {
            return false
        } else if (alive) {
            // The animation is sampled at the time before this frame's delta is added, so the
            // first call uses time 0.
            animation!!.updateByTime(light, currentTime, timeToLive)
            positionProvider!!.updateObjectPosition(light, camera, timeDeltaMs)
            currentTime += timeDeltaMs
            if (currentTime > timeToLive) {
                if (looped) {
                    // Wraps and keeps the overshoot; e.g. timeToLive 500 and currentTime 520 give
                    // 20.
                    currentTime %= timeToLive
                } else {
                    // A finished non-looped light is still updated this frame, but play returns
                    // false.
                    alive = false;
                }
            }
            position.x = light.x;
            position.y = light.y;
            position.z = light.z;
            val distance = distance(position, camera.position);
            if (distance > fadeDistance) {
                // k falls linearly from 1 at fadeDistance to 0 at maxDistance; e.g. with 750 and
                // 1000, distance 875 gives k 0.5. Past maxDistance k goes negative, but the light
                // is hidden then.
                val k = 1 - (distance - fadeDistance) / (maxDistance - fadeDistance);
                light.intensity *= k;
                light.visible = distance < maxDistance;
            } else {
                light.visible = true;
            }
            return alive;
        } else {
            return false;
        }
    }

    /**
     * Принудительно уничтожает источник света.
     */
    fun kill() {
        alive = false;
    }

    companion object {
        const val DEFAULT_MAX_DISTANCE = 99999f;
    }

}
