/*
 * Holds the battle HUD's bitmap sources as zero-argument providers, each bound to a raw resource
 * id through the inherited TexturesCollection helpers. Single images are lazy-delegated
 * properties: the provider is looked up on first read and the same function is returned
 * afterwards, while the bitmap comes only from invoking it. The lightning frames share one lazily
 * built list, and the ultimate bitmaps are created eagerly.
 */
package alternativa.tanks.battle.objects.tank.hud

import alternativa.tanks.battle.objects.tank.hud.ultimate.UltimateBitmaps
import android.graphics.Bitmap
import projects.tanks.battlefield.R

class TankHudTextures : TexturesCollection() {
    /**
     * Reading redHpBar returns the provider, not a Bitmap; call it, as redHpBar(), to get the
     * image.
     */
    val redHpBar: () -> Bitmap by lazyProvider(R.raw.red_hp)
    val blueHpBar: () -> Bitmap by lazyProvider(R.raw.blue_hp)
    val greenHpBar: () -> Bitmap by lazyProvider(R.raw.green_hp)
    val backgroundBar: () -> Bitmap by lazyProvider(R.raw.white_cell)
    val orangeWeaponBar: () -> Bitmap by lazyProvider(R.raw.orange_cell)
    val artilleryCell: () -> Bitmap by lazyProvider(R.raw.artillery_cell)
    val artilleryQuad: () -> Bitmap by lazyProvider(R.raw.artillery_quad)
    val joystickBackground: () -> Bitmap by lazyProvider(R.raw.chassis_stick_bg)
    val joystickKnob: () -> Bitmap by lazyProvider(R.raw.chassis_stick_knob)
    val shotButtonDefault: () -> Bitmap by lazyProvider(R.raw.shot_button_default)
    val shotButtonActive: () -> Bitmap by lazyProvider(R.raw.shot_button_active)
    val leftShotButton: () -> Bitmap by lazyProvider(R.raw.ic_left_shot)
    val weaponPlusButton: () -> Bitmap by lazyProvider(R.raw.weapon_plus_button)
    val weaponMinusButton: () -> Bitmap by lazyProvider(R.raw.weapon_minus_button)
    val centeringButton: () -> Bitmap by lazyProvider(R.raw.centering_button)

    val repairIcon: () -> Bitmap by lazyProvider(R.raw.supply_repair)
    val armorIcon: () -> Bitmap by lazyProvider(R.raw.supply_da)
    val damageIcon: () -> Bitmap by lazyProvider(R.raw.supply_dd)
    val nitroIcon: () -> Bitmap by lazyProvider(R.raw.supply_nitro)
    val mineIcon: () -> Bitmap by lazyProvider(R.raw.supply_mine)
    val droneIcon: () -> Bitmap by lazyProvider(R.raw.suply_drone)

    val autoUse: () -> Bitmap by lazyProvider(R.raw.supply_autouse)
    val supplyDescriptionBackground: () -> Bitmap by lazyProvider(R.raw.supply_description_bg)

    val lightingGlow: () -> Bitmap by lazyProvider(R.raw.lighting_glow)
    /**
     * All sixteen providers are fetched together on first access, in frame order, so index 0 is
     * the first lightning frame and index 15 the last; the block calls getProvider directly
     * because it already runs inside lazy.
     */
    val lightingTextures: List<() -> Bitmap> by lazy {
        listOf(
                getProvider(R.raw.lightning01),
                getProvider(R.raw.lightning02),
                getProvider(R.raw.lightning03),
                getProvider(R.raw.lightning04),
                getProvider(R.raw.lightning05),
                getProvider(R.raw.lightning06),
                getProvider(R.raw.lightning07),
                getProvider(R.raw.lightning08),
                getProvider(R.raw.lightning09),
                getProvider(R.raw.lightning10),
                getProvider(R.raw.lightning11),
                getProvider(R.raw.lightning12),
                getProvider(R.raw.lightning13),
                getProvider(R.raw.lightning14),
                getProvider(R.raw.lightning15),
                getProvider(R.raw.lightning16)
        )
    }

    /**
     * Unlike the other members, this is built as soon as TankHudTextures is constructed.
     */
    val ultimate = UltimateBitmaps()
}
