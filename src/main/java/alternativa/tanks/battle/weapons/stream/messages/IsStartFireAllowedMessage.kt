package alternativa.tanks.battle.weapons.stream.messages

import alternativa.tanks.battle.weapons.messages.IsAllowedMessage

/**
 * Asks the weapon systems whether a held trigger may start continuous fire now.
 */
class IsStartFireAllowedMessage : IsAllowedMessage()
