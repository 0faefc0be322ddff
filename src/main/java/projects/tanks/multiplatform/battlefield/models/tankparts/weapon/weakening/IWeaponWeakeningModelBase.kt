/*
 * Empty marker interface that WeaponWeakeningModelBase requires its instances to implement.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.weakening

interface IWeaponWeakeningModelBase
