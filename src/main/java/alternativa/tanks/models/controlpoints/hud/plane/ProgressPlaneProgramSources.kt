/*
 * Holds two GLSL program pairs for a progress plane drawn in the camera's right/up plane. Each
 * vertex shader scales the quad offset from origin by size and perspectiveScale, rotates it by
 * rotation, projects it through mvp and negates clip-space y. Each fragment shader draws
 * fillTexture inside a circle of radius 0.2 around the UV centre, above a border line that moves
 * with progress. Outside that area it draws the base texture. Pixels whose alpha falls below
 * alphaTestThreshold are discarded, and the rest have their alpha multiplied by alpha. The variant
 * is chosen through get, depending on whether alpha comes from separate opacity textures.
 */
package alternativa.tanks.models.controlpoints.hud.plane

import com.obraro.mobile.shaders.sources.ShaderProgramSources

/**
 * Each constant supplies vertex and fragment source strings through ShaderProgramSources, already
 * trimmed with trimIndent. Example for the vertex shader: uv (1,1), origin (0.5,0.5), size
 * (100,50) and scale 1 give offset (50,25) before rotation.
 */
enum class ProgressPlaneProgramSources(override val vertex: String, override val fragment: String) : ShaderProgramSources {
    /**
     * Takes alpha from the texture's own w channel. The border is (1 - progress) * 0.4 + 0.3, so
     * progress 0 gives 0.7, 0.5 gives 0.5 and 1 gives 0.3. The filled part of the circle therefore
     * grows as progress rises.
     */
    SOURCE0(
        """
        #ifndef GL_FRAGMENT_PRECISION_HIGH
        precision mediump float;
        precision mediump int;
        #else
        precision highp float;
        precision highp int;
        #endif
        uniform vec3 cameraUp;
        uniform mat4 mvp;
        uniform float perspectiveScale;
        uniform float rotation;
        uniform vec2 size;
        uniform vec2 origin;
        uniform vec3 cameraRight;
        uniform vec4 uvModifier;
        attribute vec2 uv;
        varying vec2 vUV;
        varying vec4 vPosition;
        void main(void) {
        vec2 offset ;
        offset = ((size * (uv - origin)) * perspectiveScale);
        float cosRotation ;
        float sinRotation ;
        cosRotation = cos(rotation);
        sinRotation = sin(rotation);
        vec2 newPos ;
        newPos.x = ((offset.x * cosRotation) - (offset.y * sinRotation));
        newPos.y = ((offset.x * sinRotation) + (offset.y * cosRotation));
        vec4 pos  = vec4(((newPos.x * cameraRight) - (newPos.y * cameraUp)), 1.0);
        pos = (mvp * pos);
        vUV = ((uv * uvModifier.zw) + uvModifier.xy);
        vPosition = pos;
        vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
        gl_Position = r;
        }
        """.trimIndent(),
            """
        #ifndef GL_FRAGMENT_PRECISION_HIGH
        precision mediump float;
        precision mediump int;
        #else
        precision highp float;
        precision highp int;
        #endif
        uniform sampler2D texture;
        uniform float alphaTestThreshold;
        uniform float alpha;
        uniform sampler2D fillTexture;
        uniform float progress;
        varying vec2 vUV;
        void main(void) {
        vec4 color ;
        vec2 bounds  = vec2(0.3, 0.7);
        float border ;
        border = (((1.0 - progress) * (bounds.y - bounds.x)) + bounds.x);
        vec2 halfVec  = vec2(0.5, 0.5);
        float fillRadius  = 0.2;
        float distance ;
        distance = length((vUV - halfVec));
        if (((distance < fillRadius) && (vUV.y > border))) {
        color = texture2D(fillTexture, vUV);
        }
        else {
        color = texture2D(texture, vUV);
        }
        if ((color.w < alphaTestThreshold)) {
        discard;
        }
        color.w = (color.w * alpha);
        gl_FragColor = color;
        }
        """.trimIndent()
    ),
    /**
     * Same geometry and fill rule as SOURCE0, but colour comes from texture or fillTexture and
     * alpha from the x channel of texture_opacity or fillTexture_opacity. This variant needs four
     * samplers bound instead of two.
     */
    SOURCE1(
        """
        #ifndef GL_FRAGMENT_PRECISION_HIGH
        precision mediump float;
        precision mediump int;
        #else
        precision highp float;
        precision highp int;
        #endif
        uniform vec3 cameraUp;
        uniform mat4 mvp;
        uniform float perspectiveScale;
        uniform float rotation;
        uniform vec2 size;
        uniform vec2 origin;
        uniform vec3 cameraRight;
        uniform vec4 uvModifier;
        attribute vec2 uv;
        varying vec2 vUV;
        varying vec4 vPosition;
        void main(void) {
        vec2 offset ;
        offset = ((size * (uv - origin)) * perspectiveScale);
        float cosRotation ;
        float sinRotation ;
        cosRotation = cos(rotation);
        sinRotation = sin(rotation);
        vec2 newPos ;
        newPos.x = ((offset.x * cosRotation) - (offset.y * sinRotation));
        newPos.y = ((offset.x * sinRotation) + (offset.y * cosRotation));
        vec4 pos  = vec4(((newPos.x * cameraRight) - (newPos.y * cameraUp)), 1.0);
        pos = (mvp * pos);
        vUV = ((uv * uvModifier.zw) + uvModifier.xy);
        vPosition = pos;
        vec4 r  = vec4(pos.x, -(pos.y), pos.z, pos.w);
        gl_Position = r;
        }
        """.trimIndent(),
            """
        #ifndef GL_FRAGMENT_PRECISION_HIGH
        precision mediump float;
        precision mediump int;
        #else
        precision highp float;
        precision highp int;
        #endif
        uniform sampler2D texture;
        uniform float alphaTestThreshold;
        uniform sampler2D texture_opacity;
        uniform float alpha;
        uniform sampler2D fillTexture;
        uniform sampler2D fillTexture_opacity;
        uniform float progress;
        varying vec2 vUV;
        void main(void) {
        vec4 color ;
        vec2 bounds  = vec2(0.3, 0.7);
        float border ;
        border = (((1.0 - progress) * (bounds.y - bounds.x)) + bounds.x);
        vec2 halfVec  = vec2(0.5, 0.5);
        float fillRadius  = 0.2;
        float distance ;
        distance = length((vUV - halfVec));
        if (((distance < fillRadius) && (vUV.y > border))) {
        color = vec4(texture2D(fillTexture, vUV).xyz, texture2D(fillTexture_opacity, vUV).x);
        }
        else {
        color = vec4(texture2D(texture, vUV).xyz, texture2D(texture_opacity, vUV).x);
        }
        if ((color.w < alphaTestThreshold)) {
        discard;
        }
        color.w = (color.w * alpha);
        gl_FragColor = color;
        }
        """.trimIndent()
    );

    companion object {
        /**
         * A false hasAlphaMap returns SOURCE0 and a true one returns SOURCE1, so the caller must
         * bind the opacity samplers exactly when it passes true.
         */
        fun get(hasAlphaMap: Boolean): ShaderProgramSources {
            return if (!hasAlphaMap) SOURCE0 else if (!hasAlphaMap) throw IllegalArgumentException() else SOURCE1
        }
    }

}
