package alternativa.tanks.services.battlereadiness

/**
 * Holds actions back until both the map and the user are ready for the battle.
 */
interface BattleReadinessService {

    fun unlockMap()

    fun unlockUser()

    fun reset()

    fun runWhenReady(action: () -> Unit)
}
