package alternativa.tanks.battle.weapons.types.shaft.sfx

import alternativa.tanks.utils.objectpool.Pool

/**
 * The shorter, wider trace of a shaft shot leaving the point it hit.
 */
class ExitTrailEffect(pool: Pool) : EnterTrailEffect(pool) {
    override val width: Float = 40f
    override val lifeTimeMs: Int = 250
}
