package alternativa.tanks.models.tank.killhandlers

/**
 * What a tank does when the server kills it; the local and remote tanks differ.
 */
interface TankDeathHandler {
    fun handleTankDeath(respawnDelay: Int)
}
