package alternativa.tanks.battle.weapons.types.shaft

/**
 * The active shaft state, updated on every physics tick by ShaftWeapon.
 */
interface ShaftLogic {
    fun update()
}
