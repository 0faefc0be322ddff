package alternativa.tanks.models.tank.armor

/**
 * The hull's armour: the health of a fully repaired tank.
 */
interface Armor {
    val maxHealth: Int
}
