/*
 * Draws the bot's route from BotPath as line segments once per tick after physics. The tick
 * function is registered when the entity is added to battle and removed when it leaves, so drawing
 * runs only while the tank is in battle.
 */
package alternativa.tanks.battle.tutorial.bots

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent

class BotDebug : EntityComponent(), TickFunction {
    override val tickGroup: TickGroup = TickGroup.AFTER_PHYSICS

    private lateinit var botPath: BotPath

    override fun initComponent() {
        botPath = entity.getComponent(BotPath::class)
        entity.on(AddToBattleMessage::class, 0, false) {
            world.addTickFunction(this)
        }
        entity.on(RemoveFromBattleMessage::class, 0, false) {
            world.removeTickFunction(this)
        }
    }

    override fun tick(time: Int, deltaMillis: Int) {
        drawPath()
    }

    private fun drawPath() {
        val path = botPath.getDebugPath()

        // The range stops at size - 2 so each i pairs with i + 1; a path of 0 or 1 points gives an
        // empty range and draws nothing.
        for (i in 0..path.size - 2) {
            // The 100-unit z lift is applied to clones rather than to the path's own entries.
            val p1 = path[i].clone()
            p1.z += 100
            val p2 = path[i + 1].clone()
            p2.z += 100
            // cyan
            world.debugDraw.line(p1, p2, 0xFF00FFFF.toInt(), 2)
        }
    }
}
