/*
 * Builds a vertex shader with the ShaderBuilder DSL. Each vertex is scaled by attenuation.y and
 * taken to world space with modelMatrix. Alpha comes from how squarely the surface faces the
 * camera and from its distance to the camera. The vertex is then projected with mvp.
 */
package com.obraro.mobile.shaders.sources.omnilight

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3

class OmniLightVertexShader : ShaderBuilder() {

    val mvp by uniform(::Mat4)
    val modelMatrix by uniform(::Mat4)
    val attenuation by uniform(::Vec2)
    val intensity by uniform(::GLFloat)
    val cameraPosition by uniform(::Vec3)

    val vertex by attribute(::Vec3)
    val normal by attribute(::Vec3)

    var alpha by varying(::GLFloat)

    init {
        apply {
            val localPosition by vec4(vertex * attenuation.y, 1f)

            var normalWorldSpace by vec3()
            var positionWorldSpace by vec4()
            run {
                normalWorldSpace = castMat3(modelMatrix) * normal
                positionWorldSpace = modelMatrix * localPosition
            }

            var vertexToCamera by vec3()
            vertexToCamera = cameraPosition - positionWorldSpace.xyz

            run {
                // A power of 8 narrows the bright region: a dot of 0.9 gives about 0.43, which is
                // then scaled by intensity and 0.3.
                alpha = clamp(dot(normalize(vertexToCamera), normalWorldSpace), 0f, 1f)
                alpha = pow(alpha, 8f) * intensity * 0.3f

                var lightAttenuation by float_()
                // Zero within 1000 units of the camera, rising to 1 at 2000; 1500 gives 0.5.
                lightAttenuation = (length(vertexToCamera) - 1000f) / 1000f

                alpha *= clamp(lightAttenuation, 0f, 1f)
            }

            var pos by vec4()
            run {
                pos = mvp * localPosition
                // invert Y of the clip-space position
                pos.y = -pos.y
            }

            gl_Position = pos
        }
    }
}
