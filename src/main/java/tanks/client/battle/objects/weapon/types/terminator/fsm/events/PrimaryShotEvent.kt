/*
 * Striker state-machine event whose only data is a mutable barrelIndex.
 */
package tanks.client.battle.objects.weapon.types.terminator.fsm.events

import alternativa.tanks.battle.weapons.types.striker.fsm.events.StrikerEvent

class PrimaryShotEvent(var barrelIndex: Int) : StrikerEvent
