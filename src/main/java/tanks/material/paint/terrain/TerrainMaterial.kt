package tanks.material.paint.terrain

import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3D
import alternativa.engine3d.core.Renderer
import alternativa.engine3d.gles.glsl.StandardMaterial
import alternativa.engine3d.objects.mesh.builder.UVTransform
import alternativa.utils.resources.buffers.VertexBufferResource
import alternativa.utils.resources.textures.GLTexture

import com.obraro.mobile.shaders.sources.ShaderProgramSources
import com.obraro.mobile.shaders.sources.battle.map.BattleMapVertexShader

/**
 * Terrain splatting: three layer textures, each repeated over the terrain by its UVTransform (uv ×
 * tiling + offset × offsetScale), mixed by the red, green and blue channels of the control
 * texture, which covers the terrain once. Lit like the battle map, then scaled by brightness.
 */
class TerrainMaterial(
    private val layer0: GLTexture,
    private val transform0: UVTransform,
    private val layer1: GLTexture,
    private val transform1: UVTransform,
    private val layer2: GLTexture,
    private val transform2: UVTransform,
    private val control: GLTexture,
    private val offsetScale: Float,
    private val brightness: Float
) : StandardMaterial() {

    /**
     * The same program serves every flag combination: the shadow map, colour transform and alpha
     * test flags are ignored.
     */
    override fun getProgramSources(useShadowMap: Boolean, useColorTransform: Boolean, useAlphaTest: Boolean): ShaderProgramSources =
        ProgramSources

    override fun setProgramParams(renderer: Renderer, camera: Camera3D, vertexBuffer: VertexBufferResource, object3d: Object3D) {
        // The base call comes first, and the terrain textures and uniforms are added after what it
        // sets.
        super.setProgramParams(renderer, camera, vertexBuffer, object3d)
        control.attach(renderer, "controlTexture")
        layer0.attach(renderer, "layer0")
        layer1.attach(renderer, "layer1")
        layer2.attach(renderer, "layer2")
        // Example: tiling 4×4 with offset (0.5, 0) and offsetScale 0.5 gives (4, 4, 0.25, 0), so
        // the layer repeats four times across the terrain and shifts by a quarter tile.
        setTransform(renderer, "layer0Transform", transform0)
        setTransform(renderer, "layer1Transform", transform1)
        setTransform(renderer, "layer2Transform", transform2)
        renderer.uniform1f("brightness", brightness)
    }

    private fun setTransform(renderer: Renderer, name: String, transform: UVTransform) {
        // Tiling is converted to float. The offsets are multiplied by offsetScale here, once per
        // draw, not in the shader.
        renderer.uniform4f(
            name,
            transform.tilingX.toFloat(),
            transform.tilingY.toFloat(),
            transform.offsetX * offsetScale,
            transform.offsetY * offsetScale
        )
    }

    object ProgramSources : ShaderProgramSources {
        /**
         * Built lazily on first read, always with the flag set to false.
         */
        override val vertex: String by lazy { BattleMapVertexShader(false).build() }

        /**
         * The layer weights are not normalised. Control channels that sum above 1 brighten the
         * result, and a black control pixel gives black. Alpha is always 1, so the terrain is
         * drawn opaque.
         */
        override val fragment: String = """#ifndef GL_FRAGMENT_PRECISION_HIGH
precision mediump float;
precision mediump int;
#else
precision highp float;
precision highp int;
#endif
uniform sampler2D controlTexture;
uniform sampler2D layer0;
uniform sampler2D layer1;
uniform sampler2D layer2;
uniform vec4 layer0Transform;
uniform vec4 layer1Transform;
uniform vec4 layer2Transform;
uniform float brightness;
varying vec2 vUV;
varying float illumination;
void main(void) {
vec4 control = texture2D(controlTexture, vUV);
vec4 color = texture2D(layer0, vUV * layer0Transform.xy + layer0Transform.zw) * control.x
 + texture2D(layer1, vUV * layer1Transform.xy + layer1Transform.zw) * control.y
 + texture2D(layer2, vUV * layer2Transform.xy + layer2Transform.zw) * control.z;
color.xyz = color.xyz * (illumination * brightness);
color.w = 1.0;
gl_FragColor = color;
}"""
    }
}
