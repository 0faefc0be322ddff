/*
 * Supplies one GLSL program pair for HUD quads tinted with a single flat colour. The vertex shader
 * places a unit-square quad in clip space from the position and size uniforms. The fragment shader
 * takes its RGB from the color uniform and its opacity from the texture's alpha channel times the
 * alpha uniform, so the texture's own RGB never reaches the screen.
 */
package alternativa.engine3d.materials.hud.colorized

import com.obraro.mobile.shaders.sources.ShaderProgramSources

internal enum class ColorizedHudTextureProgramSources(override val vertex: String, override val fragment: String):
    ShaderProgramSources {

    /**
     * Corner uv (0,0) lands at position.y - size.y and uv (0,1) at position.y, so position marks
     * the quad's top-left; v is flipped so that texture row 0 sits at the top.
     */
    SOURCE0(
        // -------------------- vertex shader --------------------
        """
        #ifndef GL_FRAGMENT_PRECISION_HIGH
        precision mediump float;
        precision mediump int;
        #else
        precision highp float;
        precision highp int;
        #endif
        uniform vec2 size;
        uniform vec4 position;
        attribute vec2 uv;
        varying vec2 vUV;
        void main(void) {
        gl_Position = position;
        vec2 shift  = vec2(0.0, size.y);
        gl_Position.xy = (gl_Position.xy + ((uv * size) - shift));
        vUV = uv;
        float one  = 1.0;
        vUV.y = (one - vUV.y);
        }
        """.trimIndent(),
        // -------------------- fragment shader --------------------
        """
        #ifndef GL_FRAGMENT_PRECISION_HIGH
        precision mediump float;
        precision mediump int;
        #else
        precision highp float;
        precision highp int;
        #endif
        uniform sampler2D texture;
        uniform float alpha;
        uniform vec3 color;
        varying vec2 vUV;
        void main(void) {
        vec4 outColor  = vec4(color, (texture2D(texture, vUV).w * alpha));
        gl_FragColor = outColor;
        }
        """.trimIndent()
    );

    companion object {

        fun get(): ShaderProgramSources = SOURCE0
    }
}
