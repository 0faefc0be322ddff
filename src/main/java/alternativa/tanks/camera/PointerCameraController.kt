/*
 * Lets pointer drags steer the follow camera and hands control back to turret following once the
 * pointer is released. Pointer events set per-event deltas and an active flag. Activation needs an
 * active pointer and a clear lock mask, and it makes this component the view target and registers
 * its tick. Each tick applies yaw and height from the deltas, advances the controller, then tests
 * whether to end the mode. Paired entity messages set and clear lock bits, and any lock or local
 * turret control ends the mode at once.
 */
package alternativa.tanks.camera

import alternativa.math.Vector3
import alternativa.math.clampAngle
import alternativa.math.clampAngleDelta
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.LocalTurretControlEvent
import alternativa.tanks.battle.objects.tank.components.TurretComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.scene3d.CameraParams
import alternativa.tanks.battle.scene3d.ViewTarget
import alternativa.tanks.entity.EntityMessage
import alternativa.tanks.entity.PossessedMessage
import alternativa.tanks.entity.UnpossessedMessage
import alternativa.tanks.input.GamePointer
import alternativa.tanks.input.GamePointerEvent
import alternativa.tanks.utils.LockMask
import alternativa.utils.changeNotifier
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings
import tanks.client.html5.lobby.redux.settings.ControlsSettings
import kotlin.math.abs

/**
 * Compared with the gap between two world.gameTime readings, counted from the pointer's release.
 */
private const val CAMERA_FOLLOW_TURRET_DELAY = 1000
/**
 * π/1800 radians, that is 0.1 degree of tolerance between camera yaw and turret direction.
 */
private const val DIRECTION_EPSILON = (Math.PI / 1800).toFloat()
/**
 * Each reason owns a separate bit (1, 2, 4, 8), so one reason clearing leaves the others in force.
 */
private const val LOCK_NOT_IN_BATTLE = 1
private const val LOCK_NOT_POSSESSED = 1 shl 1
private const val LOCK_CUSTOM_CAMERA = 1 shl 2
private const val LOCK_DISABLED = 1 shl 3

class PointerCameraController : FollowCameraComponent(), ViewTarget, TickFunction {
  override val tickGroup = TickGroup.AFTER_PHYSICS_2
  var disableFreeCamera: Boolean = false

  private var turret: TurretComponent? = null
  private lateinit var xCoordinateConverter: CoordinateToYawAngleConverter
  private lateinit var internalControlSettings: InternalControlSettings
  /**
   * Queried on every deactivation check, so the answer can change while the mode runs.
   */
  private lateinit var isFreeCamera: () -> Boolean

  /** Indicates whether the camera mode is activated */
  private var isModeActive = false
  /**
   * Assignments go through the delegate to onPointerStateChange, which starts or times the mode.
   */
  private var isPointerActive by changeNotifier(false, ::onPointerStateChange)
  /**
   * onLockChange is told whether any lock bit remains set after each lock or unlock.
   */
  private val locks = LockMask(3, ::onLockChange)
  private var pointerDeactivationTime = 0
  private var pointerDeltaX = 0f
  private var pointerDeltaY = 0f
  private var lastPointerX = 0f
  private var lastPointerY = 0f
  /**
   * Becomes -1 when mouseYInverse is set, flipping the sign of height changes.
   */
  private var verticalAxisScale = 1f

  /**
   * Must run before the first tick, because applyInput reads the lateinit converter and settings;
   * each call with mouseYInverse flips the scale again.
   */
  fun init(
          controlsSettings: ControlsSettings,
          internalControlSettings: InternalControlSettings,
          isFreeCamera: () -> Boolean) {
    this.isFreeCamera = isFreeCamera
    this.internalControlSettings = internalControlSettings
    if (controlsSettings.mouseYInverse) {
      verticalAxisScale = -verticalAxisScale
    }
    this.xCoordinateConverter = CoordinateToYawAngleConverter(
            controlsSettings.cameraHorizontalSensitivity,
            internalControlSettings.camera.xSensitivity,
            internalControlSettings.camera.segments)
  }

  override fun doInitComponent() {
    turret = entity.getComponentOrNull(TurretComponent::class)

    // In each pair, the first message type sets the bit and the second clears it.
    registerLockMessages<RemoveFromBattleMessage, AddToBattleMessage>(LOCK_NOT_IN_BATTLE)
    registerLockMessages<UnpossessedMessage, PossessedMessage>(LOCK_NOT_POSSESSED)
    registerLockMessages<CustomCameraEnabled, CustomCameraDisabled>(LOCK_CUSTOM_CAMERA)
    registerLockMessages<DisablePointerCamera, EnablePointerCamera>(LOCK_DISABLED)

    // Ends the mode directly rather than through a lock, so the next pointer press can start it
    // again.
    entity.on(LocalTurretControlEvent::class, 0, false) { deactivate() }
    entity.input.addPointerBinding(GamePointer.CAMERA, ::handlePointerEvent)
  }

