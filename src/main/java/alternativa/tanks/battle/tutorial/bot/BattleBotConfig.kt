package alternativa.tanks.battle.tutorial.bot

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.battle.tutorial.bots.BotData
import alternativa.tanks.battle.tutorial.bots.BotDecisionMaker
import alternativa.tanks.battle.tutorial.bots.BotMovementController
import alternativa.tanks.battle.tutorial.bots.BotPath
import alternativa.tanks.battle.tutorial.bots.BotPrioritiesInfo
import alternativa.tanks.battle.tutorial.bots.BotWeaponController
import alternativa.tanks.battle.tutorial.bots.ObstacleDetector
import alternativa.tanks.battle.tutorial.bots.ShootingState
import alternativa.tanks.battle.tutorial.bots.SmokyBotTargetingComponent
import alternativa.tanks.entity.BattleEntity
import alternativa.tanks.entity.EntityComponent
import platform.ai.behaviourtree.RootNodeBuilder
import platform.ai.behaviourtree.TimeProvider
import platform.ai.behaviourtree.TreeNode
import platform.ai.behaviourtree.action
import platform.ai.behaviourtree.condition
import platform.ai.behaviourtree.delay
import platform.ai.behaviourtree.doFor

/**
 * A bot of the final battle: it picks the most interesting tank, drives to it along the nav-mesh,
 * now and then goes for a bonus, and shoots when the target is in range. Goes with CommonBotConfig.
 */
object BattleBotConfig : (BattleEntity) -> Unit {
    override fun invoke(entity: BattleEntity) {
        // Bots are targets for each other too.
        entity.createComponent(BotPrioritiesInfo::class) {
            init(BOT_ACCURACY_TO_BOT, BOT_INTEREST_TO_BOT)
        }
        entity.createComponent(BotPath::class)
        entity.createComponent(BotDecisionMaker::class)
        entity.createComponent(BotMovementController::class)
        entity.createComponent(ObstacleDetector::class)
        entity.createComponent(BattleBot::class)
    }

    private const val BOT_ACCURACY_TO_BOT = 0.5f
    private const val BOT_INTEREST_TO_BOT = 1f

    /**
     * Runs the bot's behaviour tree on every tick while the tank is in battle.
     */
    class BattleBot : EntityComponent(), TickFunction {
        override val tickGroup = TickGroup.BEFORE_PHYSICS

        private lateinit var botData: BotData
        private lateinit var decisionMaker: BotDecisionMaker
        private lateinit var movementController: BotMovementController
        private lateinit var weaponController: BotWeaponController
        private lateinit var targeting: SmokyBotTargetingComponent
        private lateinit var obstacleDetector: ObstacleDetector

        private inner class GameTimeProvider : TimeProvider {
            override val currentTimeMs: Long
                get() = world.gameTime.toLong()
        }

        override fun initComponent() {
            botData = entity.getComponent(BotData::class)
            decisionMaker = entity.getComponent(BotDecisionMaker::class)
            movementController = entity.getComponent(BotMovementController::class)
            weaponController = entity.getComponent(BotWeaponController::class)
            targeting = entity.getComponent(SmokyBotTargetingComponent::class)
            obstacleDetector = entity.getComponent(ObstacleDetector::class)

            entity.on(AddToBattleMessage::class) {
                world.addTickFunction(this@BattleBot)
            }
            entity.on(RemoveFromBattleMessage::class) {
                world.removeTickFunction(this@BattleBot)
                movementController.stopMovement()
                weaponController.stopShooting()
                botData.shootingState = ShootingState.IDLE
            }
        }

        /**
         * The node lambdas read the lateinit fields only when update runs from tick.
         */
        private val behaviour: TreeNode = RootNodeBuilder(GameTimeProvider()).parallel {
            // Keeps a living target
            selector {
                condition { decisionMaker.isTargetValid() }
                action { decisionMaker.selectTarget() }
            }
            // Driving: back off from a wall, else to the chosen bonus, else to the target until it
            // is in range, else stand.
            selector {
                sequence {
                    condition { obstacleDetector.detectObstacles(OBSTACLE_DISTANCE) }
                    doFor(DRIVE_BACK_MS) {
                        action { movementController.driveBack() }
                    }
                }
                sequence {
                    condition { decisionMaker.isSelectedBonusValid() }
                    action { movementController.moveToNavPoint() }
                }
                sequence {
                    condition { decisionMaker.isTargetValid() && !decisionMaker.isTargetInAttackRange() }
                    action { decisionMaker.updateTargetPosition() }
                    action { movementController.moveToNavPoint() }
                }
                action { movementController.stopMovement() }
            }
            // Stuck out of range: try another way
            sequence {
                action { movementController.savePosition() }
                delay(STUCK_CHECK_MS)
                condition { movementController.isNotMoving() && !decisionMaker.isTargetInAttackRange() }
                action { decisionMaker.selectRandomPoint() }
            }
            // Now and then a bonus is worth a detour
            sequence {
                delay(BONUS_CHECK_MS)
                action { decisionMaker.selectBonus() }
            }
            // Shooting: aim at the target or past it, give the turret time to turn, shoot once
            sequence {
                condition { decisionMaker.isTargetValid() && decisionMaker.isTargetInAttackRange() }
                action {
                    if (decisionMaker.shouldMiss()) {
                        botData.shootingState = ShootingState.MISSING_SHOT
                        weaponController.fakeRotateWeaponToTarget()
                    } else {
                        botData.shootingState = ShootingState.AIMED_SHOT
                        weaponController.rotateWeaponToTarget()
                    }
                }
                delay(AIM_MS)
                condition { targeting.canShoot() }
                action { weaponController.shootOnce() }
                action { botData.shootingState = ShootingState.IDLE }
                delay(MIN_SHOT_PAUSE_MS, MAX_SHOT_PAUSE_MS)
            }
        }

        override fun tick(time: Int, deltaMillis: Int) {
            behaviour.update()
        }
    }

    private const val OBSTACLE_DISTANCE = 300f
    private const val DRIVE_BACK_MS = 1000L
    private const val STUCK_CHECK_MS = 3000
    private const val BONUS_CHECK_MS = 5000
    private const val AIM_MS = 700
    private const val MIN_SHOT_PAUSE_MS = 500
    private const val MAX_SHOT_PAUSE_MS = 1500
}
