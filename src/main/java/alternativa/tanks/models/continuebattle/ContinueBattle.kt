package alternativa.tanks.models.continuebattle

/**
 * Asks the server to let the player go on with the battle.
 */
interface ContinueBattle {
    fun continueBattle()
}
