/*
 * Carries the reload duration, sent after a single shot or a salvo.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

class ReloadEvent(val reloadTimeMs:Int) : StrikerEvent
