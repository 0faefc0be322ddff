package alternativa.tanks.battle.scene3d.hud.roundedbar

import com.obraro.mobile.shaders.sources.ShaderProgramSources

enum class RoundedBarProgramSources(override val vertex: String, override val fragment: String): ShaderProgramSources {
	/**
	 * The vertex shader flips x by orientation and shifts it by offsetX. The fragment shader keeps
	 * texels only where v lies within [from, to] inclusive and leaves the rest transparent. It
	 * then divides rgb by alpha, when alpha is non-zero, before scaling alpha.
	 */
	SOURCE0(
"""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform float offsetX;
uniform float orientation;
uniform float uScale;
attribute vec2 uv;
attribute vec2 position;
varying vec2 vUV;
void main(void) {
vec4 vertex  = vec4(((position.x * orientation) + offsetX), position.y, 0.5, 1.0);
gl_Position = vertex;
vUV = uv;
vUV.x = (vUV.x * uScale);
}""",
"""#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform float to;
uniform float alpha;
uniform float from;
varying vec2 vUV;
void main(void) {
vec4 color  = vec4(0.0, 0.0, 0.0, 0.0);
if (((vUV.y >= from) && (vUV.y <= to))) {
color = texture2D(texture, vUV);
}
if ((color.w > 0.0)) {
color.xyz = (color.xyz / color.w);
}
color.w = (color.w * alpha);
gl_FragColor = color;
}"""
	)
;

	companion object {
		fun get(): ShaderProgramSources {
			return SOURCE0
		}
	}
}
