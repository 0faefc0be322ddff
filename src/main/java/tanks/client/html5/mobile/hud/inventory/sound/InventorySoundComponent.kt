/*
 * Plays the sounds tied to a tank's supplies by reacting to messages sent on its entity. When an
 * effect or this tank's ultimate activates, an on sound plays at the tank's position; for the
 * local tank only, a non-positional off sound or not-ready sound also plays. Off sounds are
 * deferred by 10 ms through the platform handler, each tagged with a per-supply token and recorded
 * in deactivationSoundTimers. An activation of the same supply inside that window cancels the
 * pending off sound, and removal from battle cancels every token. init must run before
 * initComponent, because the listeners read params.
 */
package tanks.client.html5.mobile.hud.inventory.sound

import alternativa.audio.sound.setPosition
import alternativa.handler.HandlerTask
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.ClientTankState.ACTIVE
import alternativa.tanks.battle.objects.tank.components.TankComponent
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.messages.EffectActivatedMessage
import alternativa.tanks.battle.objects.tank.messages.EffectStoppedMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.models.inventory.SupplyType.*
import alternativa.tanks.models.ultimate.InventoryCanNotBeActivatedMessage
import alternativa.tanks.models.ultimate.UltimateActivatedMessage
import alternativa.tanks.sfx.UltimateEffectComponent

import android.os.SystemClock

import platform.client.android.handler.PlatformHandler

class InventorySoundComponent: EntityComponent() {

    // Handler tokens used to cancel pending callbacks per supply type
    private object Tokens {
        /**
         * One token object per supply type, so handler callbacks for one supply can be cancelled
         * without touching those of the others.
         */
        private val itemTypeToToken: Map<SupplyType, ItemTypeToken> = mapOf(
                DOUBLE_ARMOR to ItemTypeToken(),
                DOUBLE_DAMAGE to ItemTypeToken(),
                FIRST_AID to ItemTypeToken(),
                GOLD_BOX to ItemTypeToken(),
                MINE to ItemTypeToken(),
                NITRO to ItemTypeToken(),
                ULTIMATE to ItemTypeToken()
        )

        /**
         * getValue throws NoSuchElementException for any supply type that is not in the map above.
         */
        fun getToken(supplyType: SupplyType): Any = itemTypeToToken.getValue(supplyType)

        /**
         * Gathers the per-supply tokens plus playReadySoundToken, so a single pass can cancel
         * every callback this component may have posted.
         */
        fun getAllTokens(): Collection<ItemTypeToken> = ArrayList<ItemTypeToken>().apply { itemTypeToToken.values.toCollection(this); add(playReadySoundToken) }

        class ItemTypeToken

        val playReadySoundToken = ItemTypeToken()
    }

    private lateinit var params: Params

    fun init(params: Params) {
        this.params = params
    }

    private var readySoundIsGoingToPlay = false

    /**
     * Supply types whose off sound is scheduled but not yet played; membership blocks a second
     * scheduling and lets the callback check it was not cancelled.
     */
    private val deactivationSoundTimers = hashSetOf<SupplyType>()

    override fun initComponent() {
        tankPhysicsComponent = entity.getComponent(TankPhysicsComponent::class)
        this.tankComponent = entity.getComponent(TankComponent::class)

        entity.on(EffectActivatedMessage::class, 0, false) { playActivatedSound(it.supplyType) }
        entity.on(UltimateActivatedMessage::class, 0, false) { playUltimateActivatedSound(it.initiatorId) }

        // Cancels all pending callbacks and forgets scheduled off sounds, so nothing plays after
        // the tank leaves the battle.
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            Tokens.getAllTokens().forEach(params.handler::removeCallbacksAndMessages)
            deactivationSoundTimers.clear()
            readySoundIsGoingToPlay = false
        }

