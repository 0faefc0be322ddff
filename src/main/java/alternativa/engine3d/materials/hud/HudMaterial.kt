package alternativa.engine3d.materials.hud

import alternativa.engine3d.materials.Material

/**
 * Base of the materials that draw in device coordinates on top of the scene (HUD elements, text).
 * They are drawn by their own draw calls through a HudMaterialEntry.
 */
abstract class HudMaterial : Material()
