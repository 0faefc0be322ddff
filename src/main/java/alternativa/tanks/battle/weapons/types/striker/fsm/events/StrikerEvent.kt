/*
 * Marker interface for every event this state machine handles; it declares no members.
 */
package alternativa.tanks.battle.weapons.types.striker.fsm.events

interface StrikerEvent {
}
