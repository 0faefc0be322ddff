/*
 * Immutable tank state; a new instance starts with Weapon.None as its current weapon.
 */
package tanks.client.html5.lobby.redux.battle

data class TankState(val currentWeapon: Weapon = Weapon.None)
