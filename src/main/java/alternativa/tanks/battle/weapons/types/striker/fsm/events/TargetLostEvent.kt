/*
 * Carries the lost target's id, which is 0L when none is given.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

class TargetLostEvent @JvmOverloads constructor(val targetId:Long = 0L) : StrikerEvent
