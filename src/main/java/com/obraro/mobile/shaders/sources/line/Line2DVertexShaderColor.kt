/*
 * Turns the Vec3 constructor into a ShaderBuilder extension that builds a Vec3 from its receiver.
 */
package com.obraro.mobile.shaders.sources.line

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec3

internal val line2DVertexShaderColor: ShaderBuilder.() -> Vec3 = ::Vec3
