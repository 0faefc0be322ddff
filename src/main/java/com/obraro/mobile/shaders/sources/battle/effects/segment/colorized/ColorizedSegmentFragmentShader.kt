/*
 * Generates a segment fragment shader. Fragments past segLength are dropped, and the rest sample
 * the diffuse texture, merged with an opacity texture when there is an alpha map. The result is
 * offset by colorTranslate and has its alpha scaled. The init block emits these steps in order.
 */
package com.obraro.mobile.shaders.sources.battle.effects.segment.colorized

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class ColorizedSegmentFragmentShader(hasAlphaMap: Boolean): ShaderBuilder() {

    val alpha           : GLFloat  by uniform(::GLFloat)
    val segLength       : GLFloat by uniform(::GLFloat)
    val colorTranslate  : Vec4    by uniform(::Vec4)

    val diffuseTexture          : Sampler2D by sampler()
    val diffuseTexture_opacity  : Sampler2D by sampler()

    val vUVModified  : Vec2     by varying(::Vec2)
    var vPosition    : GLFloat   by varying(::GLFloat)

    init
    {
        // Drop fragments beyond the end of the segment
        If (vPosition gt segLength)
        {
            discard()
        }
        var color: Vec4 by vec4()
        // A plain Kotlin if is resolved at build time, so the generated shader contains only one
        // sampling path.
        if (hasAlphaMap)
        {
            color = texturesMerge(diffuseTexture, diffuseTexture_opacity, vUVModified)
        }
        else
        {
            color = texture2D(diffuseTexture, vUVModified)
        }
        // The offset applies to all four channels before alpha scaling. For example, texel alpha
        // 0.5, offset w 0.2 and alpha 0.5 give (0.5+0.2)*0.5 = 0.35.
        color += colorTranslate;
        color.w *= alpha;
        gl_FragColor = color
    }
}
