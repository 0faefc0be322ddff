/*
 * Shows the remote tank's ultimate indicator when the ultimate becomes charged. It hides the
 * indicator when an ultimate activation names this tank as its initiator.
 */
package alternativa.tanks.battle.objects.tank.components

import alternativa.tanks.battle.objects.tank.messages.UltimateChargedMessage
import alternativa.tanks.display.usertitle.component.HideUltimateIndicatorMessage
import alternativa.tanks.display.usertitle.component.ShowUltimateIndicatorMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.ultimate.UltimateActivatedMessage

class RemoteUltimateComponent : EntityComponent() {
    private lateinit var tankComponent: TankComponent

    override fun startComponent() {
        tankComponent = entity.getComponent()
        entity.on<UltimateChargedMessage> {
            entity.send(ShowUltimateIndicatorMessage)
        }
        entity.on<UltimateActivatedMessage> {
            // Activations started by other tanks are ignored, so the indicator stays up until this
            // tank's own id matches the initiator.
            if (it.initiatorId == tankComponent.id) {
                entity.send(HideUltimateIndicatorMessage)
            }
        }
    }
}
