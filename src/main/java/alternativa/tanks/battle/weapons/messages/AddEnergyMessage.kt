package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The server adds energyDelta to the weapon's energy (a hit that refills it).
 */
class AddEnergyMessage(val energyDelta: Int) : EntityMessage
