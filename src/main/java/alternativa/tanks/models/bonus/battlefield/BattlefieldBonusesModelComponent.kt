/*
 * Lives on the game-mode entity and forwards each bonus-tank collision to the server as a pickup
 * attempt. Before it asks the server, it sends the tank a full state correction. The battle object
 * and the server must be set through init before any collision arrives.
 */
package alternativa.tanks.models.bonus.battlefield

import alternativa.client.model.impl.Model
import alternativa.client.type.IGameObject
import alternativa.tanks.battle.objects.tank.messages.FullStateCorrectionMessage
import alternativa.tanks.bonuses.BonusTankCollisionMessage
import alternativa.tanks.entity.EntityComponent
import projects.tanks.multiplatform.battlefield.models.bonus.battle.battlefield.BattlefieldBonusesModelServer

class BattlefieldBonusesModelComponent : EntityComponent() {

    private lateinit var battleObject: IGameObject
    private lateinit var server: BattlefieldBonusesModelServer

    fun init(battleObject: IGameObject, server: BattlefieldBonusesModelServer) {
        this.battleObject = battleObject
        this.server = server
    }

    override fun initComponent() {
        entity.on(BonusTankCollisionMessage::class, 0, false, this::onBonusTankCollision)
    }

    private fun onBonusTankCollision(m: BonusTankCollisionMessage) {
        m.tank.send(FullStateCorrectionMessage)
        // Makes the battle object current so the server call runs in its context. The finally
        // block pops it again even if the call throws.
        Model.currentObject = battleObject
        try {
            server.attemptToTakeBonus(m.bonus.bonusId)
        } finally {
            Model.popObject()
        }
    }

}
