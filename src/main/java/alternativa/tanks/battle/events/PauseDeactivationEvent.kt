package alternativa.tanks.battle.events

import alternativa.tanks.entity.EntityMessage

/** Sent to the game-mode entity when the tank's pause is ended from outside the tank. */
object PauseDeactivationEvent : EntityMessage
