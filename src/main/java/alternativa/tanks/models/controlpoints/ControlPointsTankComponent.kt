/*
 * Locks the tank's mine supply while the tank is inside a control point zone and unlocks it when
 * the tank leaves. init stores the key points, radius and height, and initComponent then builds
 * one ZoneTrigger per point from them. The triggers are registered with the world when the tank
 * joins the battle, removed when it leaves, and reset each time the tank becomes active. Each
 * enter or leave callback sends a full state correction and then the matching lock or unlock
 * message.
 */
package alternativa.tanks.models.controlpoints

import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.components.LockInventoryMessage
import alternativa.tanks.battle.objects.tank.components.UnlockInventoryMessage
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.ClientTankStateMessage
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.triggers.ZoneTrigger
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.controlpoints.hud.KeyPoint
import alternativa.tanks.models.inventory.SupplyType

class ControlPointsTankComponent : EntityComponent() {

    private lateinit var points: List<KeyPoint>
    private var pointRadius = 0f
    private var visitorHeight = 0f
    private lateinit var triggers: List<ZoneTrigger>

    /**
     * Must run before initComponent, because initComponent reads the lateinit points list and the
     * radius and height values to build the triggers.
     */
    fun init(points: List<KeyPoint>, pointRadius: Float, visitorHeight: Float) {
        this.points = points
        this.pointRadius = pointRadius
        this.visitorHeight = visitorHeight
    }

    override fun initComponent() {
        triggers = points.map {
            ZoneTrigger(it.position, pointRadius, visitorHeight, world.collisionDetector, this::enterZone, this::leaveZone)
        }

        entity.on<ClientTankStateMessage> {
            if (it.state == ClientTankState.ACTIVE) {
                // Resets every trigger when the tank becomes active, so zone presence is judged
                // again rather than carried over from an earlier state.
                triggers.forEach { it.reset() }
            }
        }
        entity.on<AddToBattleMessage>(handler = this::addToBattle)

        entity.on<RemoveFromBattleMessage> {
            triggers.forEach {
                world.removeTrigger(it)
            }
            // Sends an unlock on removal, so a tank that leaves the battle while inside a zone
            // does not keep its mine supply locked.
            entity.send(UnlockInventoryMessage(2, SupplyType.MINE))
        }
    }

    private fun addToBattle(m: AddToBattleMessage) {
        triggers.forEach {
            world.addTrigger(it)
        }
    }

    private fun enterZone() {
        entity.send(FullStateCorrectionMessage)
        entity.send(LockInventoryMessage(2, SupplyType.MINE))
    }

    private fun leaveZone() {
        entity.send(FullStateCorrectionMessage)
        entity.send(UnlockInventoryMessage(2, SupplyType.MINE))
    }

}
