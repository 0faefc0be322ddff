/*
 * Each call builds a new Vec3 from the receiving ShaderBuilder through its constructor.
 */
package com.obraro.mobile.shaders.sources.line

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec3

internal val lineVertexShaderColor: ShaderBuilder.() -> Vec3 = ::Vec3
