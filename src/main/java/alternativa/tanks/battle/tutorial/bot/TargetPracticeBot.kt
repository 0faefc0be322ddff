/*
 * Drives a target-practice bot with a behaviour tree that idles until the entity takes damage. It
 * then aims at the entity tagged LocalTank, fires one shot and drops the target. DamageMessage
 * sets a flag the tree reads, the battle add and remove messages attach and detach the per-tick
 * update, and the tree's delays use world game time.
 */
package alternativa.tanks.battle.tutorial.bot

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.tutorial.bots.BotData
import alternativa.tanks.battle.tutorial.bots.BotWeaponController
import alternativa.tanks.battle.tutorial.bots.SmokyBotTargetingComponent
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.tank.damageindicator.DamageMessage
import platform.ai.behaviourtree.NodeStatus
import platform.ai.behaviourtree.RootNodeBuilder
import platform.ai.behaviourtree.TimeProvider
import platform.ai.behaviourtree.TreeNode
import platform.ai.behaviourtree.action
import platform.ai.behaviourtree.condition
import platform.ai.behaviourtree.delay
import platform.ai.behaviourtree.repeatUntil

class TargetPracticeBot : EntityComponent(), TickFunction {
    private lateinit var botData: BotData
    private lateinit var botTargeting: SmokyBotTargetingComponent
    private lateinit var botWeaponController: BotWeaponController
    override val tickGroup = TickGroup.BEFORE_PHYSICS

    /**
     * Feeds the tree's delay timing from world.gameTime rather than wall-clock time.
     */
    private inner class GameTimeProvider : TimeProvider {
        override val currentTimeMs: Long
            get() = world.gameTime.toLong()
    }

    /**
     * Every DamageMessage sets this and the tree clears it as soon as a target is picked, so a hit
     * landing while the bot aims leaves it set for a later round.
     */
    private var wasHit: Boolean = false

    override fun initComponent() {
        botData = entity.getComponent(BotData::class)
        botTargeting = entity.getComponent(SmokyBotTargetingComponent::class)
        botWeaponController = entity.getComponent(BotWeaponController::class)

        entity.on(AddToBattleMessage::class) {
            world.addTickFunction(this@TargetPracticeBot)
        }
        entity.on(RemoveFromBattleMessage::class) {
            world.removeTickFunction(this@TargetPracticeBot)
        }
        entity.on(DamageMessage::class) {
            wasHit = true
        }
    }

    /**
     * The lambdas read the lateinit fields only when the tree runs, so building the tree here,
     * before initComponent, does not touch them.
     */
    private val behaviour: TreeNode = RootNodeBuilder(GameTimeProvider()).run {
        // Keeps turning until the target can be hit
        val lockOnTarget = repeatUntil(NodeStatus.SUCCESS, selector {
            sequence {
                condition { botTargeting.canHitTarget() }
                action { botWeaponController.stopRotation() }
            }
            // Returns FAILURE after turning so the selector fails and repeatUntil keeps repeating
            // instead of stopping.
            action(NodeStatus.FAILURE) { botWeaponController.rotateWeaponToTarget() }
        })

        sequence {
            condition { wasHit }
            action { findPlayerTank() }
            action { wasHit = false }

            // Pauses with delay(500, 1000), timed by GameTimeProvider, before aiming starts.
            delay(500, 1000)

            +lockOnTarget
            action { botWeaponController.shootOnce() }
            // Clearing the target leaves the next round to pick it again through findPlayerTank.
            action { botData.currentTarget = null }
        }
    }

    fun findPlayerTank() {
        val tank = world.findEntityByTag("LocalTank")
        botData.currentTarget = tank
    }

    override fun tick(time: Int, deltaMillis: Int) {
        behaviour.update()
    }
}
