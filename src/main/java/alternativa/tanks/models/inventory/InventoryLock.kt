/*
 * Holds two distinct integer lock codes, 1 and 2, under named constants.
 */
package alternativa.tanks.models.inventory

object InventoryLock {
    const val PLAYER_INACTIVE: Int = 1
    const val FORCED: Int = 2
}
