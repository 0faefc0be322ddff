/*
 * Carries the absolute reload end time and the duration, so the reload progress carries over.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

class ReloadRocketsExplodeEvent(val reloadEndTimeMs:Int, val reloadTimeMs:Float) : StrikerEvent
