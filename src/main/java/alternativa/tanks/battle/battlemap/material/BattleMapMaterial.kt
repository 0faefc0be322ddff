/*
 * Material for battle map meshes that draws a single texture and chooses its shader pair only by
 * whether shadow mapping is on.
 */
package alternativa.tanks.battle.battlemap.material

import alternativa.utils.resources.textures.GLTexture
import com.obraro.mobile.shaders.sources.ShaderProgramSources
import tanks.material.paint.texture.SingleTextureMaterial

class BattleMapMaterial(texture: GLTexture) : SingleTextureMaterial(texture) {

    /**
     * The color transform and alpha test flags are ignored, so both features stay off for map
     * geometry.
     */
    override fun getProgramSources(useShadowMap: Boolean, useColorTransform: Boolean, useAlphaTest: Boolean): ShaderProgramSources {
        return BattleMapProgramSources.get(useShadowMap)
    }
}
