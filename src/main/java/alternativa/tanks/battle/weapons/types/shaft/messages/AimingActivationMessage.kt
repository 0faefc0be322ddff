package alternativa.tanks.battle.weapons.types.shaft.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The shaft starts switching into its aiming mode.
 */
object AimingActivationMessage : EntityMessage
