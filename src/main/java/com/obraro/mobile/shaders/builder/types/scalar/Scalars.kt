/*
 * Scalar values for the shader builder. Arithmetic on GLFloat gives a new GLFloat and comparison
 * gives a GLBool, each as one parenthesised expression of both operands. So `a * 2f - b` nests as
 * `((a * 2f) - b)`, and the GLSL keeps Kotlin's precedence. GLInt carries only its type, and
 * GLBool adds && and ||.
 */
package com.obraro.mobile.shaders.builder.types.scalar

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.GLType

class GLFloat(builder: ShaderBuilder, expression: String) : GLType(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    override val typeName get() = "float"

    /**
     * Both helpers turn the other operand into text through builder.arg, which here receives
     * either a GLFloat or a plain Float.
     */
    private fun op(op: String, other: Any) = GLFloat(builder, "(${this} $op ${builder.arg(other)})")
    private fun cmp(op: String, other: Any) = GLBool(builder, "(${this} $op ${builder.arg(other)})")

    operator fun plus(other: GLFloat) = op("+", other)
    operator fun plus(other: Float) = op("+", other)
    operator fun minus(other: GLFloat) = op("-", other)
    operator fun minus(other: Float) = op("-", other)
    operator fun times(other: GLFloat) = op("*", other)
    operator fun times(other: Float) = op("*", other)
    operator fun div(other: GLFloat) = op("/", other)
    operator fun div(other: Float) = op("/", other)
    /**
     * Negation wraps the operand again, so `x` becomes `-(x)` and the sign applies to the whole
     * expression.
     */
    operator fun unaryMinus() = GLFloat(builder, "-(${this})")

    /** A float times a vector scales every component. */
    operator fun <T : com.obraro.mobile.shaders.builder.types.vec.Vec<T>> times(other: T): T =
        other.create("(${this} * ${other})")

    /**
     * Comparisons are infix words rather than compareTo, because a Kotlin compareTo operator must
     * return Int. Each one yields a GLBool that can be passed to If.
     */
    infix fun lt(other: GLFloat) = cmp("<", other)
    infix fun lt(other: Float) = cmp("<", other)
    infix fun gt(other: GLFloat) = cmp(">", other)
    infix fun gt(other: Float) = cmp(">", other)
    infix fun lte(other: GLFloat) = cmp("<=", other)
    infix fun lte(other: Float) = cmp("<=", other)
    infix fun gte(other: GLFloat) = cmp(">=", other)
    infix fun gte(other: Float) = cmp(">=", other)
}

class GLInt(builder: ShaderBuilder, expression: String) : GLType(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    override val typeName get() = "int"
}

class GLBool(builder: ShaderBuilder, expression: String) : GLType(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    override val typeName get() = "bool"

    infix fun and(other: GLBool) = GLBool(builder, "(${this} && ${other})")
    infix fun or(other: GLBool) = GLBool(builder, "(${this} || ${other})")
}
