/*
 * Holds GLSL vertex and fragment source pairs for the colorized animated sprite and picks one from
 * two flags. Every vertex shader multiplies the position by mvp, negates clip-space y (flipping
 * the image vertically) and maps uv through uvModifier. Every fragment shader multiplies the
 * sampled alpha by the alpha uniform and adds colorTranslate to the sampled RGB.
 */
package tanks.material.paint.animated.colorized

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class ColorizedAnimatedSpriteProgramSources(override val vertex: String, override val fragment: String) : ShaderProgramSources {
    /**
     * Used without an alpha map, so RGB and alpha both come from texture. Example: sample (0.2,
     * 0.3, 0.4, 0.8) with colorTranslate (0.5, 0, 0) and alpha 0.5 gives (0.7, 0.3, 0.4, 0.4). vUV
     * scales and then offsets: uv (1, 1) with uvModifier (0.25, 0, 0.25, 1) gives (0.5, 1).
     */
    SOURCE0("#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}", "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform vec3 colorTranslate;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = texture2D(texture, vUV);\ncolor.w = (color.w * alpha);\ncolor.xyz = (color.xyz + colorTranslate);\ngl_FragColor = color;\n}"),
    /**
     * Same shader text as SOURCE0; the two differ only in which flag combination selects them.
     */
    SOURCE1("#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}", "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform vec3 colorTranslate;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = texture2D(texture, vUV);\ncolor.w = (color.w * alpha);\ncolor.xyz = (color.xyz + colorTranslate);\ngl_FragColor = color;\n}"),
    /**
     * Used with an alpha map: RGB comes from texture and alpha from the red channel of
     * texture_opacity. Both are sampled at the same vUV, so the two images are read with the same
     * coordinates.
     */
    SOURCE2("#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}", "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform vec3 colorTranslate;\nuniform sampler2D texture_opacity;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\ncolor.w = (color.w * alpha);\ncolor.xyz = (color.xyz + colorTranslate);\ngl_FragColor = color;\n}"),
    /**
     * Same shader text as SOURCE2.
     */
    SOURCE3("#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}", "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform vec3 colorTranslate;\nuniform sampler2D texture_opacity;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\ncolor.w = (color.w * alpha);\ncolor.xyz = (color.xyz + colorTranslate);\ngl_FragColor = color;\n}");

    companion object {

        /**
         * Maps the two flags to one of four constants, and the four checks cover every Boolean
         * combination. Because it is an operator, it can also be called as
         * ColorizedAnimatedSpriteProgramSources[hasAlphaMap, useAlphaTest].
         */
        operator fun get(hasAlphaMap: Boolean, useAlphaTest: Boolean): ShaderProgramSources {
            if (!hasAlphaMap && !useAlphaTest) {
                return ColorizedAnimatedSpriteProgramSources.SOURCE0
            }
            if (!hasAlphaMap && useAlphaTest) {
                return ColorizedAnimatedSpriteProgramSources.SOURCE1
            }
            // Example: hasAlphaMap true and useAlphaTest false selects SOURCE2.
            if (hasAlphaMap && !useAlphaTest) {
                return ColorizedAnimatedSpriteProgramSources.SOURCE2
            }
            if (hasAlphaMap && useAlphaTest) {
                return ColorizedAnimatedSpriteProgramSources.SOURCE3
            }
            throw IllegalArgumentException()
        }
    }
}
