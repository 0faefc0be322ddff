/*
 * Supplies the one glyph shader program as the single entry of a ShaderProgramSources enum. Each
 * shader's source text is built from its DSL class on first read and reused on every later read.
 */
package alternativa.engine3d.objects.text

import com.obraro.mobile.shaders.sources.ShaderProgramSources
import com.obraro.mobile.shaders.sources.hud.text.TextFragmentShader
import com.obraro.mobile.shaders.sources.hud.text.TextVertexShader

/**
 * The glyph program of TextMaterial, built with the shader DSL.
 */
enum class TextProgramSources : ShaderProgramSources {
    SOURCE0;

    override val vertex: String by lazy { TextVertexShader().build() }

    override val fragment: String by lazy { TextFragmentShader().build() }

    companion object {
        fun get(): ShaderProgramSources = SOURCE0
    }
}
