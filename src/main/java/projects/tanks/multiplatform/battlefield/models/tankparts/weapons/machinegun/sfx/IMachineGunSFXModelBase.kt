/*
 * Declares an empty interface with no members, which adds no behavior of its own.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapons.machinegun.sfx

interface IMachineGunSFXModelBase
