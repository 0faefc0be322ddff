package alternativa.tanks.battle.weapons.types.artillery.messages

import alternativa.tanks.entity.EntityMessage

/**
 * The artillery reload is near its end: play the reload sound.
 */
object PlayReloadSoundMessage : EntityMessage
