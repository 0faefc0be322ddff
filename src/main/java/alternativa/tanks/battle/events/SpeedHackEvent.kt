/*
 * A plain holder for a replaceable list of integer deltas, with no behaviour.
 */
package alternativa.tanks.battle.events

class SpeedHackEvent(var deltas: List<Int>)
