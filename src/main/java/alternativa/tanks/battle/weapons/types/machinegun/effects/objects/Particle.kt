package alternativa.tanks.battle.weapons.types.machinegun.effects.objects

/**
 * One particle of a ParticleSystem; the system deletes it once it is no longer alive.
 */
open class Particle {
    var alive: Boolean = false
}
