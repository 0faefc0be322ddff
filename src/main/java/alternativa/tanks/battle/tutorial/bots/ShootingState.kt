package alternativa.tanks.battle.tutorial.bots

/**
 * What the bot's weapon is doing: nothing, shooting past the target on purpose, or aiming at it.
 */
enum class ShootingState {
    IDLE,
    MISSING_SHOT,
    AIMED_SHOT
}
