/*
 * Empty type that StreamWeaponModelBase casts itself to when it is constructed.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.streamweapon

interface IStreamWeaponModelBase
