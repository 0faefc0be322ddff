/*
 * Builds GLSL source as text. Each input is kept as one declaration line in an insertion-ordered
 * map keyed by name, and the body of main grows in one StringBuilder as delegates and helpers
 * append statements. GLType values carry only an expression string, so every operator and built-in
 * function here returns a new value wrapping the text of the call and computes nothing. Statements
 * appear in the order the subclass's init code runs them. build then joins the precision header,
 * uniforms, attributes, varyings and main.
 */
package com.obraro.mobile.shaders.builder

import com.obraro.mobile.shaders.builder.types.GLType
import com.obraro.mobile.shaders.builder.types.mat.Mat3
import com.obraro.mobile.shaders.builder.types.mat.Mat4
import com.obraro.mobile.shaders.builder.types.sampler.Sampler2D
import com.obraro.mobile.shaders.builder.types.scalar.GLBool
import com.obraro.mobile.shaders.builder.types.scalar.GLFloat
import com.obraro.mobile.shaders.builder.types.scalar.GLInt
import com.obraro.mobile.shaders.builder.types.vec.Vec
import com.obraro.mobile.shaders.builder.types.vec.Vec2
import com.obraro.mobile.shaders.builder.types.vec.Vec3
import com.obraro.mobile.shaders.builder.types.vec.Vec4

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Writes one GLSL ES 1.0 shader stage. A subclass declares its inputs with `by uniform(...)`,
 * `by attribute(...)`, `by varying(...)` and `by sampler()`, and writes the body of main in its init
 * block with local variables (`by vec4(...)`, `by float(...)`) and assignments; [build] returns the
 * text. An input is declared in the text only once the body reads or writes it, so variants built
 * with other flags declare only what they use.
 */
abstract class ShaderBuilder {

    /**
     * Keyed by name so that getOrPut keeps the first declaration and later uses add no duplicate
     * line; LinkedHashMap keeps first-use order in the output.
     */
    private val uniforms = LinkedHashMap<String, String>()
    private val attributes = LinkedHashMap<String, String>()
    /**
     * Unlike the other two tables, values here are bare type names, and build writes the whole
     * line itself, so varyings never get an array size.
     */
    private val varyings = LinkedHashMap<String, String>()
    private val body = StringBuilder()
    /**
     * Set by reading one, and tells build to declare that constant at the start of main.
     */
    private var oneUsed = false

    /**
     * Every body line passes through here unchecked, so the text must already be valid GLSL.
     */
    fun statement(text: String) {
        body.append(text).append('\n')
    }

    /** The GLSL text of a number or a value. */
    fun arg(value: Any): String = when (value) {
        is GLType -> value.expression
        is Float -> value.toString()
        is Double -> value.toFloat().toString()
        is Int -> value.toString()
        else -> throw IllegalArgumentException("Not a GLSL value: $value")
    }

    /**
     * Declarations must precede main, so they are written first whatever order the inputs were
     * touched in; the body follows as is, closed by a brace.
     */
    fun build(): String {
        val text = StringBuilder(PRECISION)
        uniforms.values.forEach { text.append(it).append('\n') }
        attributes.values.forEach { text.append(it).append('\n') }
        varyings.forEach { (name, type) -> text.append("varying ").append(type).append(' ').append(name).append(";\n") }
        text.append("void main(void) {\n")
        // This declaration has to come before the body because the body refers to one.
        if (oneUsed) text.append("vec4 one  = vec4(1.0, 1.0, 1.0, 1.0);\n")
        text.append(body).append('}')
        return text.toString()
    }

    /**
     * Rebuilds the full text on each call; nothing is cached.
     */
    override fun toString(): String = build()

    // Inputs.

    inner class Input<T : GLType>(
        private val table: MutableMap<String, String>,
        private val qualifier: String,
        private val factory: (ShaderBuilder) -> T,
        private val arraySize: Int = 0
    ) : ReadWriteProperty<Any?, T> {

        // Returns itself and records nothing, so declaring a delegated property adds no line,
        // unlike Local, which writes its statement here.
        operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Any?, T> = this

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = declare(property.name)

        // Declares first, so an input the stage only writes, such as a varying set by a vertex
        // shader, still gets its declaration, then appends the assignment.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            declare(property.name)
            statement("${property.name} = ${arg(value)};")
        }

