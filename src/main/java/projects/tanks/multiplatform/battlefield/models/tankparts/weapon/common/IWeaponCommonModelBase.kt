/*
 * Declares an empty marker type for the common weapon model's client side.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.common

interface IWeaponCommonModelBase
