/*
 * Runs the tutorial step where the player has to drive the tank to a marked spot. Starting the
 * stage registers this object as a tick function and as a trigger. The tick function hides the
 * chassis hint the first time a movement axis is non-zero. The trigger compares each checked body
 * against a vertical cylinder around the nav point, which has been dropped onto the ground. The
 * first body inside the cylinder completes the stage, which unregisters both hooks and clears the
 * hints and point tracking.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.collision.types.RayHit
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.hud.HideHealthIndicator
import alternativa.tanks.battle.objects.tank.hud.HideShotButton
import alternativa.tanks.battle.objects.tank.hud.HideSuppliesHudMessage
import alternativa.tanks.battle.objects.tank.hud.HideWeaponStatusIndicator
import alternativa.tanks.battle.objects.tank.hud.ultimate.HideUltimateButtonMessage
import alternativa.tanks.battle.triggers.Trigger
import alternativa.tanks.battle.tutorial.BaseTutorialStage
import alternativa.tanks.battle.tutorial.HideChassisControlHint
import alternativa.tanks.battle.tutorial.HidePointOfInterestIndicator
import alternativa.tanks.battle.tutorial.ShowChassisControlHint
import alternativa.tanks.battle.tutorial.ShowPointOfInterestIndicator
import alternativa.tanks.battle.tutorial.statistics.TutorialStatisticsSender
import alternativa.tanks.battle.tutorial.tankcomponents.StartPointTracking
import alternativa.tanks.battle.tutorial.tankcomponents.StopPointTracking
import alternativa.tanks.battle.weapons.components.DisableWeaponMessage
import alternativa.tanks.camera.DisablePointerCamera
import alternativa.tanks.input.GameAxis
import projects.tanks.battlefield.R

/**
 * Part of the Tutorial that handles the tank movement.
 * Shows the chassis control hint until the player starts moving and a point of interest
 * that the tank has to reach to complete the stage.
 */
class TankMovementStage() : BaseTutorialStage(), TickFunction, Trigger {

    /**
     * Set only by complete() and read through isTutorialStageComplete.
     */
    private var stageComplete = false

    override fun isTutorialStageComplete() = stageComplete

    override val tickGroup: TickGroup = TickGroup.EFFECTS

    private var isChassisControlHintVisible: Boolean = false
    /**
     * Starting point above the map; initNavPoint overwrites it with the ground hit, so the
     * distance checks and the tracking lambda both use the ground position.
     */
    private val navPoint = Vector3(271f, 1521f, 400f)
    /**
     * Radius is measured in XY only, so height never matters; a body offset by (300, 200) is about
     * 360.6 away and counts as arrived.
     */
    private val navCilinderRadius = 400f

    override fun startTutorialStage() {
        showTutorialMessage(R.string.tutorial_chassis_control)
        world.addTrigger(this)
        world.addTickFunction(this)
        showChassisControlHint()
        // Runs before setupPlayerTank so the point is already on the ground when tracking starts.
        initNavPoint()
        setupPlayerTank()
    }

    private fun showChassisControlHint() {
        isChassisControlHintVisible = true
        entity.send(ShowChassisControlHint)
    }

    private fun hideChassisControlHint() {
        TutorialStatisticsSender.onStartMovingInMoveStep()
        isChassisControlHintVisible = false
        entity.send(HideChassisControlHint)
    }

    private fun initNavPoint() {
        val rayHit = RayHit()
        // Drop the nav point onto the ground below it
        world.collisionDetector.raycastStatic(this.navPoint, Vector3(0f, 0f, -1f), 10000f, 255, rayHit)
        // Lifts the point 10 units above the hit surface.
        rayHit.position.z += 10f
        this.navPoint.init(rayHit.position)
        entity.send(ShowPointOfInterestIndicator(200f, 100f, 800f, { it.init(rayHit.position) }))
    }

    private fun setupPlayerTank() {
        playerTank.send(HideHealthIndicator)
        playerTank.send(HideWeaponStatusIndicator)
        playerTank.send(HideSuppliesHudMessage)
        playerTank.send(HideUltimateButtonMessage)
        playerTank.send(HideShotButton)
        playerTank.send(DisablePointerCamera)
        playerTank.send(DisableWeaponMessage)
        playerTank.send(StartPointTracking({ it.init(navPoint) }))
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Runs every tick, but the condition is true only while the hint is visible, so the
        // statistics call inside hideChassisControlHint happens once.
        if (shouldHideChassisControlHint()) {
            hideChassisControlHint()
        }

    }

    private fun shouldHideChassisControlHint(): Boolean {
        return  when {
            // Only the forward and turn axes count; a value of 0 on both means no movement.
            isChassisControlHintVisible -> (world.input.getAxisValue(GameAxis.MOVE_FORWARD) != 0f || world.input.getAxisValue(GameAxis.TURN_RIGHT) != 0f)
            else -> false
        }
    }

    override fun checkTrigger(body: Body) {
        // Any body passed to the trigger can complete the stage, since no body is filtered out
        // here.
        if(hasReachedNavPoint(body)){
            complete()
        }
    }

    private fun hasReachedNavPoint(body: Body): Boolean {
        return body.state.position.distanceXY(navPoint) < navCilinderRadius
    }

    private fun complete(){
        TutorialStatisticsSender.onStepMoveTankToPoint()
        this.stageComplete = true
        // Unregistering stops further ticks and trigger checks, so complete() is not repeated by
        // later checks.
        world.removeTickFunction(this)
        world.removeTrigger(this)
        // Sent even if the tick already hid the hint, so the hint is gone when the point is
        // reached without the axes ever moving.
        entity.send(HideChassisControlHint)
        entity.send(HidePointOfInterestIndicator)
        playerTank.send(StopPointTracking)
    }

}
