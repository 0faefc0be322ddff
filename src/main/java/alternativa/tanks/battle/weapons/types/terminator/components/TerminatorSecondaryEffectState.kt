package alternativa.tanks.battle.weapons.types.terminator.components

/**
 * State of terminator's secondary effect.
 */
enum class TerminatorSecondaryEffectState {
    /**
     * OPENING and CLOSING lie between the resting OPENED and CLOSED states.
     */
    OPENED, CLOSED, OPENING, CLOSING
}
