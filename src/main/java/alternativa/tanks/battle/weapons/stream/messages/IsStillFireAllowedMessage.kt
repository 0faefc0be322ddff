package alternativa.tanks.battle.weapons.stream.messages

import alternativa.tanks.battle.weapons.messages.IsAllowedMessage

/**
 * Asks the weapon systems whether continuous fire that has started may go on.
 */
class IsStillFireAllowedMessage : IsAllowedMessage()
