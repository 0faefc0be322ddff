/*
 * Each constant's name selects a child of the weapons root and its builder.
 */
package alternativa.tanks.battle.tanksfactory

enum class WeaponName {

    Smoky,
    Twins,
    Artillery,
    Shaft,
}
