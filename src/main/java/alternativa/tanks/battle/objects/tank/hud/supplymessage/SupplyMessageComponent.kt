/*
 * Builds the floating message that appears when a supply is used and shows it for a chosen supply
 * type. startComponent creates the element and adds it to the HUD. The add and remove battle
 * messages start and stop ticking the element. show sets the element's colour and label, then
 * starts its animation.
 */
package alternativa.tanks.battle.objects.tank.hud.supplymessage

import alternativa.tanks.battle.objects.tank.hud.FontTexturesComponent
import alternativa.tanks.battle.objects.tank.hud.TankHudComponent
import alternativa.tanks.battle.objects.tank.messages.AddToBattleMessage
import alternativa.tanks.battle.objects.tank.messages.RemoveFromBattleMessage
import alternativa.tanks.entity.EntityComponent
import alternativa.tanks.models.inventory.SupplyType

class SupplyMessageComponent : EntityComponent() {
    private lateinit var supplyUsedMessageElement: SupplyUsedMessageElement

    override fun initComponent() {
        // These handlers read the element only when they run, so they need startComponent to have
        // run before the tank is added to battle.
        entity.on(AddToBattleMessage::class) { world.addTickFunction(supplyUsedMessageElement) }
        entity.on(RemoveFromBattleMessage::class) { world.removeTickFunction(supplyUsedMessageElement) }
    }

    override fun startComponent() {
        val tankHudComponent = entity.getComponent<TankHudComponent>()
        val fontTextures = entity.getComponent<FontTexturesComponent>().fontTextures
        val background = world.hudTexturesRegistry[tankHudComponent.textures.supplyDescriptionBackground]
        supplyUsedMessageElement = SupplyUsedMessageElement(background, fontTextures)
        tankHudComponent.add(supplyUsedMessageElement)
    }

    override fun destroyComponent() {
        val tankHudComponent = entity.getComponent<TankHudComponent>()
        val hudTexturesRegistry = world.hudTexturesRegistry
        // Only the background texture is released here. The element stays attached to the HUD.
        hudTexturesRegistry.release(tankHudComponent.textures.supplyDescriptionBackground)
    }

    fun show(supplyType: SupplyType) {
        // A new request is dropped, not queued, while an earlier message is still animating.
        if (supplyUsedMessageElement.isPlaying) {
            return
        }
        // For example, DOUBLE_DAMAGE gives colour 0xff3131 and the text "DOUBLE DAMAGE". Any type
        // not listed returns without changing the display.
        val (color, text) = when (supplyType) {
            SupplyType.ULTIMATE -> 0xffbc09 to "OVERDRIVE"
            SupplyType.DOUBLE_DAMAGE -> 0xff3131 to "DOUBLE DAMAGE"
            SupplyType.DOUBLE_ARMOR -> 0xEADC99 to "DOUBLE ARMOR"
            SupplyType.NITRO -> 0xFFFF00 to "EXTRA SPEED"
            else -> return
        }
        supplyUsedMessageElement.color = color
        supplyUsedMessageElement.text = text
        supplyUsedMessageElement.startMessageAnimation()
    }
}
