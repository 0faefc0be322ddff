/*
 * Delays tank respawns in the tutorial battle. When a tank reports it is ready, a random spawn
 * point is picked and the tank is told to prepare there at once. A task due after the mode's
 * respawn duration is also queued. Each tick at frame start, tasks whose time has passed are
 * removed from the front of the queue. Each one is sent as a SpawnTank message to this component's
 * entity.
 */
package alternativa.tanks.battle.tutorial

import alternativa.math.Vector3
import alternativa.math.frandom
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.map.SpawnPoint
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.tutorial.tankcomponents.TankReadyToSpawnMessage
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.tank.spawn.PrepareToSpawnMessage

class TanksRespawner : EntityComponent(), TickFunction {

    /**
     * Must be set and non-empty before the first ready message arrives, or the index lookup below
     * fails.
     */
    lateinit var spawnPoints: List<SpawnPoint>

    override val tickGroup = TickGroup.BEGIN_FRAME

    private val spawnTasks = mutableListOf<SpawnTask>()

    override fun initComponent() {
        entity.on(TankReadyToSpawnMessage::class, 0, false, ::scheduleTankSpawn)
        world.addTickFunction(this)
    }

    private fun scheduleTankSpawn(m: TankReadyToSpawnMessage) {
        val time = world.gameTime + world.getBaseGameMode().respawnDurationMs
        val point = selectSpawnPoint()
        spawnTasks += SpawnTask(time, point, m.tank)
        m.tank.send(PrepareToSpawnMessage(point.position.adjust(), point.direction))
    }

    // Copy of the point raised 200 units up
    private fun Vector3.adjust() = clone().add(z = 200f)

    private fun selectSpawnPoint(): SpawnPoint {
        // Scales a random fraction by the list size and truncates it to an index, e.g. 4 points
        // and 0.6 give 2.4, so index 2.
        val index = (spawnPoints.size * frandom()).toInt()
        return spawnPoints[index]
    }

    override fun tick(time: Int, deltaMillis: Int) {
        spawnTanks()
    }

    private fun spawnTanks() {
        while (canSpawn()) {
            spawn()
        }
    }

    /**
     * Only the head task is checked, so a task queued later waits behind the first one. The strict
     * comparison delays a task due exactly now by one tick.
     */
    private fun canSpawn() = spawnTasks.isNotEmpty() && spawnTasks[0].time < world.gameTime

    private fun spawn() {
        val task = spawnTasks.removeAt(0)
        // Reuses the point chosen at scheduling time, so the tank spawns where it was told to
        // prepare.
        entity.send(SpawnTank(task.tank, task.spawnPoint.position.adjust(), task.spawnPoint.direction))
    }

    private data class SpawnTask(val time: Int, val spawnPoint: SpawnPoint, val tank: BattleEntity)

}
