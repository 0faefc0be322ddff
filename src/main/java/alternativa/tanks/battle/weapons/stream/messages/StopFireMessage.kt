package alternativa.tanks.battle.weapons.stream.messages

import alternativa.tanks.entity.EntityMessage

/**
 * A stream or continuous-fire weapon stops firing.
 */
object StopFireMessage : EntityMessage
