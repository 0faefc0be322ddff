/*
 * Turns effect lifecycle events into messages sent to the tank entity named in the init
 * parameters. Activation sends an EffectActivatedMessage with the supply type, remaining time,
 * inventory flag and values read from the current object's optional IActiveAfterDeath and
 * IEffectLevel models. Deactivation and object unload send an EffectStoppedMessage.
 */
package alternativa.tanks.models.effects.description

import alternativa.client.model.ObjectUnloadListener
import alternativa.client.model.impl.Model
import alternativa.tanks.battle.objects.tank.messages.EffectActivatedMessage
import alternativa.tanks.battle.objects.tank.messages.EffectStoppedMessage
import alternativa.tanks.models.effects.activeafetrdeath.IActiveAfterDeath
import alternativa.tanks.models.effects.effectlevel.IEffectLevel
import alternativa.tanks.models.inventory.SupplyType
import alternativa.tanks.models.tank.getTankEntityOrNull
import projects.tanks.multiplatform.battlefield.models.effects.description.EffectDescriptionModelBase
import projects.tanks.multiplatform.battlefield.models.effects.description.IEffectDescriptionModelBase

class EffectDescriptionModel : EffectDescriptionModelBase(), IEffectDescriptionModelBase, ObjectUnloadListener {

    override fun objectUnloaded() {
        deactivated()
    }

    /**
     * Stops and then restarts the effect, so the tank gets the merged remaining time as a fresh
     * activation of the same supply type.
     */
    override fun merged(leftTimeInMs: Int, inventory: Boolean) {
        deactivated()
        activated(leftTimeInMs, inventory)
    }

    override fun activated(leftTimeInMs: Int, inventory: Boolean) {
        // Nothing is sent when the tank entity cannot be found.
        val tank = initParam.tank.getTankEntityOrNull() ?: return
        tank.send(
            EffectActivatedMessage(
                SupplyType[initParam.index],
                leftTimeInMs,
                inventory,
                activeAfterDeath,
                effectLevel
            )
        )
    }

    override fun deactivated() {
        initParam.tank
            .getTankEntityOrNull()
            ?.send(
                EffectStoppedMessage(SupplyType[initParam.index])
            )
    }

    /**
     * True only if the model is attached and enabled; hasModel is checked first, so adapt is never
     * called when the model is missing.
     */
    private val activeAfterDeath: Boolean
        get() = Model.currentObject.hasModel(IActiveAfterDeath::class) && Model.currentObject.adapt(IActiveAfterDeath::class).isEnabled

    private val effectLevel: Int
        get() {
            // Level 0 is used when no IEffectLevel model is attached.
            return if (Model.currentObject.hasModel(IEffectLevel::class)) {
                Model.currentObject.adapt(IEffectLevel::class).effectLevel
            } else 0
        }
}
