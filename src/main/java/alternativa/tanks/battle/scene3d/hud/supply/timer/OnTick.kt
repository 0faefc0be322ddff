package alternativa.tanks.battle.scene3d.hud.supply.timer

/**
 * Called by EffectTimer on each tick with the part of the duration that has passed, below 1.
 */
interface OnTick {
    fun tick(time: Float)
}
