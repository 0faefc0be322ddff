/*
 * Marker interface for every event passed to fsm.handleEvent.
 */
package alternativa.tanks.battle.weapons.types.shaft.fsm.events

interface ShaftEvent
