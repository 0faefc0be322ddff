/*
 * Holds eight GLSL vertex and fragment shader pairs for AnimatedMaterial and picks one from three
 * boolean flags. Every vertex shader is the same: it multiplies the position by the mvp matrix,
 * negates y before writing gl_Position, and maps each uv through uvModifier as uv * zw + xy. The
 * fragment shaders differ in two ways: whether opacity comes from the main texture's alpha or from
 * the red channel of a second sampler named texture_opacity, and whether texels below
 * alphaTestThreshold are discarded. Every variant multiplies the final alpha by the alpha uniform.
 */
package tanks.material.paint.animated

import com.obraro.mobile.shaders.sources.ShaderProgramSources

/**
 * Each entry supplies its shader text through the vertex and fragment properties that
 * ShaderProgramSources requires. The entries are ordered by the bit pattern used in get:
 * hasAlphaMap is the high bit, useColorTransform the middle bit and useAlphaTest the low bit.
 */
enum class AnimatedProgramSources(
    override val vertex: String,
    override val fragment: String
) : ShaderProgramSources {

        /**
         * No alpha map and no alpha test, so the output is the texel with its alpha scaled by the
         * alpha uniform. Example: a texel alpha of 0.8 with alpha 0.5 gives 0.4. In the vertex
         * shader, uv (0.5, 0.5) with uvModifier (0.25, 0, 2, 1) becomes (1.25, 0.5).
         */
        SOURCE0(
            vertex = "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
            fragment= "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = texture2D(texture, vUV);\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    ),
        /**
         * Adds the alpha test. A texel whose own alpha is below alphaTestThreshold is discarded
         * before the alpha uniform is applied, so the test sees the unscaled texture alpha. With a
         * threshold of 0.5, a texel alpha of 0.4 is dropped even when alpha is 1.
         */
        SOURCE1(
            vertex = "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
            fragment= "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform float alphaTestThreshold;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = texture2D(texture, vUV);\nif ((color.w < alphaTestThreshold)) {\ndiscard;\n}\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    ),
        /**
         * Chosen when useColorTransform is set without the alpha test. Its text is the same as
         * SOURCE0, so no color transform uniform is read.
         */
        SOURCE2(
            vertex = "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
            fragment= "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = texture2D(texture, vUV);\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    ),
        /**
         * Color transform with the alpha test; same text as SOURCE1.
         */
        SOURCE3(
            vertex = "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
            fragment= "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform float alphaTestThreshold;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = texture2D(texture, vUV);\nif ((color.w < alphaTestThreshold)) {\ndiscard;\n}\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    ),
        /**
         * Alpha map without the alpha test. Rgb comes from texture and alpha from the red channel
         * of texture_opacity. Both samplers are read at the same shifted UV, so the opacity map
         * moves with the color map.
         */
        SOURCE4(
            vertex = "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
            fragment= "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform sampler2D texture_opacity;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    ),
        /**
         * Alpha map with the alpha test. The threshold is compared with the red value from
         * texture_opacity, not with the main texture's alpha. Example: an opacity of 0.3 against a
         * threshold of 0.5 discards the fragment.
         */
        SOURCE5(
            vertex = "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
            fragment= "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform float alphaTestThreshold;\nuniform sampler2D texture_opacity;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\nif ((color.w < alphaTestThreshold)) {\ndiscard;\n}\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    ),
        /**
         * Alpha map with color transform and no alpha test; same text as SOURCE4.
         */
        SOURCE6(
            vertex = "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
            fragment= "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform sampler2D texture_opacity;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    ),
        /**
         * All three flags are set; same text as SOURCE5.
         */
        SOURCE7(
            vertex = "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform mat4 mvp;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nattribute vec3 vertex;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec4 pos  = vec4(vertex, 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}",
            fragment= "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform sampler2D texture;\nuniform float alphaTestThreshold;\nuniform sampler2D texture_opacity;\nuniform float alpha;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 color ;\ncolor = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);\nif ((color.w < alphaTestThreshold)) {\ndiscard;\n}\ncolor.w = (color.w * alpha);\ngl_FragColor = color;\n}"
    );

    companion object {
        /**
         * Maps the three flags to one entry, and each of the eight combinations has its own
         * branch. Example: hasAlphaMap true, useColorTransform false and useAlphaTest true select
         * SOURCE5, which takes opacity from texture_opacity and discards fragments below the
         * threshold.
         */
        operator fun get(
            hasAlphaMap: Boolean,
            useColorTransform: Boolean,
            useAlphaTest: Boolean
        ): ShaderProgramSources {
            // The infix and evaluates both operands; for plain Booleans this gives the same result
            // as &&.
            return when {
                !hasAlphaMap and !useColorTransform and !useAlphaTest -> SOURCE0
                !hasAlphaMap and !useColorTransform and useAlphaTest -> SOURCE1
                !hasAlphaMap and useColorTransform and !useAlphaTest -> SOURCE2
                !hasAlphaMap and useColorTransform and useAlphaTest -> SOURCE3
                hasAlphaMap and !useColorTransform and !useAlphaTest -> SOURCE4
                hasAlphaMap and !useColorTransform and useAlphaTest -> SOURCE5
                hasAlphaMap and useColorTransform and !useAlphaTest -> SOURCE6
                hasAlphaMap and useColorTransform and useAlphaTest -> SOURCE7
                else -> throw IllegalArgumentException()
            }
        }
    }
}
