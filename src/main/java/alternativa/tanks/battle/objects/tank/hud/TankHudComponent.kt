/*
 * Owns a root container for a tank's HUD elements and keeps it in the world only while no lock bit
 * is set. The component starts locked as not-in-battle. AddToBattleMessage clears that lock,
 * HideTankHud sets the hidden lock, and destroying the component sets the not-in-battle lock
 * again.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.utils.LockMask

class TankHudComponent : EntityComponent() {
    /**
     * Must be set through init before it is read; reading a lateinit property before that throws.
     */
    lateinit var textures: TankHudTextures
        private set

    private val root = Object3DContainer()

    /**
     * The callback's flag chooses the action: true removes root from the world, false adds it.
     */
    private val locks = LockMask(LOCK_NOT_IN_BATTLE) { removed ->
        if (removed) {
            world.removeObject(root)
        } else {
            world.addObject(root)
        }
    }

    fun init(textures: TankHudTextures) {
        this.textures = textures
    }

    override fun initComponent() {
        with(entity) {
            on<AddToBattleMessage> { locks.unlock(LOCK_NOT_IN_BATTLE) }
            on<HideTankHud> { locks.lock(LOCK_HIDDEN) }
        }
    }

    override fun destroyComponent() {
        locks.lock(LOCK_NOT_IN_BATTLE)
    }

    fun add(element: Object3D) {
        root.addChild(element)
    }

    fun remove(element: Object3D) {
        root.removeChild(element)
    }

    companion object {
        private const val LOCK_NOT_IN_BATTLE = 1
        private const val LOCK_HIDDEN = 2
    }
}
