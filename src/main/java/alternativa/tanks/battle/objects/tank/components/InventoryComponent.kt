/*
 * Connects supply key presses and entity messages to the supplies HUD and to a Redux gateway.
 * Entity messages update the HUD items' drone count, cooldowns, effects and locks. A key press
 * dispatches UseSupply at once when the item can be activated; otherwise the item may be
 * scheduled. While an item is scheduled, this component is registered as a tick function, and
 * every tick retries the activation. The schedule ends when the supply is dispatched, when an
 * effect of that type starts, when the same key is pressed again, or when another supply is
 * scheduled.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.drone.DroneBatteriesAmountMessage
import alternativa.tanks.battle.objects.tank.drone.DroneReloadMessage
import alternativa.tanks.battle.objects.tank.hud.SuppliesHudComponent
import alternativa.tanks.battle.objects.tank.hud.supplymessage.SupplyMessageComponent
import alternativa.tanks.battle.objects.tank.messages.EffectActivatedMessage
import alternativa.tanks.battle.objects.tank.messages.EffectStoppedMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.input.GameActionId
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.models.ultimate.InventoryCanNotBeActivatedMessage

import com.minofen.redux.model.ReduxToModelGateway

import tanks.client.html5.lobby.redux.TOState
import tanks.client.html5.lobby.redux.battle.controls.UseSupply

class InventoryComponent : EntityComponent(), TickFunction {

    private lateinit var supplies: SuppliesHudComponent
    private lateinit var supplyMessage: SupplyMessageComponent

    private lateinit var gateway: ReduxToModelGateway<TOState>

    /**
     * The one supply waiting to be activated, or null; scheduleNewSupply and cancelScheduledSupply
     * keep it in step with that item's isScheduled flag.
     */
    private var scheduledSupplyType: SupplyType? = null

    override val tickGroup = TickGroup.EFFECTS

    fun init(gateway: ReduxToModelGateway<TOState>) {
        this.gateway = gateway
    }

    override fun initComponent() {
        // Both HUD components are fetched before any handler is registered, because every handler
        // below reads these lateinit fields.
        supplies = entity.getComponent(SuppliesHudComponent::class)
        supplyMessage = entity.getComponent(SupplyMessageComponent::class)

        entity.run {
            on(DroneBatteriesAmountMessage::class) { supplies.getItem(SupplyType.DRONE).count = it.amount }
            on(DroneReloadMessage::class) {
                supplies.getItem(SupplyType.DRONE).activateCooldown(it.durationMillis)
            }
            on(CooldownActivatedMessage::class) {
                // Gold box messages are skipped here, so the gold box gets no HUD cooldown from
                // them; the dependent cooldown and effect handlers skip it the same way.
                if (it.supplyType != SupplyType.GOLD_BOX) {
                    supplies.getItem(it.supplyType).activateCooldown(it.durationMs)
                }
            }
            on(ActivateDependentCooldownMessage::class) {
                if (it.supplyType != SupplyType.GOLD_BOX) {
                    supplies.getItem(it.supplyType).activateDependentCooldown(it.durationMs)
                }
            }
            on(StopCooldownMessage::class) { supplies.getItem(it.supplyType).stopCooldown() }
            on(ResetCooldownMessage::class) { supplies.getItem(it.supplyType).resetCooldown(it.durationMs) }
            on(EffectActivatedMessage::class, 0, false, ::onEffectActivated)
            on(EffectStoppedMessage::class) { supplies.getItem(it.supplyType).stopEffect() }
            on(LockInventoryMessage::class) { supplies.setLock(it.mask, true, it.supplyType) }
            on(UnlockInventoryMessage::class) { supplies.setLock(it.mask, false, it.supplyType) }
        }

        // Every key of actionsMap gets a binding, which is why getValue in handleGameAction always
        // finds the pressed id.
        for (id in actionsMap.keys) {
            input.addActionBinding(id, this::handleGameAction)
        }
    }

    /**
     * This runs only while a supply is scheduled, because scheduleNewSupply adds the tick function
     * and cancelScheduledSupply removes it.
     */
    override fun tick(time: Int, deltaMillis: Int) = tryActivateScheduledSupply()

    private fun onEffectActivated(m: EffectActivatedMessage) {
        if (m.supplyType != SupplyType.GOLD_BOX) {
            // An effect of the scheduled type means that supply is already active, so the pending
            // request is dropped rather than sent again on the next tick.
            if (m.supplyType == scheduledSupplyType) {
                cancelScheduledSupply()
            }
            supplyMessage.show(m.supplyType)
            supplies.getItem(m.supplyType).startEffect(m.leftTimeInMs)
        }
    }

    private fun tryActivateScheduledSupply() {
        val type = scheduledSupplyType
        if (type != null) {
            val scheduledSupply = supplies.getItem(type)
            if (scheduledSupply.canBeActivated()) {
                // UseSupply identifies the supply by the ordinal of its type.
                gateway.dispatch(UseSupply(scheduledSupply.supplyType.ordinal))
                cancelScheduledSupply()
            }
        }
    }

    /**
     * Unregisters from ticking so that a supply still scheduled when the component is destroyed is
     * not retried.
     */
    override fun destroyComponent() = world.removeTickFunction(this)

    private fun handleGameAction(e: GameActionEvent) {
        // Only presses act; releases are ignored.
        if (e.isPressed) {
            tryActivateOrSchedule(actionsMap.getValue(e.id))
        }
    }

    private fun tryActivateOrSchedule(supplyType: SupplyType) {
        val supplyElement = supplies.getItem(supplyType)
        // Example: pressing nitro when it cannot be activated but can be scheduled schedules it,
        // and pressing again while it is scheduled cancels it. If it can be neither activated nor
        // scheduled, the entity gets InventoryCanNotBeActivatedMessage.
        when {
            supplyElement.canBeActivated() -> gateway.dispatch(UseSupply(supplyElement.supplyType.ordinal))
            supplyElement.canBeScheduled() -> {
                if (supplyElement.isScheduled) {
                    cancelScheduledSupply()
                } else {
                    scheduleNewSupply(supplyType)
                }
            }
            else -> entity.send(InventoryCanNotBeActivatedMessage())
        }
    }

    private fun scheduleNewSupply(newSupplyType: SupplyType) {
        // Any earlier schedule is cleared first, so at most one item has isScheduled set at a
        // time.
        cancelScheduledSupply()
        val item = supplies.getItem(newSupplyType)
        item.isScheduled = true
        scheduledSupplyType = newSupplyType
        world.addTickFunction(this)
    }

    private fun cancelScheduledSupply() {
        val type = scheduledSupplyType
        // Does nothing when no supply is scheduled, so callers can call it without checking first.
        if (type != null) {
            supplies.getItem(type).isScheduled = false
            scheduledSupplyType = null
            world.removeTickFunction(this)
        }
    }

    companion object {
        private val actionsMap: Map<GameActionId, SupplyType> = mapOf(
                GameAction.USE_FIRST_AID to SupplyType.FIRST_AID,
                GameAction.USE_DOUBLE_ARMOR to SupplyType.DOUBLE_ARMOR,
                GameAction.USE_DOUBLE_DAMAGE to SupplyType.DOUBLE_DAMAGE,
                GameAction.USE_NITRO to SupplyType.NITRO,
                GameAction.USE_MINE to SupplyType.MINE,
                GameAction.DROP_GOLD_BOX to SupplyType.GOLD_BOX
        )
    }
}
