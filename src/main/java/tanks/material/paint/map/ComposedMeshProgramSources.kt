package tanks.material.paint.map

import alternativa.engine3d.gles.GLCapabilities
import com.obraro.mobile.shaders.sources.ShaderProgramSources
import com.obraro.mobile.shaders.sources.battle.map.composed.ComposedMapFragmentShader
import com.obraro.mobile.shaders.sources.battle.map.composed.ComposedMapVertexShader

/**
 * The composed map program for a shadow flag and a sampler array size, built with the shader DSL.
 * One instance stands for each pair, so the programs registry compiles each variant once.
 */
class ComposedMeshProgramSources private constructor(useShadow: Boolean, textureCount: Int) : ShaderProgramSources {

    override val vertex: String = ComposedMapVertexShader(useShadow).build()

    override val fragment: String = ComposedMapFragmentShader(textureCount, useShadow).build()

    companion object {
        private val sources = HashMap<Pair<Boolean, Int>, ComposedMeshProgramSources>()

        /**
         * @throws IllegalArgumentException when textureCount is not 1..LIMIT_SAMPLER_ARRAY_SIZE
         */
        operator fun get(useShadow: Boolean, textureCount: Int): ShaderProgramSources {
            require(textureCount in 1..GLCapabilities.LIMIT_SAMPLER_ARRAY_SIZE) { "texture count $textureCount" }
            return synchronized(sources) {
                sources.getOrPut(useShadow to textureCount) { ComposedMeshProgramSources(useShadow, textureCount) }
            }
        }
    }
}
