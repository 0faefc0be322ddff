/*
 * Sampler values for the shader builder. They carry no arithmetic and are handed on as whole
 * values, for example to texture2D.
 */
package com.obraro.mobile.shaders.builder.types.sampler

import com.obraro.mobile.shaders.builder.ShaderBuilder
import com.obraro.mobile.shaders.builder.types.GLType
import com.obraro.mobile.shaders.builder.types.scalar.GLInt

class Sampler2D(builder: ShaderBuilder, expression: String) : GLType(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    override val typeName get() = "sampler2D"
}

/** A uniform array of 2D samplers, declared by ShaderBuilder.uniformArray; elements are read by index. */
class Sampler2DArray(builder: ShaderBuilder, expression: String) : GLType(builder, expression) {
    constructor(builder: ShaderBuilder) : this(builder, "")

    /**
     * The element's type name, as for Sampler2D; the array's length is not part of it.
     */
    override val typeName get() = "sampler2D"

    /**
     * Indexing builds `name[index]` as a Sampler2D expression, and the index is not range-checked
     * here.
     */
    operator fun get(index: GLInt) = Sampler2D(builder, "${this}[${index}]")
}
