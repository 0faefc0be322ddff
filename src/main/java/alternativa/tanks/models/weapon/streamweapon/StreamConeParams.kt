package alternativa.tanks.models.weapon.streamweapon

/**
 * How densely a stream weapon probes its cone: NUM_RAYS rays on each of NUM_STEPS rings around the
 * central ray.
 */
object StreamConeParams {
    const val NUM_RAYS = 8
    const val NUM_STEPS = 3
}
