/*
 * Base for pooled particle emitters. While emitting, update spawns at most one particle per
 * emitInterval, then runs onUpdateParticle on every live particle and moves the dead ones into
 * freeParticles for reuse. Subclasses supply newInstance and the hooks.
 */
package alternativa.tanks.battle.weapons.types.machinegun.effects.objects

import alternativa.tanks.pop

abstract class ParticleSystem<T : Particle>(
    private var emitInterval: Float,
    private var maxCount: Int
) {
    private val particles = HashSet<T>()
    private val freeParticles = ArrayList<T>()
    private var emit = false
    private var count = 0
    private var time = 0f

    fun start() {
        emit = true
    }

    fun stop() {
        emit = false
    }

    private fun createParticle() {
        val p = freeParticles.removeLastOrNull() ?: newInstance()
        p.alive = true
        onCreateParticle(p)
        particles.add(p)
        count++
    }

    fun update(dt: Float): Boolean {
        if (emit) {
            time += dt
            if (time >= emitInterval) {
                // Leftover time is dropped: with interval 0.1 and dt 0.016, the seventh update
                // reaches 0.112 and spawns, then counting restarts from 0.
                time = 0f
                // When the cap is reached, the interval passes without a spawn.
                if (count < maxCount) {
                    createParticle()
                }
            }
        }

        particles.forEach {
            onUpdateParticle(it, dt)
        }

        // Dead particles go into a separate list first, so the set is not changed while it is
        // being iterated.
        particles.filter { !it.alive }.forEach(::deleteParticle)

        // Stays true while emitting or while any particle remains, so a stopped system needs
        // updating until its last particle dies.
        return emit || count > 0
    }

    open fun onCreateParticle(particle: T) {}

    open fun onUpdateParticle(particle: T, dt: Float) {}

    open fun clear() {
        particles.toList().forEach(::deleteParticle)
        stop()
    }

    private fun deleteParticle(p: T) {
        onDeleteParticle(p)
        particles.remove(p)
        freeParticles.add(p)
        count--
    }

    open fun onDeleteParticle(particle: T) {}

    abstract fun newInstance(): T
}
