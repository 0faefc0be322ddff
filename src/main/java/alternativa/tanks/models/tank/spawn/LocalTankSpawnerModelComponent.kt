/*
 * Reports two spawn steps of the local tank to the server. A prepare message starts a countdown of
 * respawnDelay on the fixed-step tick. When the countdown passes, the tick stops itself and calls
 * setReadyToPlace. A later SpawnMessage records the team and confirms the spawn with the tank's
 * incarnation id. init must run before either message arrives, because both handlers read its
 * lateinit fields.
 */
package alternativa.tanks.models.tank.spawn

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.messages.SpawnMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.tank.LocalTankParams
import alternativa.utils.changeNotifier
import alternativa.utils.timer
import projects.tanks.multiplatform.battlefield.models.user.spawn.TankSpawnerModelServer

class LocalTankSpawnerModelComponent : EntityComponent(), TickFunction {

    private lateinit var gameObject: IGameObject
    private lateinit var server: TankSpawnerModelServer

    private lateinit var tankComponent: TankComponent
    private var respawnDelay = 0

    override val tickGroup: TickGroup = TickGroup.FIXED_TIME_STEP

    private var readyToPlaceTime: Int = 0

    /**
     * Setting this flag drives tick registration: true stamps the deadline (for example, timer
     * 5000 with delay 2000 gives 7000), and false unregisters the tick.
     */
    private var readyToPlaceTaskEnabled: Boolean by changeNotifier(false) {
        if (it) {
            readyToPlaceTime = timer + respawnDelay
            world.addTickFunction(this)
        } else {
            world.removeTickFunction(this)
        }
    }

    fun init(gameObject: IGameObject, server: TankSpawnerModelServer, respawnDelay: Int) {
        this.gameObject = gameObject
        this.server = server
        this.respawnDelay = respawnDelay
    }

    override fun initComponent() {
        tankComponent = entity.getComponent()

        entity.on(SpawnMessage::class) {
            LocalTankParams.teamType = tankComponent.team
            // The game object is made current around each server call, and popObject runs in
            // finally so it is popped even if the call throws.
            Model.setCurrentObject(gameObject)
            try {
                server.confirmSpawn(tankComponent.incarnationId)
            } finally {
                Model.popObject()
            }
        }

        entity.on(PrepareToSpawnModelMessage::class) {
            readyToPlaceTaskEnabled = true
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        if (time > readyToPlaceTime) {
            // The flag is turned off before the call so the tick is unregistered and the report is
            // sent once per countdown.
            readyToPlaceTaskEnabled = false
            Model.setCurrentObject(gameObject)
            try {
                server.setReadyToPlace()
            } finally {
                Model.popObject()
            }
        }
    }
}
