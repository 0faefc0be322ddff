/*
 * Runs the turret-centering tutorial step in two phases: the turret is first rotated away from
 * center automatically while the player's steering, joystick and pointer camera are locked, then
 * the player must press the centering button to bring it back to zero. Each phase ends through a
 * TurretDirectionWatcher, which checks the turret angle once per tick after physics and calls its
 * callback once. The first watcher's callback starts the second phase, and the second's completes
 * the stage. Only the final step sets the flag that isTutorialStageComplete reports.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.math.equal
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.CustomTurretControllerDisabled
import alternativa.tanks.battle.objects.tank.components.CustomTurretControllerEnabled
import alternativa.tanks.battle.objects.tank.components.EnableTurretAutoCentering
import alternativa.tanks.battle.objects.tank.components.EnableTurretCentering
import alternativa.tanks.battle.objects.tank.components.GetTurretDirection
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.components.TurretController
import alternativa.tanks.battle.objects.tank.hud.HideJoystick
import alternativa.tanks.battle.objects.tank.hud.HideShotButton
import alternativa.tanks.battle.objects.tank.hud.ShowCenteringButton
import alternativa.tanks.battle.objects.tank.hud.ShowJoystick
import alternativa.tanks.battle.objects.tank.hud.ShowShotButton
import alternativa.tanks.battle.tutorial.BaseTutorialStage
import alternativa.tanks.battle.tutorial.HideCenteringButtonHint
import alternativa.tanks.battle.tutorial.ShowCenteringButtonHint
import alternativa.tanks.battle.tutorial.statistics.TutorialStatisticsSender
import alternativa.tanks.camera.DisablePointerCamera
import alternativa.tanks.camera.EnablePointerCamera
import alternativa.tanks.entity.send
import projects.tanks.battlefield.R
import kotlin.math.abs

class TurretCenteringStage : BaseTutorialStage() {
    /**
     * Stays false through both phases and becomes true only inside complete().
     */
    private var stageComplete = false
    private val directionQuery = GetTurretDirection()

    private fun setTutorialStageComplete(value: Boolean) {
        this.stageComplete = value;
    }

    override fun isTutorialStageComplete() = stageComplete

    override fun startTutorialStage() {
        showTutorialMessage(R.string.tutorial_turret_centering)
        // Rotation runs asynchronously, so this returns before the turret moves.
        rotateTurret()
        entity.send(DropTutorialRepairKit)
    }

    private fun rotateTurret() {
        val playerTank = playerTank
        // Everything switched off here and in lockChassisControl is switched back on in
        // complete().
        playerTank.send(CustomTurretControllerEnabled)
        playerTank.send(DisablePointerCamera)
        playerTank.send(HideJoystick)
        lockChassisControl()

        val targetDirection = getTargetDirection()
        val turretController = playerTank.getComponent(TurretController::class)
        // The angle goes into a LOCAL auto-rotation, so the controller turns the turret toward it
        // by itself.
        turretController.autoRotationDirection = targetDirection
        turretController.autoRotationMode = TurretController.AutoRotationMode.LOCAL
        turretController.userControlState.autoRotate = true
        TurretDirectionWatcher(targetDirection, ::completeRotationStage).start()
    }

    // Keeps the target direction at least MIN_ANGLE away from the center
    private fun getTargetDirection(): Float {
        var direction = directionQuery.send(playerTank).direction
        if (abs(direction) < MIN_ANGLE) {
            direction = if (direction < 0) {
                -MIN_ANGLE
            } else {
                MIN_ANGLE
            }
        }
        return direction
    }

    /**
     * Clears the auto-rotation target before the button phase, so the controller stops steering
     * toward the first-phase angle.
     */
    private fun completeRotationStage() {
        val turretController = playerTank.getComponent(TurretController::class)
        turretController.userControlState.autoRotate = false
        turretController.autoRotationDirection = 0f
        startButtonStage()
    }

    private fun startButtonStage() {
        entity.send(ShowCenteringButtonHint)
        playerTank.send(HideShotButton)
        // Turns off the custom controller enabled in rotateTurret before centering is allowed.
        playerTank.send(CustomTurretControllerDisabled)
        playerTank.send(EnableTurretCentering)
        playerTank.send(ShowCenteringButton)
        // A target of 0f means the turret counts as centered once it is within the controller's
        // dead zone of zero.
        TurretDirectionWatcher(0f, ::complete).start()
    }

    /**
     * Counterpart of rotateTurret and startButtonStage: it marks the stage done and restores the
     * shot button, auto-centering, pointer camera, chassis control and joystick.
     */
    private fun complete() {
        TutorialStatisticsSender.onStepTurretReset()
        setTutorialStageComplete(true)
        entity.send(HideCenteringButtonHint)
        playerTank.send(ShowShotButton)
        playerTank.send(EnableTurretAutoCentering)
        playerTank.send(EnablePointerCamera)
        unlockChassisControl()
        playerTank.send(ShowJoystick)
    }

    private inner class TurretDirectionWatcher(private val targetDirection: Float, private val onComplete: () -> Unit) : TickFunction {
        /**
         * Read once when the watcher is built, then reused on every tick.
         */
        private val turretComponent = playerTank.getComponent(TurretComponent::class)
        override val tickGroup = TickGroup.AFTER_PHYSICS

        fun start() {
            world.addTickFunction(this)
        }
        override fun tick(time: Int, deltaMillis: Int) {
            val direction = turretComponent.turretDirection;
            if (equal(direction, targetDirection, TurretController.AUTO_ROTAION_DEAD_ZONE)) {
                // Unregistered before the callback runs, so the callback fires only once even if
                // the turret stays at the target.
                world.removeTickFunction(this)
                onComplete()
            }
        }
    }

    companion object {
        private const val MIN_ANGLE = 0.5235988f // 30 degrees
    }
}
