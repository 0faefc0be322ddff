/*
 * Mirrors the entity's drone-equipped status into the Redux store: each DroneEquipMessage
 * dispatches DroneSetEquipped with its flag, and destroying the component dispatches false.
 */
package alternativa.tanks.battle.objects.tank.drone

import alternativa.tanks.battle.objects.tank.hud.DroneEquipMessage
import alternativa.tanks.entity.EntityComponent
import com.minofen.redux.model.ReduxToModelGateway
import tanks.client.html5.lobby.redux.drone.DroneSetEquipped

class DroneHudIndicationComponent : EntityComponent() {
    private lateinit var gateway: ReduxToModelGateway<*>

    /**
     * Must be called before the message handler fires or destroyComponent runs, because gateway is
     * lateinit.
     */
    fun init(gateway: ReduxToModelGateway<*>) {
        this.gateway = gateway
    }

    override fun initComponent() {
        entity.on(DroneEquipMessage::class, handler = {
            gateway.dispatch(DroneSetEquipped(it.isEquipped))
        })
    }

    override fun destroyComponent() {
        gateway.dispatch(DroneSetEquipped(false))
    }
}
