/*
 * Vector values for the shader builder. Vec is generic over its own subclass, and every operation
 * goes through create, so Vec3 + Vec3 or Vec3 * 2f yields a Vec3 without a cast. Each subclass
 * supplies only its type name, its create and the swizzles its size allows. Reading a swizzle
 * builds an expression. A setter goes through GLType.assign and emits its statement at once, so
 * the order of Kotlin assignments is the order of the GLSL lines.
 */
package com.obraro.mobile.shaders.builder.types.vec

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.GLType
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat

/**
 * Component-wise vector arithmetic. Reading a swizzle gives an expression; assigning one writes a
 * statement into the builder, so `color.w = alpha` becomes `color.w = alpha;`.
 */
abstract class Vec<T : Vec<T>>(builder: ShaderBuilder, expression: String) : GLType(builder, expression) {

    /**
     * Wraps an expression in a value of the same vector type. The arithmetic here and both
     * scalar-times-vector operators depend on it.
     */
    abstract fun create(expression: String): T

    private fun op(op: String, other: Any): T = create("(${this} $op ${builder.arg(other)})")

    operator fun plus(other: T) = op("+", other)
    operator fun minus(other: T) = op("-", other)
    operator fun times(other: T) = op("*", other)
    operator fun div(other: T) = op("/", other)
    operator fun plus(other: GLFloat) = op("+", other)
    operator fun minus(other: GLFloat) = op("-", other)
    operator fun times(other: GLFloat) = op("*", other)
    operator fun div(other: GLFloat) = op("/", other)
    operator fun plus(other: Float) = op("+", other)
    operator fun minus(other: Float) = op("-", other)
    operator fun times(other: Float) = op("*", other)
    operator fun div(other: Float) = op("/", other)
    operator fun unaryMinus(): T = create("-(${this})")

    /**
     * These helpers append the component letters to the expression as it stands, so on an unnamed
     * result they give text such as `(a + b).x`.
     */
    protected fun float(component: String) = GLFloat(builder, "${this}.$component")
    protected fun vec2(components: String) = Vec2(builder, "${this}.$components")
    protected fun vec3(components: String) = Vec3(builder, "${this}.$components")
    /**
     * Writes `expr.components = value;` through assign at the moment the setter runs.
     */
    protected fun set(components: String, value: Any) = assign("${this}.$components", value)

    var x: GLFloat
        get() = float("x")
        set(value) = set("x", value)
    var y: GLFloat
        get() = float("y")
        set(value) = set("y", value)
}

/** A number times a vector, as in `2f * color`. */
operator fun <T : Vec<T>> Float.times(other: T): T = other.create("(${other.builder.arg(this)} * ${other})")

class Vec2(builder: ShaderBuilder, expression: String) : Vec<Vec2>(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    override val typeName get() = "vec2"
    override fun create(expression: String) = Vec2(builder, expression)
}

class Vec3(builder: ShaderBuilder, expression: String) : Vec<Vec3>(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    override val typeName get() = "vec3"
    override fun create(expression: String) = Vec3(builder, expression)

    var z: GLFloat
        get() = float("z")
        set(value) = set("z", value)
    var xy: Vec2
        get() = vec2("xy")
        @JvmName("assignXy") set(value) = set("xy", value)
}

class Vec4(builder: ShaderBuilder, expression: String) : Vec<Vec4>(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    override val typeName get() = "vec4"
    override fun create(expression: String) = Vec4(builder, expression)

    var z: GLFloat
        get() = float("z")
        set(value) = set("z", value)
    var w: GLFloat
        get() = float("w")
        set(value) = set("w", value)
    var xy: Vec2
        get() = vec2("xy")
        @JvmName("assignXy") set(value) = set("xy", value)
    val zw: Vec2
        get() = vec2("zw")
    var xyz: Vec3
        get() = vec3("xyz")
        /**
         * The property's default setter would be named setXyz, which has the same JVM signature as
         * the function below. The JVM name keeps the two apart.
         */
        @JvmName("assignXyz") set(value) = set("xyz", value)

    /**
     * Emits the same statement as assigning xyz.
     */
    fun setXyz(value: Vec3) = set("xyz", value)
}
