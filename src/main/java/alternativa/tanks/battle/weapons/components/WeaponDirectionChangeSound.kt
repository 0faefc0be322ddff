/*
 * Plays a looping 3D sound while the weapon is turning. On each after-physics tick it checks
 * enabled and the rotation direction: turning either starts the sound once or moves the existing
 * one to the tank's interpolated position, and not turning stops it. init must supply audioData
 * before the first turning tick, and leaving battle unregisters the tick and stops the sound.
 */
package alternativa.tanks.battle.weapons.components

import alternativa.audio.sound.Sound3D
import alternativa.audio.sound.setPosition
import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.components.TankPhysicsComponent
import alternativa.tanks.battle.objects.tank.components.WeaponDirectionProvider
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent

class WeaponDirectionChangeSound : EntityComponent(), TickFunction {
    private lateinit var tankPhysicsComponent: TankPhysicsComponent
    private lateinit var weaponDirectionProvider: WeaponDirectionProvider

    /**
     * Null means nothing is playing; otherwise it holds the only live loop, so at most one sound
     * runs per component.
     */
    private var sound: Sound3D? = null
    private var soundVolume: Float = 0.0f
    /**
     * Setting this to false stops the sound on the next tick.
     */
    var enabled = true
    private lateinit var audioData: AudioData

    override val tickGroup = TickGroup.AFTER_PHYSICS_1

    /**
     * audioData is lateinit, so a turning tick before this call throws
     * UninitializedPropertyAccessException.
     */
    fun init(soundVolume: Float, audioData: AudioData) {
        this.soundVolume = soundVolume
        this.audioData = audioData
    }

    override fun initComponent() {
        tankPhysicsComponent = entity.getComponent(TankPhysicsComponent::class)
        weaponDirectionProvider = entity.getComponent(WeaponDirectionProvider::class)
        entity.on(AddToBattleMessage::class, 0, false) {
            world.addTickFunction(this)
        }
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            removeFromBattle()
        }
    }

    private fun removeFromBattle() {
        world.removeTickFunction(this)
        stopSound()
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // Any nonzero direction, for example -1 or 1, counts as turning; 0 stops the sound.
        if (enabled && weaponDirectionProvider.rotationDirection != 0) {
            startOrUpdateSound(tankPhysicsComponent.interpolatedPosition)
        } else {
            stopSound()
        }
    }

    private fun startOrUpdateSound(pos: Vector3) {
        // A local copy so the mutable property can be smart-cast to non-null.
        val soundVar = sound
        if (soundVar != null) {
            // Update position
            soundVar.setPosition(pos)
        } else {
            // Start the sound
            sound = world.audio.createSound3D(audioData).apply {
                volume = soundVolume
                setPosition(pos)
                play(isLooping = true)
            }
        }
    }

    private fun stopSound() {
        sound?.stop()
        // Clearing the reference makes the next turn create a new sound.
        sound = null
    }
}
