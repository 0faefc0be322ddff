package alternativa.tanks.battle.weapons.types.isis.components

/**
 * What the isis beam does to its target: heals a team mate, damages an enemy.
 */
enum class IsisActiveState {
    HEAL,
    DAMAGE
}
