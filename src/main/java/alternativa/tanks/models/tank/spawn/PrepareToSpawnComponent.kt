/*
 * Forwards the model's spawn-preparation message as a PrepareToSpawnMessage carrying the same
 * position and direction. If init flagged a first spawn, the callback runs once before the
 * forward.
 */
package alternativa.tanks.models.tank.spawn

import alternativa.tanks.entity.EntityComponent

class PrepareToSpawnComponent : EntityComponent() {

    private var firstSpawn: Boolean = false
    private lateinit var firstSpawnCallback: () -> Unit

    fun init(firstSpawn: Boolean, firstSpawnCallback: () -> Unit) {
        this.firstSpawn = firstSpawn
        this.firstSpawnCallback = firstSpawnCallback
    }

    override fun initComponent() {
        entity.on(PrepareToSpawnModelMessage::class) {
            if (firstSpawn) {
                // Cleared before the callback so that it runs only once.
                firstSpawn = false
                firstSpawnCallback()
            }
            entity.send(PrepareToSpawnMessage(it.spawnPosition, it.spawnDirection))
        }
    }
}
