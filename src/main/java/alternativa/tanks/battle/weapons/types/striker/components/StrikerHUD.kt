/*
 * Shows a lock-on HUD for a Striker weapon: a target mark sprite and a lock progress bar drawn
 * over the tank being locked. Messages on the entity set three flags, and each flag's change
 * handler registers or unregisters this tick function or adds or removes one of the two world
 * objects. StartLockingMessage stores the target id and turns everything on, and TargetLostMessage
 * hides only the progress bar. WeaponDisabledMessage and StopAimingMessage hide everything. While
 * registered, each tick moves the mark onto the target and, while the bar is shown, fills it from
 * the weapon status.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.engine3d.objects.Sprite3D
import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.modes.GameMode
import alternativa.tanks.battle.modes.getBaseGameMode
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.battle.weapons.messages.WeaponDisabledMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StartLockingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.StopAimingMessage
import alternativa.tanks.battle.weapons.types.striker.messages.TargetLostMessage
import alternativa.tanks.display.ProgressBar
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.changeNotifier

import tanks.client.android.ui.resource.EmbeddedResources
import tanks.material.paint.TextureResourcesRegistry
import tanks.material.paint.sprite.SpriteMaterial

class StrikerHUD : EntityComponent(), TickFunction {

    private lateinit var gameMode: GameMode

    private var targetId: Long = 0

    private lateinit var weaponStatus: WeaponStatus

    private val texturesRegistry = TextureResourcesRegistry()

    /**
     * createTargetMark reads texturesRegistry, so texturesRegistry must be declared above this
     * property to be initialised first.
     */
    private val targetMark = createTargetMark()

    private val progressBar = ProgressBar(80.0f, 14.0f, 0xff4444, 0).apply {
        onTop = true
    }

    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1

    /**
     * True registers tick with the world and false unregisters it, so per-frame work runs only
     * while the HUD is shown.
     */
    private var render by changeNotifier(false) {
        if (it) {
            world.addTickFunction(this)
        } else {
            world.removeTickFunction(this)
        }
    }

    private var showTargetMark by changeNotifier(false) {
        if (it) {
            world.addObject(targetMark)
        } else {
            world.removeObject(targetMark)
        }
    }

    private var showLockProgress by changeNotifier(false) {
        if (it) {
            world.addObject(progressBar)
        } else {
            world.removeObject(progressBar)
        }
    }

    override fun initComponent() {
        gameMode = world.getBaseGameMode()
        weaponStatus = entity.getComponent(WeaponStatus::class)
        entity.on(WeaponDisabledMessage::class) {
            hide()
        }
        entity.on(StartLockingMessage::class) {
            show(it.targetId)
        }
        entity.on(TargetLostMessage::class) {
            targetLost()
        }
        entity.on(StopAimingMessage::class) {
            hide()
        }
    }

    override fun destroyComponent() {
        // Releases the texture that createTargetMark took from the registry and drops the
        // materials held by both display objects.
        texturesRegistry.release(targetMarkBitmap)
        targetMark.material = null
        progressBar.material = null
    }

    private fun createTargetMark(): Sprite3D {
        val texture = texturesRegistry.get(targetMarkBitmap)
        val material = SpriteMaterial(texture)
        val sprite3D = Sprite3D(78.0f, 78.0f, material)
        sprite3D.perspectiveScale = false
        sprite3D.onTop = true
        return sprite3D
    }

    private fun show(targetId: Long) {
        this.targetId = targetId
        render = true
        showTargetMark = true
        showLockProgress = true
    }

    private fun hide() {
        render = false
        showTargetMark = false
        showLockProgress = false
    }

    /**
     * Keeps the mark and ticking active, so the mark still follows the stored target id after the
     * lock is lost.
     */
    private fun targetLost() {
        showLockProgress = false
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // If the tank is no longer on the field, the tick does nothing and the mark stays where it
        // was last placed.
        val tank = gameMode.tanksOnField.getTank(targetId) ?: return
        val interpolatedPosition = tank.getComponent(TankPhysicsComponent::class).interpolatedPosition
        targetMark.position.init(interpolatedPosition)
        if (showLockProgress) {
            // The bar fills as the weapon status falls: a status of 0.25 gives a bar that is 0.75
            // full.
            progressBar.progress = 1.0f - weaponStatus.weaponStatus
            position.init(interpolatedPosition)
            val forwardAxis = world.camera.forwardAxis
            // Moves the bar one unit against the camera's forward axis, toward the viewer, from
            // the tank's position.
            position.x += forwardAxis.x * -1.0f
            position.y += forwardAxis.y * -1.0f
            position.z += forwardAxis.z * -1.0f
            progressBar.setPosition(position)
        }
    }

    companion object {
        /**
         * Scratch vector shared by every instance; its value only matters within a single tick
         * call.
         */
        private val position = Vector3()
        private val targetMarkBitmap = EmbeddedResources.getBitmapProvider(projects.tanks.battlefield.R.raw.striker_target_mark)
    }

}
