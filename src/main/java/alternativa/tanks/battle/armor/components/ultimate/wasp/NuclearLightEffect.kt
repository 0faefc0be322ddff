/*
 * Draws the bright flash of the nuclear bang as one large additive sprite that fades in fast and
 * fades out over two seconds. Each frame, `play` moves the sprite toward the camera from a point
 * 1065 above the epicenter, so the flash stays between the viewer and the cloud. The sprite is
 * created once per pooled object and reused across `init` calls. `addedToScene` must run before
 * `destroy`, which detaches it and recycles it.
 */
package alternativa.tanks.battle.armor.components.ultimate.wasp

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

class NuclearLightEffect(
        pool: Pool
) : PooledObject(pool), GraphicEffect {

    private var light: Sprite3D = Sprite3D(5000.0f, 5000.0f)

    private val epicenter = Vector3()

    private var time: Float = 0.0f

    private lateinit var container: Object3DContainer

    fun init(epicenter: Vector3, lightMaterial: SpriteMaterial) {
        this.epicenter.init(epicenter)
        light.material = lightMaterial as CameraViewAlignedMaterial
        light.blendMode = BlendMode.ADD
        time = 0.0f
    }

    /**
     * Example: at 1.0278 s, alpha = 1 − (1.0278 − 0.0556)/(1.9444) ≈ 0.5. The return value is
     * false after 2 s, and visibility doubles as the keep-alive flag.
     */
    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val delta = timeDeltaMs / 1000.0f
        time += delta
        // `vector` lives in the companion, so every instance shares it as scratch space. It is
        // written and read within this one call.
        vector.x = camera.x - epicenter.x
        vector.y = camera.y - epicenter.y
        vector.z = camera.z - epicenter.z - 1065.0f
        vector.normalize()
        light.x = epicenter.x + vector.x * OFFSET
        light.y = epicenter.y + vector.y * OFFSET
        light.z = epicenter.z + vector.z * OFFSET + 1065.0f
        // Alpha ramps from 0 to 1 over the first 1/18 s.
        if (time <= 1.0f / 18.0f) {
            light.alpha = time / (1.0f / 18.0f)
            light.visible = true
        } else {
            if (time <= 2.0f) {
                light.alpha = 1.0f - (time - 1.0f / 18.0f) / (2.0f - 1.0f / 18.0f)
                light.visible = true
            } else {
                light.visible = false
            }
        }
        return light.visible
    }

    override fun destroy() {
        container.removeChild(light)
        recycle()
    }

    override fun addedToScene(container: Object3DContainer) {
        this.container = container
        container.addChild(light)
    }

    private companion object {
        /**
         * Distance from the raised epicenter toward the camera where the flash is placed. It can
         * only be changed inside this class.
         */
        var OFFSET = 1550.0f
            private set
        private val vector = Vector3()
    }

}
