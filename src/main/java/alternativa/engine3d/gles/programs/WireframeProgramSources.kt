/*
 * Holds one shader pair that draws geometry in the single opaque color given by the color uniform.
 */
package alternativa.engine3d.gles.programs

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class WireframeProgramSources constructor(override val vertex: String, override val fragment: String) :
    ShaderProgramSources {
    /**
     * The input is named position rather than vertex, y is negated after the mvp transform as in
     * the depth programs, and alpha is fixed at 1.0.
     */
    SOURCE0( // language=glsl
            """uniform mat4 mvp;
		attribute vec3 position;
		void main() {
			vec4 pos = mvp * vec4(position, 1.0);
			pos.y = -pos.y;
			gl_Position = pos;
		}""",
            // language=glsl
            """precision mediump float;
		uniform vec3 color;
		void main() {
			gl_FragColor = vec4(color, 1.0);
		}
		"""
    );

    companion object {
        fun get(): ShaderProgramSources {
            return SOURCE0
        }
    }
}
