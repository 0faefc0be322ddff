/*
 * Draws a texture with its hue and saturation shifted per pixel in the fragment shader. The two
 * offsets are plain fields set through their setters. setProgramParams first runs
 * SingleTextureMaterial's binding, which covers the texture and, when they apply, the shadow
 * uniforms. It then uploads both offsets under the uniform names the fragment source declares. The
 * same program is returned for every flag combination, and its vertex shader is built without
 * shadow support.
 */
package tanks.material.paint.texture

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources
import com.obraro.mobile.shaders.sources.texture.TextureVertexShader

/**
 * A texture whose hue and saturation are shifted: hue by a fraction of the colour wheel (-1/3
 * turns red into blue), saturation by an amount clamped to 0..1. One program, without shadows.
 */
class HSVOffsetMaterial(texture: GLTexture) : SingleTextureMaterial(texture) {

    /**
     * Both offsets start at 0, which leaves the texel's hue and saturation unchanged. A new value
     * reaches the GPU on the next setProgramParams.
     */
    private var hueOffset = 0f
    private var saturationOffset = 0f

    fun setHueOffset(value: Float) {
        hueOffset = value
    }

    fun setSaturationOffset(value: Float) {
        saturationOffset = value
    }

    override fun getProgramSources(useShadowMap: Boolean, useColorTransform: Boolean, useAlphaTest: Boolean): ShaderProgramSources =
        ProgramSources

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, object3d: Object3D) {
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        // These names must match the fragment source's uniform declarations exactly.
        renderer.uniform1f("hueOffset", hueOffset)
        renderer.uniform1f("saturationOffset", saturationOffset)
    }

    object ProgramSources : ShaderProgramSources {
        override val vertex: String by lazy { TextureVertexShader(false).build() }

        /**
         * Each texel is converted to HSV. The hue offset is added and wrapped with fract, so a hue
         * of 0.9 shifted by 0.2 becomes 0.1. The saturation offset is added and clamped, so 0.7 +
         * 0.5 gives 1.0. The 1.0e-10 terms stop grey and black texels, where d or q.x is 0, from
         * dividing by zero. The output alpha is the texel's alpha times the alpha uniform.
         */
        override val fragment: String = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D texture;
uniform float alpha;
uniform float hueOffset;
uniform float saturationOffset;
varying vec2 vUV;
vec3 rgbToHsv(vec3 c) {
vec4 k = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);
vec4 p = mix(vec4(c.bg, k.wz), vec4(c.gb, k.xy), step(c.b, c.g));
vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));
float d = q.x - min(q.w, q.y);
return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + 1.0e-10)), d / (q.x + 1.0e-10), q.x);
}
vec3 hsvToRgb(vec3 c) {
vec3 p = abs(fract(c.xxx + vec3(1.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0);
return c.z * mix(vec3(1.0), clamp(p - 1.0, 0.0, 1.0), c.y);
}
void main(void) {
vec4 color = texture2D(texture, vUV);
vec3 hsv = rgbToHsv(color.xyz);
hsv.x = fract(hsv.x + hueOffset);
hsv.y = clamp(hsv.y + saturationOffset, 0.0, 1.0);
color.xyz = hsvToRgb(hsv);
color.w = color.w * alpha;
gl_FragColor = color;
}"""
    }
}
