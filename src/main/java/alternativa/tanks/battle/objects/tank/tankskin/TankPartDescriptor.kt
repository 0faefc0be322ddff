/*
 * Holds a tank part's id together with its details texture and its lightmap texture.
 */
package alternativa.tanks.battle.objects.tank.tankskin

import alternativa.utils.resources.textures.GLTexture

open class TankPartDescriptor(val id: Long, val details: GLTexture, val lightmap: GLTexture)