  private inline fun <reified L : EntityMessage, reified U : EntityMessage>
          registerLockMessages(lockMask: Int) {
    entity.on(L::class, 0, false) { locks.lock(lockMask) }
    entity.on(U::class, 0, false) { locks.unlock(lockMask) }
  }

  private fun onPointerStateChange(isActive: Boolean) {
    if (isActive) {
      // handlePointerEvent stores the delta before it sets isPointerActive, so this discards the
      // jump that accumulated while the pointer was idle.
      initInput()
      tryActivate()
    } else {
      // Marks the release time that isTimeToDeactivate measures from.
      pointerDeactivationTime = world.gameTime
    }
  }

  private fun onLockChange(isLocked: Boolean) {
    if (isLocked) {
      deactivate()
    } else {
      tryActivate()
    }
  }

  private fun handlePointerEvent(e: GamePointerEvent) {
    // Deltas are taken against the previous event, whether or not it was active: last x 100 and
    // new x 112 give 12.
    pointerDeltaX = e.x - lastPointerX
    pointerDeltaY = e.y - lastPointerY
    lastPointerX = e.x
    lastPointerY = e.y
    isPointerActive = e.isActive
  }

  private fun initInput() {
    pointerDeltaX = 0f
    pointerDeltaY = 0f
  }

  private fun tryActivate() {
    // All three conditions must hold; the isModeActive check keeps repeated calls from resending
    // the message or adding the tick twice.
    if (!isModeActive && isPointerActive && locks.isNotLocked) {
      isModeActive = true
      entity.send(PointerCameraEnabled)
      // Seeds the controller's yaw from the current camera rotation, so taking over does not snap
      // the view.
      controller.getCameraRotation(cameraRotation)
      controller.initYaw(cameraRotation.z)
      world.cameraManager.setViewTarget(this)
      world.addTickFunction(this)
    }
  }

  private fun deactivate() {
    if (isModeActive) {
      isModeActive = false
      world.removeTickFunction(this)
      entity.send(PointerCameraDisabled)
    }
  }

  /**
   * Order matters: input first, then the pivot update, then the controller step in seconds (16 ms
   * gives 0.016), and only then the exit check.
   */
  override fun tick(time: Int, deltaMillis: Int) {
    applyInput()
    updatePivotPositionInController()
    controller.update(deltaMillis * 0.001f)
    if (shouldDeactivate()) {
      deactivate()
    }
  }

  private fun shouldDeactivate(): Boolean {
    // Example: pointer released, free camera off, delay not yet reached, but camera within 0.1
    // degree of the turret, so the mode ends early.
    return !isPointerActive
            && !isFreeCameraEnabled()
            && (isTimeToDeactivate() || cameraDirectionEqualsTurretDirection())
  }

  /**
   * disableFreeCamera overrides the supplier, letting the timeout apply even in free-camera mode.
   */
  private fun isFreeCameraEnabled(): Boolean = isFreeCamera.invoke() && !disableFreeCamera

  private fun isTimeToDeactivate(): Boolean {
    return world.gameTime - pointerDeactivationTime > CAMERA_FOLLOW_TURRET_DELAY
  }

  private fun applyInput() {
    if (isPointerActive) {
      // Horizontal delta becomes a yaw through the sensitivity and segment converter; it is
      // applied negated.
      val cameraYawDelta = xCoordinateConverter.calcYaw(pointerDeltaX)
      controller.addYaw(-cameraYawDelta)
      // Height changes only when the vertical movement clearly dominates the horizontal one
      if (abs(pointerDeltaY) > abs(pointerDeltaX * 3)) {
        // Example: dx 2 and dy 7 gives 7 > 6, so the path moves by scale × 7 × ySensitivity; dx 3
        // and dy 7 leaves it unchanged.
        controller.pathPosition += verticalAxisScale * pointerDeltaY * internalControlSettings.camera.ySensitivity
      }
    }
  }

  private fun cameraDirectionEqualsTurretDirection(): Boolean {
    return abs(cameraAndTurretDirectionDelta) <= DIRECTION_EPSILON
  }

  private val cameraAndTurretDirectionDelta: Float
    get() {
      // Without a turret the target direction is 0, so the mode can end only when the camera yaw
      // is near zero or the delay passes.
      val turretDirection = turret?.getGlobalDirection() ?: 0f
      controller.getCameraRotation(cameraRotation)
      return clampAngleDelta(turretDirection, cameraRotation.z.clampAngle())
    }

  override fun getCameraParams(params: CameraParams) {
    controller.getCameraPosition(params.position)
    controller.getCameraRotation(params.rotation)
  }

  companion object {
    /**
     * Scratch vector shared by every instance; it only holds a rotation between a read and its
     * immediate use.
     */
    private val cameraRotation = Vector3()
  }
}
