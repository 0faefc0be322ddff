/*
 * Holds one shader pair that draws a texture onto geometry given directly in normalized device
 * coordinates.
 */
package alternativa.engine3d.gles.programs

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class SingleTextureDeviceCoordsProgramSources(override val vertex: String, override val fragment: String) :
    ShaderProgramSources {
    /**
     * No matrix is applied and y is not negated, so pos values from -1 to 1 span the whole
     * viewport, and the texture is sampled at the interpolated uv.
     */
    SOURCE0( // language=glsl
            """attribute vec2 pos;
				  attribute vec2 uv;
				  varying vec2 vUV;
				  void main() {
				  	  vUV = uv;
				  	  gl_Position = vec4(pos, 0.0, 1.0);
				  }""",
            // language=glsl
            """  precision mediump float;
					uniform sampler2D texture;
					varying vec2 vUV;
					void main() {
						gl_FragColor = texture2D(texture, vUV);
					}
					"""
    );

    companion object {
        fun get(): ShaderProgramSources {
            return SOURCE0
        }
    }
}
