/*
 * Caches one GlslProgram per ShaderProgramSources, building it from the vertex and fragment
 * sources on the first request and returning the cached one afterwards. clear disposes every
 * cached program and empties the map, so later requests build new programs.
 */
package alternativa.engine3d

import alternativa.engine3d.gles.glsl.GlslProgram
import com.obraro.mobile.shaders.sources.ShaderProgramSources

class ProgramsRegistry {

    private val sources2Programs = HashMap<ShaderProgramSources, GlslProgram>()

    val programs: Collection<GlslProgram>
        get() = sources2Programs.values

    fun getProgram(programSources: ShaderProgramSources): GlslProgram {
        return sources2Programs[programSources] ?: createProgram(programSources)
    }

    private fun createProgram(programSources: ShaderProgramSources): GlslProgram {
        return GlslProgram(programSources.vertex, programSources.fragment).apply {
            sources2Programs[programSources] = this
        }
    }

    /**
     * Builds and caches eagerly; unlike getProgram it does not check the cache first.
     */
    fun register(sources: ShaderProgramSources) {
        createProgram(sources)
    }

    fun clear() {
        sources2Programs.forEach {
            it.value.dispose()
        }
        sources2Programs.clear()
    }
}
