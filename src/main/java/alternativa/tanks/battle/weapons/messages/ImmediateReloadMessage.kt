package alternativa.tanks.battle.weapons.messages

import alternativa.tanks.entity.EntityMessage

/**
 * Message indicating about immediate reloading of selected weapon.
 */
class ImmediateReloadMessage : EntityMessage
