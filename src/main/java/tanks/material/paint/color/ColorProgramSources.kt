/*
 * Supplies the single shader pair for ColorMaterial. The vertex shader multiplies the position by
 * mvp and negates clip-space y, and the fragment shader writes vec4(solidColor, alpha) for every
 * pixel.
 */
package tanks.material.paint.color

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class ColorProgramSources(override val vertex: String, override val fragment: String) : ShaderProgramSources {
    /**
     * The vertex shader declares only the vertex attribute, and the fragment shader declares no
     * sampler.
     */
    SOURCE0("#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nattribute vec3 vertex;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}", "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform vec3 solidColor;\nuniform float alpha;\nvoid main(void) {\nvec4 color  = vec4(solidColor, alpha);\ngl_FragColor = color;\n}");

    companion object {

        /**
         * Takes no flags and always returns SOURCE0.
         */
        fun get(): ShaderProgramSources {
            return ColorProgramSources.SOURCE0
        }
    }
}
