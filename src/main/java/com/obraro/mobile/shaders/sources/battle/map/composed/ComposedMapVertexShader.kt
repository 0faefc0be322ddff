package com.obraro.mobile.shaders.sources.battle.map.composed

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

/**
 * Vertex shader for composed map tile rendering, optionally receiving shadows.
 */
class ComposedMapVertexShader(useShadow: Boolean) : ShaderBuilder() {

    val mvp by uniform(::Mat4)
    val lightDirWorldSpace by uniform(::Vec3)

    val vertex by attribute(::Vec3)
    val uv by attribute(::Vec2)
    val textureId by attribute(::GLFloat)
    val normal by attribute(::Vec3)

    var vTextureId by varying(::GLFloat)
    var vUV by varying(::Vec2)
    var illumination by varying(::GLFloat)

    init {
        // Construct vec4 from vertex vec3 and w=1.0
        val inp by vec4(vertex, 1.0f)

        // Transform vertex to clip space
        var pos by vec4()
        pos = mvp * inp

        // Pass through UV and texture ID
        vUV = uv
        vTextureId = textureId

        // Shadow receive vertex part
        if (useShadow) {
            // The shadow component gets the unprojected inp, not pos, so the Y flip below never
            // affects it.
            ShadowReceiveComponent().vertex(this, inp)
        }

        // Calculate illumination from normal and light direction
        val lightProjection by float(dot(normal, -lightDirWorldSpace))
        // Illumination stays within 0.6..1.0, so faces turned away from the light keep 60%
        // brightness; a projection of 0.5 gives 0.8.
        illumination = 0.6f + clamp(lightProjection, 0f, 1f) * 0.4f

        // Flip Y
        pos.y = -pos.y

        // Only the flipped position reaches gl_Position.
        gl_Position = pos
    }
}
