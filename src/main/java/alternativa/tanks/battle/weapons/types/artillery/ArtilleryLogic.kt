package alternativa.tanks.battle.weapons.types.artillery

/**
 * The active artillery state, updated on every physics tick by ArtilleryWeapon.
 */
interface ArtilleryLogic {
    fun update()
}
