/*
 * Each call builds a new Vec3 by passing the receiving ShaderBuilder to its constructor.
 */
package com.obraro.mobile.shaders.sources.line

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec3

internal val line2DVertexShaderPosition: ShaderBuilder.() -> Vec3 = ::Vec3
