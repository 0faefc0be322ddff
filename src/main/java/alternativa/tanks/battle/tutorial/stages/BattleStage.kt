/*
 * Runs the tutorial battle stage. initComponent builds the bots in a coroutine. startTutorialStage
 * shows the intro message and frag counter, spawns two bonuses and the bots, and starts listening
 * for kills. Kills by the player raise a frag count, and reaching the limit queues a one-shot tick
 * function. That function locks the player's controls, shows the completion message and destroys
 * every bot. Call order matters: init sets the bot count before initComponent reads it, and
 * startTutorialStage reads bots[0], so bot creation must have finished by then.
 */
package alternativa.tanks.battle.tutorial.stages

import alternativa.math.Vector3
import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.hud.ShowSuppliesHudMessage
import alternativa.tanks.battle.objects.tank.hud.ultimate.ShowUltimateButtonMessage
import alternativa.tanks.battle.objects.tank.messages.DespawnMessage
import alternativa.tanks.battle.objects.tank.messages.SetMaxHealthMessage
import alternativa.tanks.battle.tutorial.BaseTutorialStage
import alternativa.tanks.battle.tutorial.CoroutineScopeComponent
import alternativa.tanks.battle.tutorial.SpawnTank
import alternativa.tanks.battle.tutorial.TutorialTanksFactory
import alternativa.tanks.battle.tutorial.bonuses.EnableTypedBonusesSpawn
import alternativa.tanks.battle.tutorial.bonuses.SpawnTypedBonus
import alternativa.tanks.battle.tutorial.bot.BattleBotConfig
import alternativa.tanks.battle.tutorial.bot.CommonBotConfig
import alternativa.tanks.battle.tutorial.statistics.TutorialStatisticsSender
import alternativa.tanks.battle.tutorial.tankcomponents.KillEvent
import alternativa.tanks.battle.tutorial.tankcomponents.TankReadyToSpawnMessage
import alternativa.tanks.battle.weapons.components.DisableWeaponMessage
import alternativa.tanks.camera.DisablePointerCamera
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.models.plus

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import projects.tanks.battlefield.R
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType.ARMOR_UP
import projects.tanks.multiplatform.battlefield.models.bonus.bonus.BonusesType.DAMAGE_UP

import tanks.client.html5.lobby.redux.battle.BattleTutorialActions.ClearMessage
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions.HideFragsCounter
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions.SetFragsCount
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions.SetTutorialCompletionState
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions.ShowFragsCounter
import tanks.client.html5.lobby.redux.battle.BattleTutorialActions.ShowTutorialCompleteMessage

class BattleStage : BaseTutorialStage() {

    private var isTutorialStageComplete = false
    private var botCount = 0
    private lateinit var coroutineScope: CoroutineScopeComponent
    private lateinit var tanksFactory: TutorialTanksFactory

    private var fragsCount = 0

    private var bots: List<BattleEntity> = emptyList()

    private val damageBonusPosition = Vector3(628f, 1976f, 1400f)
    private val armorBonusPosition = Vector3(1265f, 2656f, 1600f)

    /**
     * Sets how many bots initComponent creates. A zero or negative count throws
     * IllegalArgumentException from require.
     */
    fun init(botCount: Int) {
        require(botCount > 0) { "botCount must be positive" }
        this.botCount = botCount
    }

    override fun initComponent() {
        coroutineScope = entity.getComponent()
        tanksFactory = entity.getComponent()
        // createBot suspends, so the bots are built inside a coroutine. bots is assigned only
        // after all of them exist and stays empty until then.
        coroutineScope.launch {
            val firstBot = createBot()
            // With botCount 3, one bot is made here and two by createBots, giving a list of three.
            // With botCount 1, only the first bot is made.
            val otherBots = if (botCount > 1) {
                createBots(botCount - 1)
            } else {
                emptyList()
            }
            bots = listOf(firstBot) + otherBots
        }
    }

    /**
     * Array's constructor is inline, so the suspending createBot can run in its initializer, one
     * bot after another in index order.
     */
    private suspend fun createBots(botCount: Int) = Array(botCount) { createBot() }.toList()