        // Makes a fresh value on every access, named after the input. For a type T, an input
        // uColor with arraySize 4 gives "uniform T uColor[4];", and with arraySize 0 gives
        // "uniform T uColor;".
        fun declare(name: String): T {
            val value = factory(this@ShaderBuilder)
            value.expression = name
            // A varying name maps to its bare type name.
            if (qualifier == "varying") {
                table.getOrPut(name) { value.typeName }
            } else {
                val size = if (arraySize > 0) "[$arraySize]" else ""
                table.getOrPut(name) { "$qualifier ${value.typeName} $name$size;" }
            }
            return value
        }
    }

    fun <T : GLType> uniform(factory: (ShaderBuilder) -> T) = Input(uniforms, "uniform", factory)

    fun <T : GLType> uniformArray(size: Int, factory: (ShaderBuilder) -> T) = Input(uniforms, "uniform", factory, size)

    fun <T : GLType> attribute(factory: (ShaderBuilder) -> T) = Input(attributes, "attribute", factory)

    fun <T : GLType> varying(factory: (ShaderBuilder) -> T) = Input(varyings, "varying", factory)

    /**
     * Samplers share the uniforms table, so build writes them among the uniforms.
     */
    fun sampler() = Input(uniforms, "uniform", ::Sampler2D)

    /** Declares an input by name, for components that add their own inputs to a shader. */
    fun <T : GLType> declareUniform(name: String, factory: (ShaderBuilder) -> T): T = uniform(factory).declare(name)

    /**
     * Declares at once, as there is no property to delay it; a name already present returns a
     * value without adding a second line.
     */
    fun <T : GLType> declareVarying(name: String, factory: (ShaderBuilder) -> T): T = varying(factory).declare(name)

    /**
     * value goes through arg, so 0.5f prints as 0.5 and 2 prints as 2; any other non-GLType value
     * throws IllegalArgumentException.
     */
    fun assign(target: GLType, value: Any) = statement("${target.expression} = ${arg(value)};")

    // Local variables of main.

    inner class Local<T : GLType>(private val factory: (ShaderBuilder) -> T, private val initializer: String?) :
        ReadWriteProperty<Any?, T> {

        // A local is written the moment its property is declared, so its declaration sits at that
        // point in main. With initializer vec4(a, 0.0) the line is "T name  = vec4(a, 0.0);", and
        // with none it is "T name ;".
        operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadWriteProperty<Any?, T> {
            val typeName = factory(this@ShaderBuilder).typeName
            statement("$typeName ${property.name} " + (initializer?.let { " = $it" } ?: "") + ";")
            return this
        }

        // Reads append nothing; each returns a new value whose expression is the local's name.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            factory(this@ShaderBuilder).also { it.expression = property.name }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            statement("${property.name} = ${arg(value)};")
        }
    }

    /**
     * No arguments gives null, so the local has no initializer; vec3(1f, x) gives "vec3(1.0, "
     * followed by x's expression and ")".
     */
    private fun constructor(type: String, args: Array<out Any>): String? =
        if (args.isEmpty()) null else args.joinToString(", ", "$type(", ")") { arg(it) }

    fun vec2(vararg args: Any) = Local(::Vec2, constructor("vec2", args))

    fun vec3(vararg args: Any) = Local(::Vec3, constructor("vec3", args))

    fun vec4(vararg args: Any) = Local(::Vec4, constructor("vec4", args))

    fun float() = Local(::GLFloat, null)

    /**
     * Declares an uninitialized float local, as float() does.
     */
    fun float_() = Local(::GLFloat, null)

    /**
     * The literal is printed through arg, so 2f becomes 2.0.
     */
    fun float(value: Float) = Local(::GLFloat, arg(value))

    fun float(value: GLFloat) = Local(::GLFloat, arg(value))

    fun intVal(value: GLInt) = Local(::GLInt, arg(value))

    // Built-in variables.

    var gl_Position: Vec4
        get() = Vec4(this, "gl_Position")
        set(value) = assign(Vec4(this, "gl_Position"), value)

    /**
     * Reading yields a value naming the built-in; setting appends an assignment statement.
     */
    var gl_FragColor: Vec4
        get() = Vec4(this, "gl_FragColor")
        set(value) = assign(Vec4(this, "gl_FragColor"), value)

    /**
     * Read-only, since a fragment shader cannot assign gl_FragCoord.
     */
    val gl_FragCoord: Vec4
        get() = Vec4(this, "gl_FragCoord")

    /** vec4(1.0), declared at the top of main once the body uses it. */
    val one: Vec4
        get() {
            // A getter with a side effect, so even a read whose result goes unused makes build
            // declare one.
            oneUsed = true
            return Vec4(this, "one")
        }

    // Control flow.

    fun If(condition: GLBool, block: () -> Unit) {
        // The block runs at once and its statements land between the braces.
        statement("if (${condition}) {")
        block()
        statement("}")
    }

    /**
     * Must be called right after If, since it only opens an else, which GLSL accepts only after
     * the closing brace of an if.
     */
    fun Else(block: () -> Unit) {
        statement("else {")
        block()
        statement("}")
    }

    fun discard() = statement("discard;")

    // Built-in functions.

    private fun call(name: String, vararg args: Any) = args.joinToString(", ", "$name(", ")") { arg(it) }

    /**
     * Returns an expression and appends nothing; it enters the shader only when assigned or used.
     */
    fun texture2D(sampler: Sampler2D, uv: Vec2) = Vec4(this, call("texture2D", sampler, uv))

    /** The colour of one texture with the opacity of another (its red channel). */
    fun texturesMerge(texture: Sampler2D, opacity: Sampler2D, uv: Vec2) =
        Vec4(this, "vec4(${call("texture2D", texture, uv)}.xyz, ${call("texture2D", opacity, uv)}.x)")

    fun length(v: Vec<*>) = GLFloat(this, call("length", v))

    fun dot(a: Vec<*>, b: Vec<*>) = GLFloat(this, call("dot", a, b))

    /**
     * v.create wraps the call text in v's own vector type, so normalizing a Vec3 stays a Vec3.
     */
    fun <T : Vec<T>> normalize(v: T): T = v.create(call("normalize", v))

    fun <T : Vec<T>> fract(v: T): T = v.create(call("fract", v))

    fun <T : Vec<T>> mix(a: T, b: T, t: T): T = a.create(call("mix", a, b, t))

    fun fract(x: GLFloat) = GLFloat(this, call("fract", x))

    /**
     * min and max are printed through arg, so clamp(x, 0f, 1f) gives "clamp(" followed by x's
     * expression and ", 0.0, 1.0)".
     */
    fun clamp(x: GLFloat, min: Float, max: Float) = GLFloat(this, call("clamp", x, min, max))

    fun clamp(x: GLFloat, min: GLFloat, max: GLFloat) = GLFloat(this, call("clamp", x, min, max))

    fun min(a: GLFloat, b: GLFloat) = GLFloat(this, call("min", a, b))

    fun min(a: GLFloat, b: Float) = GLFloat(this, call("min", a, b))

    fun max(a: GLFloat, b: GLFloat) = GLFloat(this, call("max", a, b))

    fun max(a: GLFloat, b: Float) = GLFloat(this, call("max", a, b))

    fun abs(x: GLFloat) = GLFloat(this, call("abs", x))

    fun sin(x: GLFloat) = GLFloat(this, call("sin", x))

    fun cos(x: GLFloat) = GLFloat(this, call("cos", x))

    fun atan(x: GLFloat) = GLFloat(this, call("atan", x))

    fun pow(x: GLFloat, y: Float) = GLFloat(this, call("pow", x, y))

    fun pow(x: GLFloat, y: GLFloat) = GLFloat(this, call("pow", x, y))

    /**
     * GLSL int() truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
     */
    fun int(x: GLFloat) = GLInt(this, call("int", x))

    /** The upper-left 3x3 part: rotation and scale without the translation. */
    fun castMat3(m: Mat4) = Mat3(this, call("mat3", m))

    // A number on the left of an operator.

    operator fun Float.plus(other: GLFloat) = GLFloat(this@ShaderBuilder, "(${arg(this)} + ${other})")

    /**
     * These let a number stand on the left of a GLFloat. The parentheses keep precedence when the
     * result is nested: 1f - a gives "(1.0 - a)".
     */
    operator fun Float.minus(other: GLFloat) = GLFloat(this@ShaderBuilder, "(${arg(this)} - ${other})")

    operator fun Float.times(other: GLFloat) = GLFloat(this@ShaderBuilder, "(${arg(this)} * ${other})")

    operator fun Float.div(other: GLFloat) = GLFloat(this@ShaderBuilder, "(${arg(this)} / ${other})")

    private companion object {
        // Picks highp when the fragment stage supports it, else mediump; build starts the text
        // with this header.
        const val PRECISION = "#ifndef GL_FRAGMENT_PRECISION_HIGH\nprecision mediump float;\nprecision mediump int;\n" +
            "#else\nprecision highp float;\nprecision highp int;\n#endif\n"
    }
}
