/*
 * Shows a trajectory indicator at the local tank that follows the player's move and turn input on
 * each effects tick. init must run before initComponent, because initComponent sets the vertical
 * offset of the indicator that init creates. Battle entry and exit messages register and
 * unregister both the tick and the indicator object with the world. Aiming messages only take the
 * indicator out of the world and put it back, and the tick keeps running. Each tick copies the
 * tank's interpolated transform and passes dead-zone-adjusted axis values to the indicator.
 */
package alternativa.tanks.battle.arrow3d

import alternativa.math.mapValue
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StartAimingMessage
import alternativa.tanks.battle.weapons.types.shaft.messages.StopAimingMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.input.GameAxis
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.chassis.ChassisControlSettings
import kotlin.math.abs
import kotlin.math.sign

class MovementTrajectoryIndicatorComponent : EntityComponent(), TickFunction {

    override val tickGroup = TickGroup.EFFECTS

    private lateinit var tankComponent: TankComponent
    private lateinit var tankPhysics: TankPhysicsComponent
    private lateinit var movementTrajectoryIndicator: MovementTrajectoryIndicator
    private lateinit var chassisControlSettings: ChassisControlSettings


    /**
     * Call this before initComponent. The settings given here also supply the dead zones that are
     * read on every tick.
     */
    fun init(chassisControlSettings: ChassisControlSettings, reversedBackTurn: Boolean) {
        this.chassisControlSettings = chassisControlSettings
        movementTrajectoryIndicator = MovementTrajectoryIndicator(world.effectsTexturesRegistry, chassisControlSettings)
        movementTrajectoryIndicator.reversedBackTurn = reversedBackTurn
    }

    override fun initComponent() {
        tankComponent = entity.getComponent(TankComponent::class)
        tankPhysics = entity.getComponent(TankPhysicsComponent::class)
        // Moves the indicator down by half the tank body's z size, relative to the tank transform
        // it follows.
        movementTrajectoryIndicator.setZOffset(-tankPhysics.tankBody.bodySize.z / 2)

        entity.on(AddToBattleMessage::class, this::onAddToBattle)
        entity.on(RemoveFromBattleMessage::class, this::onRemoveFromBattle)
        entity.on(StartAimingMessage::class, this::onStartedAiming)
        entity.on(StopAimingMessage::class, this::onStoppedAiming)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        updateLocalMovementArrow()
    }

    private fun onAddToBattle(message: AddToBattleMessage) {
        world.addTickFunction(this)
        world.addObject(movementTrajectoryIndicator)
    }

    private fun onRemoveFromBattle(message: RemoveFromBattleMessage) {
        world.removeObject(movementTrajectoryIndicator)
        world.removeTickFunction(this)
    }

    private fun onStartedAiming(message: StartAimingMessage) {
        world.removeObject(movementTrajectoryIndicator)
    }

    private fun onStoppedAiming(message: StopAimingMessage) {
        world.addObject(movementTrajectoryIndicator)
    }

    private fun updateLocalMovementArrow() {
        // Visibility follows the tank's alive state on every tick. For a dead tank, neither the
        // transform nor the input is read.
        movementTrajectoryIndicator.visible = tankComponent.isTankAlive
        if (!movementTrajectoryIndicator.visible) return
        movementTrajectoryIndicator.updateTransform(tankPhysics.interpolatedMatrix)
        val moveAxisValue = entity.input.getAxisValue(GameAxis.MOVE_FORWARD)
        val moveAxis = applyDeadZone(moveAxisValue, chassisControlSettings.yAxisDeadZone)
        val turnAxisValue = entity.input.getAxisValue(GameAxis.TURN_RIGHT)
        val turnAxis = applyDeadZone(turnAxisValue, chassisControlSettings.xAxisDeadZone)
        movementTrajectoryIndicator.updateTrajectory(moveAxis, turnAxis)
    }

    private fun applyDeadZone(rawAxisValue: Float, deadZone: Float): Float {
        // Remaps the input magnitude from the range deadZone..1 onto 0..1 and then restores the
        // sign. With a dead zone of 0.2, a raw value of -0.6 becomes -(0.4/0.8) = -0.5, and a raw
        // 0 stays 0 because sign(0) is 0.
        return mapValue(abs(rawAxisValue), deadZone, 1f, 0f, 1f) * sign(rawAxisValue)
    }
}
