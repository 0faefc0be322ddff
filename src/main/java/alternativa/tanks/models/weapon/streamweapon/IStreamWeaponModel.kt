package alternativa.tanks.models.weapon.streamweapon

/**
 * Energy capacity, discharge and recharge speeds and tick interval of a stream weapon object.
 */
interface IStreamWeaponModel {
    val streamWeaponData: StreamWeaponData
}
