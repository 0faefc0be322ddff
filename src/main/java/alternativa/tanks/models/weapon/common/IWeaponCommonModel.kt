package alternativa.tanks.models.weapon.common

/**
 * Turret rotation, impact force, kickback and highlighting distance of a weapon object.
 */
interface IWeaponCommonModel {
    val commonData: WeaponCommonData
}
