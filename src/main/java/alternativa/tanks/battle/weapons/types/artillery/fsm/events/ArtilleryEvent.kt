/*
 * These are the events that move the artillery cycle; only Shot carries data, the charge power.
 */
package alternativa.tanks.battle.weapons.types.artillery.fsm.events

interface ArtilleryEvent {
    object Charge : ArtilleryEvent
    class Shot(val shotPower: Float) : ArtilleryEvent
    object Reload : ArtilleryEvent
    object Complete : ArtilleryEvent

    companion object : ArtilleryEvent
}
