/*
 * Plays a looping 3D sound that follows a shell. MobileSound3DEffect asks positionProvider for a
 * position, which is copied from RaycastShell's interpolated position. init must supply the audio
 * before AddToBattleMessage, which creates and starts a new Sound3D each time.
 * RemoveFromBattleMessage kills the effect, and destroyComponent destroys it.
 */
package alternativa.tanks.battle.weapons.types.striker.components

import alternativa.math.Vector3
import alternativa.resources.audio.AudioData
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.weapons.raycastshell.RaycastShell
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.sfx.MobileSound3DEffect

class StrikerRocketSound : EntityComponent() {

    private lateinit var raycastShell: RaycastShell
    /**
     * Built at construction, but its provider reads raycastShell, so it must not ask for a
     * position before initComponent has run.
     */
    private val soundEffect: MobileSound3DEffect = MobileSound3DEffect(::positionProvider)
    private lateinit var audioData: AudioData

    fun init(audioData: AudioData) {
        this.audioData = audioData
    }

    private fun positionProvider(position: Vector3) {
        position.init(raycastShell.interpolatedPosition)
    }

    override fun initComponent() {
        raycastShell = entity.getComponent(RaycastShell::class)

        entity.on(AddToBattleMessage::class, handler = ::addToBattle)

        entity.on(RemoveFromBattleMessage::class) {
            soundEffect.kill()
        }
    }

    private fun addToBattle(m: AddToBattleMessage) {
        val sound3D = world.audio.createSound3D(audioData)
        soundEffect.activate(sound3D, world)
        sound3D.play(isLooping = true)
    }

    override fun destroyComponent() {
        soundEffect.destroy()
    }
}
