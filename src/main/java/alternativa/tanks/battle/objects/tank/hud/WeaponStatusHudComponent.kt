/*
 * Shows a weapon status bar in the tank HUD and refreshes its fill from the entity's WeaponStatus
 * on every effects tick. When the entity has a WeaponStatus, initComponent builds the bar from two
 * registry textures, attaches it to the HUD and registers the tick. The show and hide messages
 * only toggle the bar's visibility. destroyComponent unregisters the tick and releases both
 * textures.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.tanks.TickFunction
import alternativa.tanks.TickGroup
import alternativa.tanks.battle.scene3d.hud.roundedbar.RoundedBar
import alternativa.tanks.battle.scene3d.hud.roundedbar.RoundedBarWithBackground
import alternativa.tanks.battle.weapons.components.WeaponStatus
import alternativa.tanks.entity.EntityComponent
import alternativa.utils.resources.textures.GLTexture

class WeaponStatusHudComponent : EntityComponent(), TickFunction {
    private lateinit var tankHudComponent: TankHudComponent
    /**
     * This is null when the entity has no WeaponStatus, and then the bar is never added to the HUD
     * or ticked.
     */
    private var weaponStatus: WeaponStatus? = null
    private lateinit var weaponBar: RoundedBarWithBackground
    override val tickGroup: TickGroup
        get() = TickGroup.EFFECTS

    override fun initComponent() {
        weaponStatus = entity.getComponentOrNull()
        tankHudComponent = entity.getComponent()
        val hudTexturesRegistry = world.hudTexturesRegistry
        val orangeWeaponBar: GLTexture = hudTexturesRegistry[tankHudComponent.textures.orangeWeaponBar, false, true, false]
        val background: GLTexture = hudTexturesRegistry[tankHudComponent.textures.backgroundBar, false, true, false]
        weaponBar = RoundedBarWithBackground(orangeWeaponBar, background, 25, RoundedBar.Orientation.RIGHT)
        // The textures are fetched and the bar is built even when the status is absent, so
        // destroyComponent releases both in every case.
        if (weaponStatus != null) {
            tankHudComponent.add(weaponBar)
            world.addTickFunction(this)
        }
        entity.on(ShowWeaponStatusIndicator::class) { weaponBar.visible = true }
        entity.on(HideWeaponStatusIndicator::class) { weaponBar.visible = false }
    }

    override fun destroyComponent() {
        world.removeTickFunction(this)
        val hudTexturesRegistry = world.hudTexturesRegistry
        hudTexturesRegistry.release(tankHudComponent.textures.orangeWeaponBar)
        hudTexturesRegistry.release(tankHudComponent.textures.backgroundBar)
    }

    override fun tick(time: Int, deltaMillis: Int) {
        // The property is copied to a local so the null check smart-casts.
        val status = weaponStatus
        if (status != null) {
            // The status value is copied straight into the bar's progress with no smoothing.
            weaponBar.progress = status.weaponStatus
        }
    }
}
