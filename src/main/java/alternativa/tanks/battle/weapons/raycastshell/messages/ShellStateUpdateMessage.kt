package alternativa.tanks.battle.weapons.raycastshell.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The shell has moved: its position and direction were set anew this tick.
 */
object ShellStateUpdateMessage : EntityMessage
