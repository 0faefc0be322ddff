/*
 * Holds two GLSL program pairs for the beam. Their vertex shaders are identical: each builds
 * texture coordinates from the vertex xy divided by planeSize minus uvOffset, passes the vertex y
 * on as the position along the segment, and flips y in clip space. Each fragment shader discards
 * fragments whose position lies beyond segLength, bends the x coordinate by a sine of the
 * fractional y coordinate scaled by 0.11, and multiplies the final alpha by the alpha uniform. get
 * maps the texture's alpha-map flag to the matching pair.
 */
package alternativa.tanks.battle.weapons.types.isis.effects.material

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class IsisBeamProgramSources(override val vertex: String, override val fragment: String) :
    ShaderProgramSources {
    /**
     * Colour and alpha both come from the single diffuseTexture sample.
     */
    SOURCE0(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec2 uvOffset;\nuniform vec2 planeSize;\nattribute vec3 vertex;\nvarying vec2 vUVModified;\nvarying float vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\nvPosition = vertex.y;\npos = (mvp * pos);\nvUVModified = ((vertex.xy / planeSize) - uvOffset);\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform float segLength;\nuniform sampler2D diffuseTexture;\nuniform float alpha;\nvarying vec2 vUVModified;\nvarying float vPosition;\nvoid main(void) {\nif ((vPosition > segLength)) {\ndiscard;\n}\nvec2 uvs ;\nuvs = vUVModified;\nuvs.x = (uvs.x - (sin((fract(vUVModified.y) * 6.2831855)) * 0.11));\nvec4 color ;\ncolor = texture2D(diffuseTexture, uvs);\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    ),
    /**
     * Colour comes from diffuseTexture, while opacity is read from the red channel of
     * diffuseTexture_opacity at the same coordinates.
     */
    SOURCE1(
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec2 uvOffset;\nuniform vec2 planeSize;\nattribute vec3 vertex;\nvarying vec2 vUVModified;\nvarying float vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\nvPosition = vertex.y;\npos = (mvp * pos);\nvUVModified = ((vertex.xy / planeSize) - uvOffset);\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
        "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform float segLength;\nuniform sampler2D diffuseTexture;\nuniform sampler2D diffuseTexture_opacity;\nuniform float alpha;\nvarying vec2 vUVModified;\nvarying float vPosition;\nvoid main(void) {\nif ((vPosition > segLength)) {\ndiscard;\n}\nvec2 uvs ;\nuvs = vUVModified;\nuvs.x = (uvs.x - (sin((fract(vUVModified.y) * 6.2831855)) * 0.11));\nvec4 color ;\ncolor = vec4(texture2D(diffuseTexture, uvs).xyz, texture2D(diffuseTexture_opacity, uvs).x);\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    );

    companion object {
        /**
         * false selects SOURCE0 and true selects SOURCE1.
         */
        operator fun get(hasAlphaMap: Boolean): ShaderProgramSources {
            if (!hasAlphaMap) return SOURCE0
            if (hasAlphaMap) return SOURCE1
            throw IllegalArgumentException()
        }
    }
}
