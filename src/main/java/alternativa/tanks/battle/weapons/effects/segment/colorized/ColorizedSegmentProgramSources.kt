/*
 * Holds two GLSL program pairs for colorized segments, chosen by the companion get operator. Both
 * vertex shaders are identical: each projects the vertex with mvp, flips clip-space y, passes
 * vertex y on as vPosition, and builds texture coordinates by dividing x and y by planeSize and
 * then subtracting uvOffset. Both fragment shaders discard any fragment whose vPosition exceeds
 * segLength, add colorTranslate to the texel, and multiply the resulting alpha by the alpha
 * uniform.
 */
package alternativa.tanks.battle.weapons.effects.segment.colorized

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class ColorizedSegmentProgramSources(override val vertex: String, override val fragment: String) : ShaderProgramSources {

    /**
     * As a worked case, a vertex at x=2, y=6 with planeSize 4 by 4 and uvOffset (0, 0.5) samples
     * at (0.5, 1.0). Because vPosition is the raw vertex y, a segLength of 5 discards a fragment
     * there.
     */
    SOURCE0("#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec2 uvOffset;\nuniform vec2 planeSize;\nattribute vec3 vertex;\nvarying vec2 vUVModified;\nvarying float vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\nvPosition = vertex.y;\npos = (mvp * pos);\nvUVModified = ((vertex.xy / planeSize) - uvOffset);\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}", "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform float segLength;\nuniform sampler2D diffuseTexture;\nuniform vec4 colorTranslate;\nuniform float alpha;\nvarying vec2 vUVModified;\nvarying float vPosition;\nvoid main(void) {\nif ((vPosition > segLength)) {\ndiscard;\n}\nvec4 color ;\ncolor = texture2D(diffuseTexture, vUVModified);\ncolor = (color + colorTranslate);\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"),
    /**
     * Differs from SOURCE0 only in its fragment shader, which takes rgb from diffuseTexture and
     * opacity from the red channel of diffuseTexture_opacity.
     */
    SOURCE1("#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec2 uvOffset;\nuniform vec2 planeSize;\nattribute vec3 vertex;\nvarying vec2 vUVModified;\nvarying float vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\nvPosition = vertex.y;\npos = (mvp * pos);\nvUVModified = ((vertex.xy / planeSize) - uvOffset);\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}", "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform float segLength;\nuniform sampler2D diffuseTexture;\nuniform vec4 colorTranslate;\nuniform sampler2D diffuseTexture_opacity;\nuniform float alpha;\nvarying vec2 vUVModified;\nvarying float vPosition;\nvoid main(void) {\nif ((vPosition > segLength)) {\ndiscard;\n}\nvec4 color ;\ncolor = vec4(texture2D(diffuseTexture, vUVModified).xyz, texture2D(diffuseTexture_opacity, vUVModified).x);\ncolor = (color + colorTranslate);\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}");

    companion object {

        /**
         * False selects SOURCE0 and true selects SOURCE1; ColorizedSegmentMaterial passes its
         * texture's hasAlphaMap here.
         */
        operator fun get(hasAlphaMap: Boolean): ShaderProgramSources {
            return when {
                !hasAlphaMap -> {
                    SOURCE0
                }
                hasAlphaMap -> {
                    SOURCE1
                }
                else -> throw IllegalArgumentException()
            }
        }
    }
}
