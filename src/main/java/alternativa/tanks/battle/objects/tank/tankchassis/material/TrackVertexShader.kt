package alternativa.tanks.battle.objects.tank.tankchassis.material

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.components.ShadowReceiveComponent
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

/**
 * The textured vertex program with the texture moved along v by the distance the track has run.
 */
class TrackVertexShader(useShadow: Boolean) : ShaderBuilder() {
    val mvp: Mat4 by uniform(::Mat4)
    val distance: GLFloat by uniform(::GLFloat)
    val vertex: Vec3 by attribute(::Vec3)
    val uv: Vec2 by attribute(::Vec2)
    var vUV: Vec2 by varying(::Vec2)

    init {
        val inp by vec4(vertex, 1.0f)
        var pos by vec4()

        pos = mvp * inp

        vUV = uv
        vUV.y += distance

        if (useShadow) {
            ShadowReceiveComponent().vertex(this, inp)
        }

        // Flip the vertical axis of the clip-space position
        pos.y = -pos.y

        gl_Position = pos
    }
}
