/*
 * Emits up to five short-lived sprite crumbs from a point that can be moved, with ParticleSystem
 * handling pooling and timing and calling the hooks here to start, move and remove each particle.
 * setContainer must be called before the first particle is created, because the sprites are added
 * to and removed from that container.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects.objects

import alternativa.engine3d.core.Object3DContainer
import alternativa.math.Vector3
import alternativa.math.frandom
import tanks.material.paint.sprite.SpriteMaterial

class Crumbs(
    val material: SpriteMaterial
) : ParticleSystem<CrumbsParticle>(INTERVAL, MAX_COUNT) {
    private val emitterPosition: Vector3 = Vector3()
    private lateinit var container: Object3DContainer

    override fun newInstance(): CrumbsParticle = CrumbsParticle()

    fun setEmitterPosition(position: Vector3) {
        emitterPosition.init(position)
    }

    override fun onCreateParticle(particle: CrumbsParticle) {
        // Size is MIN_PARTICLE_SIZE plus up to half of it scaled by frandom(). particle.init
        // copies the shared DIRECTION vector, so reusing that vector does not link particles
        // together.
        particle.init(
            MIN_PARTICLE_SIZE + frandom() * (MIN_PARTICLE_SIZE / 2),
            emitterPosition,
            DIRECTION.apply {
                x = frandom() * 2 - 1
                y = -frandom()
                z = frandom() * 2 - 1
            }.normalize().scale(SPEED),
            material
        )
        // Stays hidden until onUpdateParticle, which ParticleSystem.update runs on the new
        // particle in the same call.
        particle.sprite.visible = false
        container.addChild(particle.sprite)
    }

    override fun onUpdateParticle(particle: CrumbsParticle, dt: Float) {
        particle.sprite.visible = true
        particle.time += dt
        if (particle.time > MAX_TIME) {
            particle.alive = false
            return
        }

        val sprite = particle.sprite
        particle.direction.apply {
            z -= dt * GRAVITY
        }

        // Position moves by the whole direction vector on each update without scaling by dt, while
        // the gravity above is scaled by dt.
        sprite.x += particle.direction.x
        sprite.y += particle.direction.y
        sprite.z += particle.direction.z
        sprite.alpha = 1f - particle.time / MAX_TIME
        // Scale is 1 - alpha but never below MIN_SCALE: at time 0.05 alpha is 0.75 and scale is
        // 0.5, and at 0.15 alpha is 0.25 and scale is 0.75.
        sprite.scale = (1f - sprite.alpha).coerceAtLeast(MIN_SCALE)
    }

    override fun onDeleteParticle(particle: CrumbsParticle) {
        container.removeChild(particle.sprite)
    }

    fun setContainer(container: Object3DContainer) {
        this.container = container
    }

    companion object {
        private const val INTERVAL = 0.1f
        private const val MAX_COUNT = 5
        private const val SPEED = 6f
        private const val MIN_PARTICLE_SIZE = 130f
        private const val GRAVITY = 20f
        private const val MAX_TIME = 0.2f
        private const val MIN_SCALE = 0.5f

        private val DIRECTION: Vector3 = Vector3()
    }
}
