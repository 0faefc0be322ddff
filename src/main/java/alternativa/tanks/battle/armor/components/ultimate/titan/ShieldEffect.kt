/*
 * Draws a pooled sphere effect that follows a target object with a pulse, and fades it in and out
 * over a set lifetime. init must run before addedToScene, play or destroy, because those throw
 * while no sphere exists. Each play call advances time, keeps the sphere 50 units above the
 * target, and returns whether the effect should keep running. destroy detaches the sphere from the
 * container that addedToScene stored, then recycles the object into its pool.
 */
package alternativa.tanks.battle.armor.components.ultimate.titan

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.objects.mesh.Mesh
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import alternativa.tanks.utils.objectpool.Pool
import alternativa.tanks.utils.objectpool.PooledObject
import tanks.material.paint.texture.SingleTextureMaterial

class ShieldEffect(pool: Pool) : PooledObject(pool), GraphicEffect {

    private var sphere: Mesh? = null
    private var time: Float = 0.toFloat()
    private var life: Float = 0.toFloat()
    private lateinit var target: Object3D

    private lateinit var container: Object3DContainer

    fun init(spherePrototype: Mesh, cellMaterial: SingleTextureMaterial, target: Object3D, life: Float) {
        // A recycled instance reuses its earlier clone, so only the first init clones the
        // prototype. Material, scale and render stage are reset on every init.
        sphere = (sphere ?: spherePrototype.clone() as Mesh).apply {
            material = cellMaterial
            scale = BASE_SCALE
            renderStage = Renderer.Stage.effects
        }
        this.life = life
        this.target = target
        this.time = 0.0f
    }

    override fun addedToScene(container: Object3DContainer) {
        val sphere = sphere ?: throw UninitializedPropertyAccessException()
        this.container = container
        container.addChild(sphere)
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        val sphere = sphere ?: throw UninitializedPropertyAccessException()

        time += timeDeltaMs.toFloat() / 1000.0f

        sphere.setPosition(target.x, target.y, target.z + 50)

        // Scale swings between 6.0 and 6.5, with a period of 2π/4, about 1.57 seconds. The literal
        // 4.0 has the same value as PULSATION_FREQ.
        sphere.scale = BASE_SCALE + Math.sin((4.0f * time).toDouble()).toFloat() * PULSATION_AMPLITUDE
        // With life 3.0, alpha rises from 0 to 1 over the first 0.5 s and holds at 1 until 2.5 s.
        // It then falls to 0 at 3.0 s; for example, time 2.75 gives 1 − 0.25/0.5 = 0.5.
        if (time <= FADE) {
            sphere.alpha = time / FADE
            return true
        } else {
            if (time <= life - FADE) {
                sphere.alpha = 1f
                return true
            } else {
                sphere.alpha = 1 - (time - life + FADE) / FADE
            }
        }

        // Only the fade-out branch reaches this line, so the effect ends once alpha reaches zero
        // or below.
        return sphere.alpha > 0
    }

    override fun destroy() {
        val sphere = sphere ?: throw UninitializedPropertyAccessException()
        // container is lateinit, so calling destroy before addedToScene throws.
        container.removeChild(sphere)

        recycle()
    }

    private companion object {
        const val BASE_SCALE = 6.25f

        const val PULSATION_AMPLITUDE = 0.25f
        const val PULSATION_FREQ = 4.0f

        const val FADE = 0.5f
    }

}
