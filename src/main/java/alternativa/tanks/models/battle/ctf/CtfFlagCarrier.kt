/*
 * Makes a carried flag follow its tank's turret. The component listens on its entity for attach,
 * detach and battle add/remove messages, stores the current flag, and keeps per-frame ticking on
 * only while a flag is held. Each tick runs after physics: it reads the turret's global flag mount
 * point, raises it by the flag's own z offset and moves the flag there.
 */
package alternativa.tanks.models.battle.ctf

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.objects.tank.tankskin.CommonTurretSkinComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.battle.flag.CommonFlag
import alternativa.utils.changeNotifier

class CtfFlagCarrier : EntityComponent(), TickFunction {
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS_1
    private var turretSkin: CommonTurretSkinComponent? = null
    private var flag: CommonFlag? = null
    /**
     * Setting this adds or removes the tick function, so tick runs only while a flag is held.
     */
    private var renderingEnabled by changeNotifier(false) { if (it) world.addTickFunction(this) else world.removeTickFunction(this) }

    val hasFlag
        get() = flag != null

    override fun initComponent() {
        turretSkin = entity.getComponentOrNull(CommonTurretSkinComponent::class)

        entity.on(AddToBattleMessage::class, 0, false) {
            updateRendering()
        }
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            detachFlag()
        }
        entity.on(AttachFlagMessage::class, 0, false, ::attachFlag)
        entity.on(DetachFlagMessage::class, 0, false) {
            detachFlag()
        }
    }

    override fun destroyComponent() {
        detachFlag()
    }

    private fun updateRendering() {
        renderingEnabled = flag != null
    }

    private fun attachFlag(m: AttachFlagMessage) {
        flag = m.flag
        updateRendering()
    }

    private fun detachFlag() {
        flag = null
        updateRendering()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // If the entity has no turret skin component, the flag is never moved.
        val turretSkin = turretSkin ?: return
        val flag = flag ?: return
        turretSkin.readGlobalFlagMountPoint(flagPosition)
        flagPosition.z += flag.mountPointZOffset
        flag.setPosition(flagPosition)
    }
    companion object {
        /**
         * One scratch vector shared by all carriers; tick refills it before each use, so nothing
         * carries over between calls.
         */
        private val flagPosition = Vector3()
    }
}