        // Off sounds and not-ready sounds are wired only for the local tank.
        if (params.isLocal) {
            entity.on(EffectStoppedMessage::class, 0, false) { playDeactivationSound(it.supplyType) }
            entity.on(InventoryCanNotBeActivatedMessage::class, 0, false) { playNotReadySound() }
        }
    }

    private fun playActivatedSound(supplyType: SupplyType) {
        // Example: DOUBLE_DAMAGE stops and its off sound is set for 10 ms later; if DOUBLE_DAMAGE
        // activates again before then, the callback is removed and only the on sound plays.
        if (supplyType in deactivationSoundTimers) {
            removeDeactivationTimer(supplyType)
        }

        play3dSound(getActivationSound(supplyType))
    }

    private fun removeDeactivationTimer(supplyType: SupplyType) {
        params.handler.removeCallbacksAndMessages(Tokens.getToken(supplyType))
        deactivationSoundTimers.remove(supplyType)
    }

    private fun playUltimateActivatedSound(initiatorId: Long) {
        // The message carries the initiator's id; ultimates started by other tanks play no sound
        // here.
        if (initiatorId == this.tankComponent.id) {
            playActivatedSound(ULTIMATE)
        }
    }

    private fun getActivationSound(supplyType: SupplyType): AudioData? {
        return when (supplyType) {
            FIRST_AID -> params.healingSound
            DOUBLE_ARMOR -> params.daOnSound
            DOUBLE_DAMAGE -> params.ddOnSound
            NITRO -> params.nitroOnSound
            // Null when the entity has no UltimateEffectComponent, which leaves the activation
            // silent.
            ULTIMATE -> getActivationUltimateSound()
            else -> null
        }
    }

    private fun getActivationUltimateSound(): AudioData? {
        return entity.getComponentOrNull(UltimateEffectComponent::class)?.activationSound
    }

    /**
     * Null audio, as for GOLD_BOX or MINE, plays nothing; the sound is placed at the tank's
     * interpolated position at the moment of the call.
     */
    private fun play3dSound(audioData: AudioData?) {
        if (audioData != null) {
            val position = tankPhysicsComponent.interpolatedPosition
            val sound = world.audio.createSound3D(audioData)
            sound.setPosition(position)
            sound.play()
        }
    }

    private fun playDeactivationSound(supplyType: SupplyType) {
        // A stop for a supply that already has a pending off sound is ignored, so duplicate stops
        // yield a single off sound.
        if (params.isLocal && this.tankComponent.state == ACTIVE && supplyType !in deactivationSoundTimers) {
            params.handler.postAtTime(
                    HandlerTask { doPlayDeactivationSound(supplyType) }, Tokens.getToken(supplyType), SystemClock.uptimeMillis() + 10
            )
            deactivationSoundTimers.add(supplyType)
        }
    }

    private fun doPlayDeactivationSound(supplyType: SupplyType) {
        // Acts only while the supply is still marked pending; removeDeactivationTimer clears the
        // mark before the sound plays.
        if (supplyType in deactivationSoundTimers) {
            removeDeactivationTimer(supplyType)
            playSound(getDeactivationSound(supplyType))
        }
    }

    /**
     * Only these three supplies have an off sound; all others return null and stay silent.
     */
    private fun getDeactivationSound(supplyType: SupplyType): AudioData? {
        return when (supplyType) {
            DOUBLE_ARMOR -> params.daOffSound
            DOUBLE_DAMAGE -> params.ddOffSound
            NITRO -> params.nitroOffSound
            else -> null
        }
    }

    /**
     * Unlike play3dSound, this sound is not positioned at the tank.
     */
    private fun playSound(audioData: AudioData?) {
        if (audioData != null) {
            world.audio.createSound(audioData).play()
        }
    }

    private fun playNotReadySound() {
        playSound(params.notReadySound)
    }

    private lateinit var tankPhysicsComponent: TankPhysicsComponent

    private lateinit var tankComponent: TankComponent

    class Params(
        val healingSound: AudioData,
        val daOnSound: AudioData,
        val ddOnSound: AudioData,
        val nitroOnSound: AudioData,
        val daOffSound: AudioData,
        val ddOffSound: AudioData,
        val nitroOffSound: AudioData,
        val readySound: AudioData,
        val notReadySound: AudioData,
        val isLocal: Boolean,
        val handler: PlatformHandler
    )
}
