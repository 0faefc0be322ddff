package alternativa.tanks.battle.weapons.types.isis

/**
 * The active isis state, updated on every physics tick by IsisWeapon.
 */
interface IsisStateLogic {
    fun update()
}
