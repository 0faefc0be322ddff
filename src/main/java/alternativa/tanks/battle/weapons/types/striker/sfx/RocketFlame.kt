/*
 * Draws a rocket's exhaust as eight sprites, blended additively and strung out behind the rocket.
 * Each play call asks the supplied provider to write the rocket's current position and direction
 * into two shared scratch vectors. update then advances a running clock and places every sprite at
 * its own phase of a 0.5-second loop, so the sprites cycle out of step. addedToScene must run
 * first to attach the sprites. kill only makes later play calls return false, and destroy detaches
 * the sprites.
 */
package alternativa.tanks.battle.weapons.types.striker.sfx

import alternativa.engine3d.core.BlendMode
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.GameCamera
import alternativa.tanks.sfx.GraphicEffect
import tanks.material.paint.sprite.CameraViewAlignedMaterial
import tanks.material.paint.sprite.SpriteMaterial

/**
 * Полёт ракеты
 */
class RocketFlame(
        material: SpriteMaterial,
        private val rocketTransformProvider: (Vector3, Vector3) -> Unit
) : GraphicEffect {

    private val flames: Array<Sprite3D>
    private var alive: Boolean = false
    private var container: Object3DContainer? = null

    private var flameTime: Float = 0.toFloat()

    init {
        flames = Array(FLAMES_COUNT) {
            // The cast throws ClassCastException unless the material is a
            // CameraViewAlignedMaterial, and additive blending makes overlapping flames add their
            // brightness.
            Sprite3D(FLAME_SPRITE_SIZE, FLAME_SPRITE_SIZE, material as CameraViewAlignedMaterial).also {
                it.blendMode = BlendMode.ADD
            }
        }
    }

    override fun addedToScene(container: Object3DContainer) {
        // Resetting alive and the clock lets the same instance be added again and start its loop
        // from zero.
        alive = true
        flameTime = 0f
        this.container = container
        for (flame in flames) {
            // Sprites stay hidden until the first update gives them a position, scale and alpha.
            flame.visible = false
            container.addChild(flame)
        }
    }

    override fun play(timeDeltaMs: Int, camera: GameCamera): Boolean {
        // The provider fills the companion's vectors, which all instances share. They are read
        // straight away in this same call, before another flame can overwrite them.
        rocketTransformProvider(rocketPosition, rocketDirection)
        update(timeDeltaMs / 1000f, rocketPosition, rocketDirection)
        return alive
    }

    override fun destroy() {
        container?.also { container ->
            flames.forEach { container.removeChild(it) }
            // Clearing the container makes a second destroy do nothing.
            this.container = null
        }
    }

    fun kill() {
        alive = false
    }

    fun update(dt: Float, rocketPosition: Vector3, rocketDirection: Vector3) {
        flameTime += dt

        var i = 0
        for (flame in flames) {
            // Flame i starts i/8 of the loop ahead, so with the 0.5 s loop flame 3 is offset by
            // 0.1875 s.
            updateFlame(flame, flameTime + i * FLAME_LOOP / FLAMES_COUNT, rocketPosition, rocketDirection)
            i++
        }
    }

    // During the first sixth of the loop the flame grows and brightens; afterwards it shrinks, fades and trails further behind the rocket.
    private fun updateFlame(flame: Sprite3D, tm: Float, rocketPosition: Vector3, rocketDirection: Vector3) {
        val fraction: Float = tm % FLAME_LOOP

        val scale: Float
        val distance: Float
        val alpha: Float
        // Example: fraction 0.05 is under the limit of about 0.0833, so t = 0.6, giving scale
        // 0.68, distance 22 and alpha 0.84. The second branch starts from the first branch's end
        // values (0.8, 30, 1) and reaches scale 0.2, distance 250 and alpha 0 as fraction nears
        // 0.5.
        if (fraction <= FLAME_LOOP / 6) {
            val t = fraction / (FLAME_LOOP / 6)
            scale = 0.5f + 0.3f * t
            distance = 10f + 20f * t
            alpha = 0.6f + 0.4f * t
        } else {
            val t = (fraction - FLAME_LOOP / 6) / (FLAME_LOOP * 5 / 6)
            scale = 0.8f + -0.6f * t
            distance = 30f + 220f * t
            alpha = 1f + -1f * t
        }

        with(flame) {
            visible = true
            this.scale = scale
            x = rocketPosition.x - rocketDirection.x * distance
            y = rocketPosition.y - rocketDirection.y * distance
            z = rocketPosition.z - rocketDirection.z * distance
            this.alpha = alpha
        }
    }

    companion object {
        private val rocketPosition = Vector3()
        private val rocketDirection = Vector3()

        private val FLAMES_COUNT = 8

        private val FLAME_LOOP = 0.5f

        private val FLAME_SPRITE_SIZE = 128f
    }
}
