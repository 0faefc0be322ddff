/*
 * Each call passes the receiving ShaderBuilder to the Vec3 constructor and returns the new Vec3.
 */
package com.obraro.mobile.shaders.sources.line

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec3

internal val line2DVertexShaderVColor: ShaderBuilder.() -> Vec3 = ::Vec3
