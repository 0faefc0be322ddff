/*
 * Rising smoke puffs: up to five animated sprites spawn at the emitter every interval, climb at
 * speed units per second and fade in and out over the height top. Each puff is removed once it
 * reaches that height. Like Crumbs, it needs setContainer before the first spawn.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects.objects

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.tanks.engine3d.TextureAnimation
import kotlin.math.abs

class Smoke(
    private val animation: TextureAnimation,
    private val size: Float,
    private val speed: Float,
    private val top: Float,
    interval: Float
) :
    ParticleSystem<SmokeParticle>(interval, MAX_COUNT) {
    private val emitterPosition: Vector3 = Vector3()
    private lateinit var container: Object3DContainer

    override fun newInstance(): SmokeParticle {
        return SmokeParticle()
    }

    fun setEmitterPosition(position: Vector3) {
        emitterPosition.init(position)
    }

    override fun onCreateParticle(particle: SmokeParticle) {
        // Each puff gets a random starting rotation within a full turn.
        particle.init(size, emitterPosition, frandom() * 2 * Math.PI.toFloat(), animation)
        container.addChild(particle.sprite)
    }

    override fun onUpdateParticle(particle: SmokeParticle, dt: Float) {
        val sprite = particle.sprite
        sprite.update(dt)
        sprite.z += speed * dt
        // Alpha peaks at half of top and is 0 at the bottom and the top: with top 100, a rise of
        // 25 gives 1 - 25*2/100 = 0.5.
        val alpha = 1 - abs(top * 0.5f - (sprite.z - particle.initialZ)) * 2 / top
        sprite.alpha = alpha
        // Twist is the puff's own base rotation plus up to 0.3 at peak alpha.
        sprite.rotation = particle.rotation + alpha * 0.3f
        // A puff therefore lives about top / speed seconds.
        if (sprite.z - particle.initialZ >= top) {
            particle.alive = false
        }
    }

    override fun onDeleteParticle(particle: SmokeParticle) {
        container.removeChild(particle.sprite)
    }

    fun setContainer(container: Object3DContainer) {
        this.container = container
    }

    companion object {
        private const val MAX_COUNT = 5
    }

}
