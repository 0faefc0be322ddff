/*
 * Models a team battle flag whose skin, marker, tick function, physics controller and physics
 * interpolator are registered with the world on construction and removed again by dispose.
 * Position lives in three statuses: each physics step, runBeforePhysicsUpdate moves newStatus into
 * oldStatus and advances flyingData while the flag falls; interpolatePhysicsState blends them into
 * interpolatedStatus, which tick hands to the subclass's renderImpl. Carrier changes, drops,
 * returns and exile mostly go through setState, which also recomputes skin alpha and calls the
 * stateChanged hook.
 */
package alternativa.tanks.models.battle.flag

import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.lights.OmniLight
import alternativa.math.Quaternion
import alternativa.math.Vector3
import alternativa.physics.Body
import alternativa.physics.ShapeContact
import alternativa.physics.collision.CollisionShape
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.World
import alternativa.tanks.battle.PhysicsController
import alternativa.tanks.battle.PhysicsInterpolator
import alternativa.tanks.battle.hidablegraphicobjects.HidableGraphicObject
import alternativa.tanks.models.teamlight.ModeLight
import projects.tanks.multiplatform.battleservice.model.battle.team.BattleTeam

abstract class CommonFlag(
  val id: Int,
  val teamType: BattleTeam,
  private val world: World,
  private val modeLight: ModeLight,
  skinProvider: () -> Object3DContainer,
  collisionShapeProvider: () -> CollisionShape,
  private val skinHeight: Float = DEFAULT_SKIN_HEIGHT,
  val mountPointZOffset: Float = DEFAULT_MOUNT_POINT_Z_OFFSET
) : HidableGraphicObject, TickFunction, PhysicsController, PhysicsInterpolator {

  /**
   * Null whenever no one carries the flag; only the two carrier setters assign it, and every drop,
   * return or exile clears it.
   */
  var carrierId: Long? = null
    private set

  var isLocalCarrier: Boolean = false
  /**
   * stopFalling writes this directly, so that transition skips the stateChanged hook and the alpha
   * refresh done by setState.
   */
  internal var state: FlagState = FlagState.AT_BASE

  /**
   * Skin alpha is this times flagAlpha, e.g. 0.2 floor times 0.5 for a locally carried flag gives
   * 0.1.
   */
  private var alphaMultiplier: Float = 1.0f
  private var flagAlpha: Float = 1.0f


  var flagMarker = FlagMarker()
  var flyingData = FlagFlyingData()

  /**
   * Previous physics step; with newStatus it forms the pair that interpolatePhysicsState blends
   * while the flag is flying.
   */
  private val oldStatus = FlagStatus()
  val newStatus = FlagStatus()
  /**
   * The status actually rendered, passed to renderImpl on each tick.
   */
  private val interpolatedStatus = FlagStatus()

  override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_2


  internal var skin = skinProvider()
  var collisionPrimitive = collisionShapeProvider()


  /**
   * Everything registered here must be undone by dispose, which removes the same five items.
   */
  init {
    world.addObject(skin)
    world.addObject(flagMarker)
    world.addTickFunction(this)
    world.addPhysicsController(this)
    world.addPhysicsInterpolator(this)
  }

  private fun createLight(): OmniLight {
    val teamLightColor = modeLight.getLightForTeam(teamType)
    return OmniLight(teamLightColor.color, modeLight.attenuationBegin, modeLight.attenuationEnd)
      .apply {
        intensity = teamLightColor.intensity
      }
  }

  fun show() {
    skin.visible = true
  }

  fun hide() {
    skin.visible = false
  }

  override fun setAlphaMultiplier(value: Float) {
    // The floor keeps a hidden flag faintly visible instead of fully transparent.
    alphaMultiplier = value.coerceAtLeast(0.2f)
    updateSkinAlpha()
  }

  private fun updateSkinAlpha() {
    skin.alpha = alphaMultiplier * flagAlpha
  }

  /**
   * Fills the caller's vector in place, while getPosition allocates a new one.
   */
  override fun readPosition(result: Vector3) {
    result.init(newStatus.position)
  }

  fun getPosition(): Vector3 {
    return Vector3(newStatus.position.x, newStatus.position.y, newStatus.position.z)
  }

  /**
   * Carried or exiled flags are never pickable; otherwise each body shape is tested for contact
   * with the flag's shape, and the first touching shape with a clear static line of sight wins.
   */
  fun canPickup(body: Body): Boolean {

    val collisionDetector = world.collisionDetector

    if ((state == FlagState.CARRIED || state == FlagState.EXILED)) {
      return false
    }

    val bodyShapes = body.collisionShapes
    for (i in bodyShapes.indices) {
      val shape = bodyShapes[i]
      // The contact list lives in the companion object and is shared by all flags, so it is
      // disposed and cleared before the next shape is tested.
      collisionDetector.getContacts(shape, collisionPrimitive, contacts)
      if (contacts.size > 0) {
        val shapeCollision = contacts.first()
        rayOrigin.init(shapeCollision.position)
        contacts.forEach {
          it.dispose()
        }
        contacts.clear()

        // Pickup is allowed if either the contact point or the shape centre has a clear line to the flag
        rayDirection.x = collisionPrimitive.transform.m03 - rayOrigin.x
        rayDirection.y = collisionPrimitive.transform.m13 - rayOrigin.y
        rayDirection.z = collisionPrimitive.transform.m23 - rayOrigin.z
        if (!collisionDetector.hasStaticHit(rayOrigin, rayDirection, 1.0f, 16)) {
          return true
        }
        // Second chance: cast from the shape's own centre instead of the contact point.
        rayOrigin.x = shape.transform.m03
        rayOrigin.y = shape.transform.m13
        rayOrigin.z = shape.transform.m23
        rayDirection.x = collisionPrimitive.transform.m03 - rayOrigin.x
        rayDirection.y = collisionPrimitive.transform.m13 - rayOrigin.y
        // Aims one unit above the bottom of the flag's bounding box rather than at its centre
        // height.
        rayDirection.z = collisionPrimitive.aabb.min[2] - rayOrigin.z + 1
        if (!collisionDetector.hasStaticHit(rayOrigin, rayDirection, 1.0f, 16)) {
          return true
        }
      }
    }
    return false
  }

  /**
   * Writing all three statuses at once stops interpolation from blending from the old spot after a
   * teleport.
   */
  fun setPositionAndRotation(position: Vector3, rotation: Quaternion = DEFAULT_ROTATION) {
    oldStatus.apply(position, rotation)
    newStatus.apply(position, rotation)
    interpolatedStatus.apply(position, rotation)
  }

  fun setPosition(position: Vector3) {
    oldStatus.applyPos(position)
    newStatus.applyPos(position)
    interpolatedStatus.applyPos(position)
  }

  open fun moveObjects(pos: Vector3) {
    skin.x = pos.x
    skin.y = pos.y
    skin.z = pos.z
    collisionPrimitive.transform.m03 = pos.x
    collisionPrimitive.transform.m13 = pos.y
    // The collision shape is centred half the skin height above the base point, e.g. 200 up for
    // the default 400.
    collisionPrimitive.transform.m23 = pos.z + skinHeight * 0.5f
    collisionPrimitive.calculateAABB()
    flagMarker.x = pos.x
    flagMarker.y = pos.y
    flagMarker.z = pos.z
  }

  fun setLocalCarrier(carrierId: Long) {
    this.carrierId = carrierId
    isLocalCarrier = true
    // Passing true makes setState use half alpha for the local carrier's own flag.
    setState(FlagState.CARRIED, true)
    show()
  }

  fun setRemoteCarrier(carrierId: Long) {
    this.carrierId = carrierId
    isLocalCarrier = false
    setState(FlagState.CARRIED)
  }

  fun returnToBase() {
    carrierId = null
    // A flag without a usable base position is exiled rather than placed.
    if (basePosition == NO_POSITION) {
      exile()
    } else {
      setState(FlagState.AT_BASE)
      setPositionAndRotation(basePosition)
      flyingData.cancelFall()
      show()
    }
  }

  fun dropAt(position: Vector3) {
    setPositionAndRotation(position)
    carrierId = null
    setState(FlagState.DROPPED)
    flyingData.cancelFall()
    show()
  }

  fun dropFlying(fallingData: FlagFlyingData, state: FlagState = FlagState.DROPPED) {
    setPositionAndRotation(fallingData.currentPosition, DEFAULT_ROTATION)
    carrierId = null
    setState(state)

    flyingData.applyCopyOf(fallingData)
    // Runs after flyingData is filled so subclasses see the new fall.
    initFalling()

    show()
  }

  fun exile() {
    carrierId = null
    setState(FlagState.EXILED)
    setPositionAndRotation(NO_POSITION)
    flyingData.cancelFall()
    hide()
  }

  private fun setState(state: FlagState, local: Boolean = false) {
    this.state = state
    // Only the local-carrier case dims the flag; every other state restores full opacity.
    flagAlpha = if (local) 0.5f else 1.0f
    stateChanged(state, local)
    updateSkinAlpha()
  }

  abstract val basePosition: Vector3

  open fun stateChanged(state: FlagState, local: Boolean = false) {
  }

  open fun initFalling() {

  }

  abstract fun renderImpl(time: Int, deltaMillis: Int, status: FlagStatus)

  fun dispose() {
    world.removeObject(skin)
    world.removeObject(flagMarker)
    world.removeTickFunction(this)
    world.removePhysicsController(this)
    world.removePhysicsInterpolator(this)
  }

  override fun runBeforePhysicsUpdate(dt: Float) {
    // Must come first so the interpolation spans the previous and the new step.
    oldStatus.copy(newStatus)
    if (flyingData.isFlying) {
      flyingData.update(dt)
      newStatus.apply(flyingData.currentPosition, flyingData.currentOrientation)
      // A fall that ended on its own (not killed) settles the flag as dropped.
      if (!flyingData.isFlying && !flyingData.isKilled) {
        stopFalling()
      }
    }
    physicsUpdated()
  }

  open fun physicsUpdated() {}

  override fun interpolatePhysicsState(interpolationCoeff: Float) {
    // Outside a fall the rendered status snaps to the newest step instead of blending.
    if (flyingData.isFlying) {
      interpolatedStatus.interpolate(oldStatus, newStatus, interpolationCoeff)
    } else {
      interpolatedStatus.copy(newStatus)
    }
  }

  open fun stopFalling() {
    flyingData.isFlying = false
    state = FlagState.DROPPED
  }

  override fun tick(time: Int, deltaMillis: Int) {
    renderImpl(time, deltaMillis, interpolatedStatus)
    flagMarker.tick()
  }

  companion object {

    private const val DEFAULT_MOUNT_POINT_Z_OFFSET = -50.0f

    private const val DEFAULT_SKIN_HEIGHT = 400.0f

    /**
     * NaN sentinel used for flags without a position, such as exiled ones.
     */
    internal val NO_POSITION = Vector3(Float.NaN, Float.NaN, Float.NaN)


    /**
     * Scratch objects shared by every flag, reused across canPickup calls to avoid allocation.
     */
    private val contacts = ArrayList<ShapeContact>()
    private val rayOrigin = Vector3()
    private val rayDirection = Vector3()

    val DEFAULT_ROTATION = Quaternion()
  }
}