    override fun startTutorialStage() {
        gateway.dispatch(SetTutorialCompletionState(true))
        gateway.dispatch(SetFragsCount(0, MAX_FRAGS_COUNT))
        showTutorialMessage(R.string.tutorial_battle, 3)
        // Clears the intro message after six seconds and shows the frag counter half a second
        // later. The rest of startTutorialStage does not wait for this.
        coroutineScope.launch {
            delay(6000)
            gateway.dispatch(ClearMessage)
            delay(500)
            gateway.dispatch(ShowFragsCounter)
        }

        entity.send(EnableTypedBonusesSpawn)
        playerTank.send(ShowSuppliesHudMessage)
        playerTank.send(ShowUltimateButtonMessage)
        spawnFirstBonuses()
        // Only the first bot gets a fixed position and rotation. The others are sent
        // TankReadyToSpawnMessage with no position given here.
        spawnFirstBot()
        spawnOtherBots()
        entity.on(KillEvent::class, 0, false) { onKill(m = it) }
        TutorialStatisticsSender.onBattleStart()
    }

    private fun spawnFirstBonuses() {
        entity.send(SpawnTypedBonus(
            bonusType = DAMAGE_UP,
            position = damageBonusPosition
        ))

        entity.send(SpawnTypedBonus(
            bonusType = ARMOR_UP,
            position = armorBonusPosition
        ))
    }

    private fun spawnFirstBot() {
        entity.send(SpawnTank(
            tank = bots[0],
            position = Vector3(1395f, 4818f, 82f),
            rotation = 2.67f
        ))
    }

    private fun spawnOtherBots() {
        // drop(1) skips bots[0], which spawnFirstBot has already placed.
        bots
            .asSequence()
            .drop(1)
            .forEach { tankBotEntity ->
                entity.send(TankReadyToSpawnMessage(tankBotEntity))
            }
    }

    private suspend fun createBot(): BattleEntity {
        val config = CommonBotConfig + BattleBotConfig
        return tanksFactory.createTank(descriptor, config).apply {
            // Every bot gets a maximum health of 1000, whatever the shared configs set.
            send(SetMaxHealthMessage(1000f))
        }
    }

    private fun onKill(m: KillEvent) {
        // Only kills made by the player tank count. Kills by bots leave fragsCount unchanged.
        if (m.shooter == playerTank) {
            fragsCount++
            TutorialStatisticsSender.onBattleKill(fragsCount)
            gateway.dispatch(SetFragsCount(fragsCount, MAX_FRAGS_COUNT))
            val isCompleted = (fragsCount == MAX_FRAGS_COUNT)
            // The check uses equality, so CompleteFunc is queued once, when the count goes from 2
            // to 3. A later kill makes the count 4 and queues nothing. Completion runs from a tick
            // function at the start of a frame, not inside this kill handler.
            if (isCompleted) world.addTickFunction(CompleteFunc())
        }
    }

    private fun complete() {
        TutorialStatisticsSender.onBattleEnd()
        lockChassisControl()
        with(playerTank) {
            send(DisablePointerCamera)
            send(DisableWeaponMessage)
        }
        gateway.dispatch(HideFragsCounter)
        gateway.dispatch(ShowTutorialCompleteMessage)
        // Each bot is sent DespawnMessage before its entity is destroyed. Emptying the list
        // afterwards leaves no references to destroyed entities.
        bots.forEach { bot ->
            bot.send(DespawnMessage)
            world.destroyEntity(bot)
        }
        bots = emptyList()
        setTutorialStageComplete(true)
    }

    override fun isTutorialStageComplete() = isTutorialStageComplete

    private fun setTutorialStageComplete(isTutorialStageComplete: Boolean) {
        this.isTutorialStageComplete = isTutorialStageComplete
    }

    /**
     * Also hides the frag counter when the stage is destroyed before completion.
     */
    override fun destroyComponent() {
        super.destroyComponent()
        gateway.dispatch(HideFragsCounter)
    }

    companion object {
        /**
         * Number of player kills needed to finish the stage. It is also shown as the counter's
         * maximum.
         */
        private const val MAX_FRAGS_COUNT = 3

        private val descriptor = TutorialTanksFactory.TankDescriptor(
            "Hornet/Hornet_0/Hornet_0",
            "Smoky/Smoky_0/Smoky_0",
            "Red/Red"
        )
    }

    // Runs once at the start of the next frame, then completes the stage.
    private inner class CompleteFunc : TickFunction {

        override val tickGroup = TickGroup.BEGIN_FRAME

        override fun tick(time: Int, deltaMillis: Int) {
            // Unregisters itself before completing, so complete runs on one tick only.
            world.removeTickFunction(this)
            complete()
        }

    }

}
