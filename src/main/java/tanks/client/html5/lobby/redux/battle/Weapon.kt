/*
 * Weapon kinds for TankState; None is the default when no weapon is set.
 */
package tanks.client.html5.lobby.redux.battle

enum class Weapon {
  Artillery, Shaft, Smoky, Freeze, Flamethrower, Isis, Railgun, Thunder, Twins, Ricochet, MachineGun, Striker, Shotgun, None
}
