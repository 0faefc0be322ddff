/*
 * Holds the one GLSL ES program pair used by ProgressBarMaterial. The vertex stage scales the quad
 * by size and perspectiveScale around origin, rotates it by rotation, spans it along cameraRight
 * and cameraUp, projects it with mvp, flips y and passes the remapped UVs on. The fragment stage
 * paints color, scaled in opacity by alpha, but switches to backColor outside an inner border or
 * beyond progress.
 */
package alternativa.tanks.display.usertitle.title.progressbar.material

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class ProgressBarProgramSources(override val vertex: String, override val fragment: String) : ShaderProgramSources {
    /**
     * The fragment border is 0.008 at the left and right and 0.1 at the top and bottom: with
     * progress 0.5, vUV (0.3, 0.5) gets color, while (0.6, 0.5), (0.004, 0.5) and (0.3, 0.95) get
     * backColor.
     */
    SOURCE0("#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform vec3 cameraUp;\nuniform mat4 mvp;\nuniform float perspectiveScale;\nuniform float rotation;\nuniform vec2 size;\nuniform vec2 origin;\nuniform vec3 cameraRight;\nuniform vec4 uvModifier;\nattribute vec2 uv;\nvarying vec2 vUV;\nvarying vec4 vPosition;\nvoid main(void) {\nvec2 offset ;\noffset = ((size * (uv - origin)) * perspectiveScale);\nfloat cosRotation ;\nfloat sinRotation ;\ncosRotation = cos(rotation);\nsinRotation = sin(rotation);\nvec2 newPos ;\nnewPos.x = ((offset.x * cosRotation) - (offset.y * sinRotation));\nnewPos.y = ((offset.x * sinRotation) + (offset.y * cosRotation));\nvec4 pos  = vec4(((newPos.x * cameraRight) - (newPos.y * cameraUp)), 1.0);\npos = (mvp * pos);\nvUV = ((uv * uvModifier.zw) + uvModifier.xy);\nvPosition = pos;\nvec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);\ngl_Position = r;\n}", "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n#else\nprecision highp float;\nprecision highp int;\n#endif\nuniform float alpha;\nuniform vec3 color;\nuniform float progress;\nuniform vec3 backColor;\nvarying vec2 vUV;\nvoid main(void) {\nvec4 bound  = vec4(0.008, 0.1, 0.992, 0.9);\nvec4 result  = vec4(color, 1.0);\nresult.w = (result.w * alpha);\nif ((((((vUV.x < bound.x) || (vUV.x > progress)) || (vUV.x > bound.z)) || (vUV.y < bound.y)) || (vUV.y > bound.w))) {\nresult.xyz = backColor;\n}\ngl_FragColor = result;\n}");

    companion object {
        /**
         * Returns SOURCE0, the only entry.
         */
        fun get(): ShaderProgramSources = SOURCE0
    }
}
