package alternativa.tanks.battle.weapons.components

import alternativa.tanks.battle.objects.tank.messages.CreateDustMessage
import alternativa.tanks.battle.weapons.messages.ShotMessage
import alternativa.tanks.entity.EntityComponent

/**
 * Component responsible for creating dust effect when a shot is produced.
 */
class ShotDustEffectComponent : EntityComponent() {
    /**
     * Stays 0 until init is called.
     */
    private var strength: Int = 0

    /**
     * Initializes effect's settings.
     *
     * @param strength effect's strength
     */
    fun init(strength: Int) {
        this.strength = strength
    }

    override fun initComponent() {
        entity.on(ShotMessage::class) {
            // Every shot on this entity sends one dust request with the configured strength.
            entity.send(CreateDustMessage.get(strength))
        }
    }
}
