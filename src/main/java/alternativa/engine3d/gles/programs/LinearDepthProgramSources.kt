/*
 * Holds one GLSL ES 3.00 shader pair that writes a depth linear in clip-space z.
 */
package alternativa.engine3d.gles.programs

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class LinearDepthProgramSources(override val vertex: String, override val fragment: String) :
    ShaderProgramSources {
    /**
     * Clip z before the perspective divide is clamped to near..far and rescaled to 0..1, e.g. near
     * 1, far 101 and z 51 give 0.5, which the fragment stage writes to gl_FragDepth.
     */
    SOURCE0( // language=glsl
            """ #version 300 es
				uniform mat4 mvp;
				uniform float near;
				uniform float far;
				out highp float vZ;
				in vec3 vertex;
				void main() {
					gl_Position = mvp * vec4(vertex, 1.0);
					gl_Position.y *= -1.0;
					vZ = (clamp(gl_Position.z, near, far) - near) / (far - near);
				}
			""",
            // language=glsl
            """ #version 300 es
				in highp float vZ;
				void main() {
					gl_FragDepth = vZ;
				}
			"""
    );

    companion object {
        fun get(): ShaderProgramSources {
            return SOURCE0
        }
    }
}
