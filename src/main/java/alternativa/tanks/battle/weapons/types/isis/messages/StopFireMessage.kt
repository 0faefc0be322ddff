package alternativa.tanks.battle.weapons.types.isis.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The isis beam stops (trigger released, no energy or remote stop).
 */
object StopFireMessage : EntityMessage
