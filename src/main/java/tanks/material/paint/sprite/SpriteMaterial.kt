/*
 * A concrete sprite material whose shader variant is chosen by the texture's alpha map together
 * with the color-transform and alpha-test flags.
 */
package tanks.material.paint.sprite

import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources

class SpriteMaterial(texture: GLTexture) : AbstractSpriteMaterial(texture) {

    override fun getProgramSources(useColorTransform: Boolean, useAlphaTest: Boolean): ShaderProgramSources = SpriteProgramSources[texture.hasAlphaMap, useColorTransform, useAlphaTest]
}
