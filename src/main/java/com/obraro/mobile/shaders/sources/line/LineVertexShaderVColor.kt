/*
 * Each call passes the receiving ShaderBuilder to the Vec3 constructor and returns the result.
 */
package com.obraro.mobile.shaders.sources.line

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec3

internal val lineVertexShaderVColor: ShaderBuilder.() -> Vec3 = ::Vec3
