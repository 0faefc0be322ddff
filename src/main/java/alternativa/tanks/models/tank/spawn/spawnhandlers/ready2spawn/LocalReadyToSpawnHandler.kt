/*
 * Holds back the ready-to-spawn callback while a pause is active. Messages on the entity drive two
 * flags: a ReadyToSpawnMessage either runs the callback at once or, during a pause, marks it as
 * scheduled. Ending the pause runs a scheduled callback, and AddToBattleMessage drops one. init
 * must be called before the first ReadyToSpawnMessage is handled, because the callback is
 * lateinit.
 */
package alternativa.tanks.models.tank.spawn.spawnhandlers.ready2spawn

import alternativa.tanks.battle.objects.tank.messages.ActivatePauseMessage
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.DeactivatePauseMessage
import alternativa.tanks.battle.objects.tank.messages.ReadyToSpawnMessage
import alternativa.tanks.entity.EntityComponent

class LocalReadyToSpawnHandler : EntityComponent() {
    private var isPauseActive = false
    /**
     * Several ReadyToSpawnMessages during one pause set this only once, so ending the pause runs
     * the callback a single time.
     */
    private var isSpawnCommandScheduled = false
    private lateinit var readyToSpawnCallback: () -> Unit

    fun init(readyToSpawnCallback: () -> Unit) {
        this.readyToSpawnCallback = readyToSpawnCallback
    }

    override fun initComponent() {
        entity.on(AddToBattleMessage::class, 0, false, this::addToBattle)
        entity.on(ReadyToSpawnMessage::class, 0, false, this::onReadyToSpawn)
        entity.on(ActivatePauseMessage::class, 0, false, this::onPauseActivated)
        entity.on(DeactivatePauseMessage::class, 0, false, this::onPauseDeactivated)
    }

    private fun onPauseActivated(message: ActivatePauseMessage) {
        isPauseActive = true
    }

    private fun onPauseDeactivated(message: DeactivatePauseMessage) {
        isPauseActive = false
        if (isSpawnCommandScheduled) {
            sendReadyToSpawnCommand()
        }
    }

    private fun addToBattle(message: AddToBattleMessage) {
        // Once the tank is added to battle, a request left over from a pause is discarded, so a
        // later unpause does not call back.
        isSpawnCommandScheduled = false
    }

    private fun onReadyToSpawn(message: ReadyToSpawnMessage) {
        if (isPauseActive) {
            isSpawnCommandScheduled = true
        } else {
            sendReadyToSpawnCommand()
        }
    }

    private fun sendReadyToSpawnCommand() {
        // Cleared before the callback runs, so a later DeactivatePauseMessage cannot repeat it.
        isSpawnCommandScheduled = false
        readyToSpawnCallback()
    }
}
