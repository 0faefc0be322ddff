/*
 * Tracks a tank's ultimate charge as a percentage, fills it on each physics tick, and lets the
 * ultimate fire only at full charge. After AddToBattleMessage, each tick adds deltaMillis times
 * the per-millisecond rate, but local charging stops at 99. Only UltimateChargedMessage sets 100
 * and shows the indicator. Pressing the ultimate action while the tank is ACTIVE and charged shows
 * the supply message and runs the callback given to init; otherwise a can-not-be-activated message
 * is sent. This tank's own activation and any battle restart reset the charge to zero.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.SignalBinding
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.events.BattleRestartMessage
import alternativa.tanks.battle.modes.getGameModeEntity
import alternativa.tanks.battle.objects.tank.ClientTankState
import alternativa.tanks.battle.objects.tank.hud.supplymessage.SupplyMessageComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.UltimateChargedMessage
import alternativa.tanks.display.usertitle.component.HideUltimateIndicatorMessage
import alternativa.tanks.display.usertitle.component.ShowUltimateIndicatorMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GameAction
import alternativa.tanks.input.GameActionEvent
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.models.ultimate.InventoryCanNotBeActivatedMessage
import alternativa.tanks.models.ultimate.UltimateActivatedMessage
import alternativa.utils.changeNotifier

class UltimateComponent : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    /**
     * Setting this adds or removes the component from the world's tick functions, so charging
     * starts on AddToBattleMessage and stops in destroyComponent.
     */
    private var ticksEnabled by changeNotifier(false) {
        if (it) world.addTickFunction(this)
        else world.removeTickFunction(this)
    }

    lateinit private var activationCallback: () -> Unit
    private var chargePercentPerMs: Float = 0.0f
    private var chargeInPercent: Float = 0.0f

    var roundedCharge: Int = 0
        private set

    private var battleRestartBinding : SignalBinding? = null
    lateinit private var tankComponent: TankComponent
    lateinit private var supplyUsedMessageComponent: SupplyMessageComponent


    companion object {

        const val FULL_CHARGE: Float = 100.0f
    }

    fun init(chargePercentPerSecond: Float, activationCallback: () -> Unit) {
        // Converted per millisecond because tick multiplies by deltaMillis; for example, 5 per
        // second becomes 0.005, so a 20 ms tick adds 0.1.
        chargePercentPerMs = chargePercentPerSecond / 1000
        this.activationCallback = activationCallback
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        supplyUsedMessageComponent = entity.getComponent(SupplyMessageComponent::class)

        entity.on(AddToBattleMessage::class){
            ticksEnabled = true
        }

        entity.on(UltimateActivatedMessage::class, this::ultimateActivated)
        entity.on(UltimateChargedMessage::class){
            entity.send(ShowUltimateIndicatorMessage)
            setCharge(FULL_CHARGE)
        }

        entity.input
                .addActionBinding(GameAction.ULTIMATE, this::tryActivate)

        val gameModeEntity = world.getGameModeEntity()

        battleRestartBinding = gameModeEntity.on(BattleRestartMessage::class, this::onBattleRestart)

        // Charge starts empty; without init, chargePercentPerMs stays 0 and ticks add nothing.
        setCharge(0f)

    }

    override fun destroyComponent() {
        // The restart binding sits on the game-mode entity rather than this one, so it is detached
        // explicitly here.
        battleRestartBinding?.detach()
        battleRestartBinding = null
        ticksEnabled = false
    }

    private val isCharged
        get() = chargeInPercent >= FULL_CHARGE


    fun setCharge(charge: Float) {

        chargeInPercent = charge

        // Truncates, so 98.7 reads as 98.
        roundedCharge = charge.toInt()
    }

    private fun onBattleRestart(m: BattleRestartMessage) {

        setCharge(0f)
    }

    private fun addCharge(chargeDelta: Float) {
        if (!isCharged) {
            // Local charging stops just below full; the full charge comes with UltimateChargedMessage
            setCharge(Math.min(FULL_CHARGE - 1, chargeInPercent + chargeDelta))
        }
    }

    private fun ultimateActivated(m: UltimateActivatedMessage) {
        // Activation messages can name other tanks; only this tank's own activation hides its
        // indicator and empties the charge.
        if (m.initiatorId == tankComponent.id) {
            entity.send(HideUltimateIndicatorMessage)
            setCharge(0f)

        }
    }

    private fun tryActivate(e: GameActionEvent) {
        // Acts only on the press, not on the release.
        if (!e.isPressed) return

        // In any state other than ACTIVE the press is silently ignored, with no refusal message.
        if (tankComponent.state == ClientTankState.ACTIVE) {
            if (isCharged) {
                supplyUsedMessageComponent.show(SupplyType.ULTIMATE)
                activationCallback()
            } else {
                entity.send(InventoryCanNotBeActivatedMessage())
            }
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        addCharge(deltaMillis * chargePercentPerMs)
    }

    /**
     * Same per-second to per-millisecond conversion as init, computed in Double and then narrowed
     * to Float.
     */
    fun setChargeRate(chargeRate: Float) {
        chargePercentPerMs = (chargeRate / 1000.0).toFloat()
    }
}
