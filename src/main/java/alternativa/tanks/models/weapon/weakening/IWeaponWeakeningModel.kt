package alternativa.tanks.models.weapon.weakening

/**
 * Damage falloff with distance of a weapon object; WeaponWeakeningModel serves it.
 */
interface IWeaponWeakeningModel {
    val distanceWeakening: DistanceWeakening
}
