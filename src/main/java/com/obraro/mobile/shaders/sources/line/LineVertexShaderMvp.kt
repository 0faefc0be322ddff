/*
 * Turns the Mat4 constructor into a ShaderBuilder extension that builds a Mat4 from its receiver.
 */
package com.obraro.mobile.shaders.sources.line

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.mat.Mat4

internal val lineVertexShaderMvp: ShaderBuilder.() -> Mat4 = ::Mat4
