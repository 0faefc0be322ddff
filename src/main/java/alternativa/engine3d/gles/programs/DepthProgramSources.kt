/*
 * Holds one depth-only shader pair: the vertex stage transforms positions by mvp and negates
 * clip-space y, and the empty fragment stage writes no color, so only rasterized depth results.
 */
package alternativa.engine3d.gles.programs

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class DepthProgramSources(override val vertex: String, override val fragment: String) :
    ShaderProgramSources {
    SOURCE0( // language=glsl
            """ uniform mat4 mvp;
				attribute vec3 vertex;
				void main() {
					gl_Position = mvp * vec4(vertex, 1.0);
					gl_Position.y *= -1.0;
				}
			""",
            // language=glsl
            "void main() {}"
    );

    companion object {
        fun get(): ShaderProgramSources {
            return SOURCE0
        }
    }
}
