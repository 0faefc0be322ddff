/*
 * Groups the raw image resources for the ultimate HUD button. These are background and cell images
 * in empty and charged variants, a logo, and a 24-frame animation for the charged state. Each
 * property is resolved through a delegate or a lazy block, so nothing is read until the property
 * is first used.
 */
package alternativa.tanks.battle.objects.tank.hud.ultimate

import alternativa.tanks.battle.objects.tank.hud.TexturesCollection

import projects.tanks.battlefield.R

class UltimateBitmaps : TexturesCollection() {

    /**
     * Empty and charged images come in pairs, matching the two states the HUD element switches
     * between.
     */
    val backgroundEmpty by R.raw.bg_empty.lazyProvider()
    val backgroundCharged by R.raw.bg_charged.lazyProvider()

    val cellsEmpty by R.raw.cells_empty.lazyProvider()
    val cellsCharged by R.raw.cells_charged.lazyProvider()

    val ultimateLogo by R.raw.ultimate_icon.lazyProvider()

    /**
     * Kotlin lazy builds this list once, on first read. Frames are listed in numeric order 00 to
     * 23, so the list size of 24 is the frame count.
     */
    val chargedAnimation by lazy {
        listOf(
                R.raw.ultimate_icon_00.getProvider(),
                R.raw.ultimate_icon_01.getProvider(),
                R.raw.ultimate_icon_02.getProvider(),
                R.raw.ultimate_icon_03.getProvider(),
                R.raw.ultimate_icon_04.getProvider(),
                R.raw.ultimate_icon_05.getProvider(),
                R.raw.ultimate_icon_06.getProvider(),
                R.raw.ultimate_icon_07.getProvider(),
                R.raw.ultimate_icon_08.getProvider(),
                R.raw.ultimate_icon_09.getProvider(),
                R.raw.ultimate_icon_10.getProvider(),
                R.raw.ultimate_icon_11.getProvider(),
                R.raw.ultimate_icon_12.getProvider(),
                R.raw.ultimate_icon_13.getProvider(),
                R.raw.ultimate_icon_14.getProvider(),
                R.raw.ultimate_icon_15.getProvider(),
                R.raw.ultimate_icon_16.getProvider(),
                R.raw.ultimate_icon_17.getProvider(),
                R.raw.ultimate_icon_18.getProvider(),
                R.raw.ultimate_icon_19.getProvider(),
                R.raw.ultimate_icon_20.getProvider(),
                R.raw.ultimate_icon_21.getProvider(),
                R.raw.ultimate_icon_22.getProvider(),
                R.raw.ultimate_icon_23.getProvider())
    }

}
