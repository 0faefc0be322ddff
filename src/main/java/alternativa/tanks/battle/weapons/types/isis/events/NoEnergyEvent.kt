package alternativa.tanks.battle.weapons.types.isis.events

/**
 * The isis ran out of energy while firing.
 */
object NoEnergyEvent
