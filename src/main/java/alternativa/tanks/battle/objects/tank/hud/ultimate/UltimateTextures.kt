/*
 * Turns each bitmap supplier from UltimateBitmaps into a texture resource through the registry,
 * all at construction. The chargedAnimation frames keep the same order as their source list.
 */
package alternativa.tanks.battle.objects.tank.hud.ultimate

import android.graphics.Bitmap

import tanks.material.paint.TextureResourcesRegistry

class UltimateTextures(
    val registry: TextureResourcesRegistry,
    ultimateBitmaps: UltimateBitmaps
) {
    /**
     * The registry is a constructor property, so it is already set when these initializers call
     * createResource.
     */
    val backgroundEmpty = createResource(ultimateBitmaps.backgroundEmpty)
    val backgroundCharged = createResource(ultimateBitmaps.backgroundCharged)

    val cellsEmpty = createResource(ultimateBitmaps.cellsEmpty)
    val cellsCharged = createResource(ultimateBitmaps.cellsCharged)

    val ultimateLogo = createResource(ultimateBitmaps.ultimateLogo)

    val chargedAnimation = ultimateBitmaps.chargedAnimation.map { createResource(it) }

    /**
     * The supplier itself is handed to the registry, not a bitmap it produced.
     */
    private fun createResource(texture: () -> Bitmap) = registry.get(texture)
}
