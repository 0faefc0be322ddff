package alternativa.tanks.battle.objects.tank.hud

/**
 * Easing curves for HUD animations; each maps progress 0..1 to 0..1 at its ends.
 */
object AnimationTransitions {
    private const val BACK_OVERSHOOT = 1.70158f

    /**
     * Runs past 1 before settling back on it (about 1.1 at 0.6).
     */
    fun easeOutBack(progress: Float): Float {
        val t = progress - 1f
        return 1f + (BACK_OVERSHOOT + 1f) * t * t * t + BACK_OVERSHOOT * t * t
    }
}
