package com.obraro.mobile.shaders.builder.types

import com.obraro.mobile.shaders.builder.ShaderBuilder

/**
 * A GLSL value inside a [ShaderBuilder]: its GLSL type name and the expression that yields it.
 * A value made by a factory (`::Vec3`) gets its expression when it is bound to a name.
 */
abstract class GLType(val builder: ShaderBuilder, var expression: String) {

    abstract val typeName: String

    override fun toString(): String = expression

    protected fun assign(target: String, value: Any) {
        builder.statement("$target = ${builder.arg(value)};")
    }
}
