/*
 * Holds the GLSL source pair for the outline program as one enum constant that implements
 * ShaderProgramSources. The vertex shader multiplies each position by mvp and negates clip-space y
 * before writing gl_Position, which flips the output vertically. The fragment shader paints every
 * fragment with solidColor and alpha. These uniform and attribute names are the ones
 * OutlineMaterial sets.
 */
package tanks.material.paint.outline

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class OutlineProgramSources(override val vertex: String, override val fragment: String) :
    ShaderProgramSources {
    /**
     * Both stages use highp when GL_FRAGMENT_PRECISION_HIGH is defined and mediump otherwise.
     */
    SOURCE0(
        ("#ifndef GL_FRAGMENT_PRECISION_HIGH"
                        + "\nprecision mediump float;"
                        + "\nprecision mediump int;"
                        + "\n#else"
                        + "\nprecision highp float;"
                        + "\nprecision highp int;"
                        + "\n#endif"
                        + "\nuniform mat4 mvp;"
                        + "\nattribute vec3 vertex;"
                        + "\nvoid main(void) {"
                        + "\nvec4 pos  = vec4(vertex, 1.0);"
                        + "\npos = (mvp * pos);"
                        + "\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);"
                        + "\ngl_Position = r;"
                        + "\n}"),
        ("#ifndef GL_FRAGMENT_PRECISION_HIGH"
                        + "\nprecision mediump float;"
                        + "\nprecision mediump int;"
                        + "\n#else"
                        + "\nprecision highp float;"
                        + "\nprecision highp int;"
                        + "\n#endif"
                        + "\nuniform vec3 solidColor;"
                        + "\nuniform float alpha;"
                        + "\nvoid main(void) {"
                        + "\nvec4 color  = vec4(solidColor, alpha);"
                        + "\ngl_FragColor = color;"
                        + "\n}")
    );

    companion object {
        /**
         * Always returns SOURCE0, the only constant, so callers pass no key.
         */
        fun get(): ShaderProgramSources {
            return SOURCE0
        }
    }
}
