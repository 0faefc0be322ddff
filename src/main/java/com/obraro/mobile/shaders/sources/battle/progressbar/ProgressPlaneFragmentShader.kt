/*
 * Builds a fragment shader for a plane with a circular progress indicator. Inside a 0.2-radius
 * circle at the UV centre, fragments past a level derived from progress use the fill texture, and
 * all others use the base texture; low-alpha fragments are then discarded and the rest are scaled
 * by alpha.
 */
package com.obraro.mobile.shaders.sources.battle.progressbar

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.vec.Vec2

class ProgressPlaneFragmentShader(hasAlphaMap: Boolean) : ShaderBuilder() {
   val alphaTestThreshold by uniform(::GLFloat)
   val alpha by uniform(::GLFloat)
   val progress by uniform(::GLFloat)
   val texture by sampler()
   val fillTexture by sampler()
   val texture_opacity by sampler()
   val fillTexture_opacity by sampler()
   var vUV by varying(::Vec2)

   init {
      var color by vec4()
      val bounds by vec2(0.3f, 0.7f)
      var border by float()
      // Progress 0 gives 0.7, leaving nothing filled; 0.5 gives 0.5, filling half the circle; 1
      // gives 0.3, filling the whole circle.
      border = (1.0f - progress) * (bounds.y - bounds.x) + bounds.x
      val halfVec by vec2(0.5f, 0.5f)
      val fillRadius by float(0.2f)
      var distance by float()
      distance = length(vUV - halfVec)
      // Inside the circle and above the progress level the fill texture is shown
      If((distance lt fillRadius) and (vUV.y gt border)) {
         // This is a Kotlin if, so the alpha-map choice is fixed when the shader is built, not
         // tested per fragment.
         color = if (hasAlphaMap) texturesMerge(fillTexture, fillTexture_opacity, vUV)
         else texture2D(fillTexture, vUV)
      }
      Else {
         color = if (hasAlphaMap) texturesMerge(texture, texture_opacity, vUV)
         else texture2D(texture, vUV)
      }
      // This test runs before the alpha scaling, so fading the plane does not discard more
      // fragments.
      If(color.w lt alphaTestThreshold) { discard() }
      color.w *= alpha
      gl_FragColor = color
   }
}
