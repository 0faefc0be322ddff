/*
 * Declares an empty marker type for the vertical angles model's client side.
 */
package projects.tanks.multiplatform.battlefield.models.tankparts.weapon.angles.verticals.autoaiming

interface IWeaponVerticalAnglesModelBase
