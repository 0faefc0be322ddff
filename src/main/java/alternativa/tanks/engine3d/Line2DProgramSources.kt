/*
 * Supplies the GLSL program for screen-space lines. The vertex shader divides each pixel position
 * by screenSize, maps the result to the range -1 to 1 and negates y, so that pixel y grows
 * downward. For example, x=0 maps to -1 and x=screenSize.x maps to 1. The fragment shader writes
 * the interpolated vertex color with alpha 1.
 */
package alternativa.tanks.engine3d

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class Line2DProgramSources(
    override val vertex: String,
    override val fragment: String
) : ShaderProgramSources {
    SOURCE0("#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform vec2 screenSize;\nattribute vec3 position;\nattribute vec3 color;\nvarying vec3 vColor;\nvoid main(void) {\nvec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\nvColor = color;\nvec2 normalizedPosition  = vec2((position.x / screenSize.x), (position.y / screenSize.y));\nvec2 devicePosition  = ((2.0 * normalizedPosition) - one.xy);\nvec4 r  = vec4(devicePosition.x, -(devicePosition.y), 0.0, 1.0);\ngl_Position = r;\n}", "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nvarying vec3 vColor;\nvoid main(void) {\nvec4 color  = vec4(vColor, 1.0);\ngl_FragColor = color;\n}");

    companion object {
        /**
         * Returns the enum's single entry.
         */
        fun get(): ShaderProgramSources = SOURCE0
    }
}
