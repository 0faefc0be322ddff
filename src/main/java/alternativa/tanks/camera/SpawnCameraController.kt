/*
 * Aims the camera at a tank's spawn point when a PrepareToSpawnMessage arrives for a possessed
 * entity. It resets the follow camera behind the computed turret mount and copies the resulting
 * pose. The first spawn message makes this component the view target, which serves that stored
 * pose. Later spawns send the pose and the respawn duration to the entity tagged FlyCamera.
 */
package alternativa.tanks.camera

import alternativa.math.Vector3
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.HullComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.scene3d.CameraParams
import alternativa.tanks.battle.scene3d.ViewTarget
import alternativa.tanks.camera.flycamera.ActivateFlyCamera
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.tank.spawn.PrepareToSpawnMessage
import kotlin.math.cos
import kotlin.math.sin

class SpawnCameraController : EntityComponent (), ViewTarget {
  private lateinit var followCameraController: FollowCameraController
  private lateinit var tankPhysics: TankPhysicsComponent
  private lateinit var hull: HullComponent

  private val position = Vector3()
  private val rotation = Vector3()
  private var spawnCounter = 0
  private var respawnDurationMs: Int = 0

  override fun initComponent() {
    followCameraController = entity.getComponent(FollowCameraController::class)
    tankPhysics = entity.getComponent(TankPhysicsComponent::class)
    hull = entity.getComponent(HullComponent::class)
    // Runs 500 less than the mode's respawn time; for example, 3000 gives 2500.
    respawnDurationMs = world.getBaseGameMode().respawnDurationMs - 500
    entity.on(PrepareToSpawnMessage::class, 0, false, ::prepareToSpawn)
  }

  private fun prepareToSpawn(m: PrepareToSpawnMessage) {
    val spawnPosition = m.spawnPosition
    val spawnDirection = m.spawnDirection
    // Counts every spawn message, possessed or not, so id 1 marks the very first message.
    spawnCounter++
    val id = spawnCounter
    if (entity.isPossessed) {
      calculateWorldTurretMountPoint(spawnPosition, spawnDirection, turretMountPoint)
      followCameraController.reset(turretMountPoint, spawnDirection)
      followCameraController.getCameraPosition(position)
      followCameraController.getCameraRotation(rotation)
      if (id == 1) {
        world.cameraManager.setViewTarget(this)
      } else {
        // If no entity carries the tag, nothing is sent and the view target stays unchanged.
        world.findEntityByTag("FlyCamera")
                ?.send(ActivateFlyCamera(position, rotation, respawnDurationMs))
      }
    }
  }

  /**
   * Rotates only the mount's local Y offset by spawnDirection and lifts it 50 above the mount
   * height. Direction 0 adds mount.y to y; direction π/2 subtracts mount.y from x.
   */
  private fun calculateWorldTurretMountPoint(spawnPosition: Vector3, spawnDirection: Float, result: Vector3) {
    result.init(spawnPosition)
    val localTurretMountPoint = hull.turretMountPoint
    result.x -= localTurretMountPoint.y * sin(spawnDirection)
    result.y += localTurretMountPoint.y * cos(spawnDirection)
    result.z += localTurretMountPoint.z + 50f
  }

  override fun getCameraParams(params: CameraParams) {
    // Returns the last captured pose, which is all zeros before any possessed spawn.
    params.setFrom(position, rotation)
  }

  companion object {
    /**
     * Shared scratch output for calculateWorldTurretMountPoint, consumed right away by reset.
     */
    private val turretMountPoint = Vector3()
  }
}
