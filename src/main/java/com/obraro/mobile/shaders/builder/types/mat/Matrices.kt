/*
 * Matrix values for the shader builder. Each product puts both operands' expressions into a
 * parenthesised GLSL product and returns a new value of the result's type: Vec4 or Mat4 for Mat4,
 * and Vec3 for Mat3. None of them writes a statement to the builder.
 */
package com.obraro.mobile.shaders.builder.types.mat

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.GLType
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

class Mat4(builder: ShaderBuilder, expression: String) : GLType(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    override val typeName get() = "mat4"

    operator fun times(other: Vec4) = Vec4(builder, "(${this} * ${other})")
    operator fun times(other: Mat4) = Mat4(builder, "(${this} * ${other})")
}

class Mat3(builder: ShaderBuilder, expression: String) : GLType(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    override val typeName get() = "mat3"

    operator fun times(other: Vec3) = Vec3(builder, "(${this} * ${other})")
}
