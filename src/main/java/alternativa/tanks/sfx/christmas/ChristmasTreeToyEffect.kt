package alternativa.tanks.sfx.christmas

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.lights.OmniLight
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.math.random
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.sfx.Object3DPositionProvider
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject

import projects.tanks.battlefield.R

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

/**
 * Continuous graphic effect of toys on Christmas tree. Consists of:
 * - [Sprite3D] with star texture
 * - [OmniLight] with star's color.
 *
 * This effect keeps playing until [kill] is called.
 */
class ChristmasTreeToyEffect(pool: Pool) : PooledObject(pool), GraphicEffect {

    /**
     * Star sprite.
     */
    private var sprite: Sprite3D? = null
    /**
     * Star's light.
     */
    private val omni: OmniLight = OmniLight(0, 0f, 0f)

    private var container: Object3DContainer? = null
    private var alive: Boolean = false
    private var positionProvider: Object3DPositionProvider? = null
    /**
     * Current time within the pulse period.
     */
    private var time: Float = 0.toFloat()

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        // Requires init to have run first, because sprite is dereferenced here.
        sprite!!.visible = true
        container.addChild(sprite!!)
        container.addChild(omni)
    }

    /**
     * Initializes this effect.
     * @param registry Registry for star material.
     * @param sprite Star to apply.
     * @param positionProvider Provider of star's position.
     * @param center Tree center; the star's light is shifted away from it.
     */
    fun init(registry: TextureResourcesRegistry, sprite: Sprite3D, positionProvider: Object3DPositionProvider,
             center: Vector3) {
        this.sprite = sprite
        this.positionProvider = positionProvider
        sprite.visible = true
        sprite.width = SIZE
        sprite.height = SIZE
        sprite.originX = 0.5f
        sprite.originY = 0.5f
        sprite.blendMode = BlendMode.ADD
        val redTexture = registry.get(red)
        val greenTexture = registry.get(green)
        val blueTexture = registry.get(blue)
        val orangeTexture = registry.get(orange)
        // The first of the digits 1 to 4 found in the name picks the color, so a name holding both
        // "1" and "3" gets red. With none of them, the material and the light color keep their
        // earlier values.
        if (sprite.name!!.indexOf("1") >= 0) {
            sprite.material = SpriteMaterial(redTexture)
            omni.color = 0xFF3C22
        } else if (sprite.name!!.indexOf("2") >= 0) {
            sprite.material = SpriteMaterial(greenTexture)
            omni.color = 0x60FF00
        } else if (sprite.name!!.indexOf("3") >= 0) {
            sprite.material = SpriteMaterial(blueTexture)
            omni.color = 0x0084FF
        } else if (sprite.name!!.indexOf("4") >= 0) {
            sprite.material = SpriteMaterial(orangeTexture)
            omni.color = 0xFFEA00
        }
        omni.intensity = 0.7f
        omni.attenuationBegin = NEAR_2
        omni.attenuationEnd = FAR_2
        val lightOffsetScale = 200f
        val lightHeight = 200f
        val dx = sprite.x - center.x
        val dy = sprite.y - center.y
        // The sprite must not sit straight above center. Otherwise length is 0 and the light
        // position cannot be computed.
        val length = Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        // The light is pushed 200 units outward from the tree axis and raised 100 units. For
        // example, a sprite 300 east of center gets its light at 500 east.
        omni.x = sprite.x + lightOffsetScale * dx / length
        omni.y = sprite.y + lightOffsetScale * dy / length
        omni.z = sprite.z + lightHeight / 2
        // A random starting phase keeps toys initialized together from pulsing in step.
        time = random(INTERVAL)
        alive = true
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        if (!alive) {
            return false
        }
        positionProvider!!.updateObjectPosition(sprite!!, camera, timeDeltaMs)
        val delta = timeDeltaMs / 1000f
        this.time += delta
        // Wrapping keeps time within one period, so the float does not grow without bound.
        this.time %= INTERVAL
        // k runs from 0 to 1. At time 0.75, sin(π/2) = 1 gives k = 1, scale 1.3 and light edges
        // 300/1000. At 2.25, k = 0 gives scale 0.3 and edges 100/500.
        val k = Math.sin((this.time * 2 * Math.PI.toFloat() / INTERVAL).toDouble()).toFloat() * 0.5f + 0.5f
        val scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * k
        sprite!!.scaleX = scale
        sprite!!.scaleY = scale
        sprite!!.scaleZ = scale
        // Spin follows k, so the star turns fastest at full size and stops at its smallest.
        sprite!!.rotation += ROTATION_SPEED * delta * k
        omni.attenuationBegin = NEAR_1 + (NEAR_2 - NEAR_1) * k
        omni.attenuationEnd = FAR_1 + (FAR_2 - FAR_1) * k
        return true
    }

    override fun destroy() {
        // Requires both init and addedToScene. recycle comes last so the pool gets the object only
        // after it is detached.
        container!!.removeChild(sprite!!)
        container!!.removeChild(omni)
        sprite = null
        container = null
        positionProvider!!.destroy()
        positionProvider = null
        recycle()
    }

    /**
     * Indicates this effect to stop.
     */
    fun kill() {
        // play returns false from its next call.
        alive = false
    }

    companion object {

        private val SIZE = 256f
        private val RESOLUTION = 2f
        /**
         * Time of one period of star's lifetime.
         */
        private val INTERVAL = 3f
        /**
         * Star rotation speed in radians per second at full pulse.
         */
        private val ROTATION_SPEED = Math.PI.toFloat() / 2
        /**
         * minimal scale.
         */
        private val MIN_SCALE = 0.3f
        /**
         * maximum scale.
         */
        private val MAX_SCALE = 1.3f
        /**
         * Near light edge with minimum scale.
         */
        private val NEAR_1 = 100f
        /**
         * Near light edge with maximum scale.
         */
        private val NEAR_2 = 300f
        /**
         * Far light edge with minimum scale.
         */
        private val FAR_1 = 500f
        /**
         * Far light edge with maximum scale.
         */
        private val FAR_2 = 1000f
        private val red = EmbeddedResources.getBitmapProvider(R.raw.star_red)
        private val green = EmbeddedResources.getBitmapProvider(R.raw.star_green)
        private val blue = EmbeddedResources.getBitmapProvider(R.raw.star_blue)
        private val orange = EmbeddedResources.getBitmapProvider(R.raw.star_orange)
    }
}
