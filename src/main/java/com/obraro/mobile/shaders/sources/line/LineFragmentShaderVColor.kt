/*
 * Turns the Vec3 constructor into a ShaderBuilder extension, so each call builds a new Vec3.
 */
package com.obraro.mobile.shaders.sources.line

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.vec.Vec3

internal val lineFragmentShaderVColor: ShaderBuilder.() -> Vec3 = ::Vec3
