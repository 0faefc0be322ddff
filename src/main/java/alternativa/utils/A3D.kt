/*
 * Forwards GLES20 and GLES30 calls one to one, and adds single-name helpers for the gen and delete
 * calls that take arrays. Each helper borrows the per-thread IntArray held by param, writes or
 * reads element 0, and returns the name, so no array is allocated per call. The compile and link
 * status queries use the same array. The other functions pass their arguments straight through
 * under the GL names, except glDepthRange, which calls glDepthRangef.
 */
package alternativa.utils

import android.opengl.GLES20
import android.opengl.GLES30

import java.nio.Buffer

/**
 * The engine's single door to OpenGL ES: every GL call of the engine goes through here, on the GL
 * thread. Besides the plain calls it wraps the generate/delete pairs that take arrays in GLES.
 */
object A3D {

    /** A small int array per thread, for GL calls that return values through an array. */
    class ParamArray(private val size: Int) {
        /**
         * ThreadLocal.withInitial makes one array per thread on its first get. Within a thread,
         * every call returns that same array, so a value read from it must be taken before the
         * next helper overwrites element 0.
         */
        private val arrays = ThreadLocal.withInitial { IntArray(size) }

        fun get(): IntArray = arrays.get()
    }

    /**
     * Size 1 is enough because each helper below handles exactly one GL name or one int query
     * result.
     */
    private val param = ParamArray(1)

    /**
     * Count 1 and offset 0 make GL write exactly one new name into element 0, which is then
     * returned.
     */
    fun genTexture(): Int = param.get().let { GLES20.glGenTextures(1, it, 0); it[0] }

    /**
     * The name is stored in element 0 first because glDeleteTextures reads the names to delete
     * from the array. GL ignores name 0, so deleting a handle that was never generated does
     * nothing.
     */
    fun deleteTexture(texture: Int) = param.get().let { it[0] = texture; GLES20.glDeleteTextures(1, it, 0) }

    /**
     * Buffer, framebuffer and renderbuffer pairs below follow the same pattern as the texture
     * pair.
     */
    fun genBuffer(): Int = param.get().let { GLES20.glGenBuffers(1, it, 0); it[0] }

    fun deleteBuffer(buffer: Int) = param.get().let { it[0] = buffer; GLES20.glDeleteBuffers(1, it, 0) }

    fun genFramebuffer(): Int = param.get().let { GLES20.glGenFramebuffers(1, it, 0); it[0] }

    fun deleteFramebuffer(buffer: Int) = param.get().let { it[0] = buffer; GLES20.glDeleteFramebuffers(1, it, 0) }

    fun genRenderbuffer(): Int = param.get().let { GLES20.glGenRenderbuffers(1, it, 0); it[0] }

    fun deleteRenderbuffer(buffer: Int) = param.get().let { it[0] = buffer; GLES20.glDeleteRenderbuffers(1, it, 0) }

    /**
     * Vertex array objects exist only in GLES30, so these two need an OpenGL ES 3.0 context,
     * unlike the GLES20 pairs above.
     */
    fun genVertexArray(): Int = param.get().let { GLES30.glGenVertexArrays(1, it, 0); it[0] }

    fun deleteVertexArray(index: Int) = param.get().let { it[0] = index; GLES30.glDeleteVertexArrays(1, it, 0) }

    /** GL_COMPILE_STATUS of a shader: non-zero when it compiled. */
    fun getShaderCompileStatus(shader: Int): Int =
        param.get().let { GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, it, 0); it[0] }

    /** GL_LINK_STATUS of a program: non-zero when it linked. */
    fun getProgramLinkStatus(program: Int): Int =
        param.get().let { GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, it, 0); it[0] }

    /**
     * GL needs a shader to be created, given source, compiled, attached to a program and linked
     * before glUseProgram can select that program.
     */
    fun glCreateProgram(): Int = GLES20.glCreateProgram()
    fun glCreateShader(type: Int): Int = GLES20.glCreateShader(type)
    fun glShaderSource(shader: Int, source: String) = GLES20.glShaderSource(shader, source)
    fun glCompileShader(shader: Int) = GLES20.glCompileShader(shader)
    /**
     * The result is nullable because GLES20 is a Java class whose return type carries no
     * nullability.
     */
    fun glGetShaderInfoLog(shader: Int): String? = GLES20.glGetShaderInfoLog(shader)
    fun glDeleteShader(shader: Int) = GLES20.glDeleteShader(shader)
    fun glAttachShader(program: Int, shader: Int) = GLES20.glAttachShader(program, shader)
    fun glDetachShader(program: Int, shader: Int) = GLES20.glDetachShader(program, shader)
    fun glLinkProgram(program: Int) = GLES20.glLinkProgram(program)
    fun glGetProgramInfoLog(program: Int): String? = GLES20.glGetProgramInfoLog(program)
    /**
     * Unlike the status helpers, this takes the caller's own array and offset, so it can return
     * several values.
     */
    fun glGetProgramiv(program: Int, pname: Int, params: IntArray, offset: Int) = GLES20.glGetProgramiv(program, pname, params, offset)
    fun glDeleteProgram(program: Int) = GLES20.glDeleteProgram(program)
    fun glUseProgram(program: Int) = GLES20.glUseProgram(program)
    /**
     * Both lookups return -1 for a name that is not an active attribute or uniform of the linked
     * program, and GL ignores glUniform calls at location -1.
     */
    fun glGetAttribLocation(program: Int, name: String): Int = GLES20.glGetAttribLocation(program, name)
    fun glGetUniformLocation(program: Int, name: String): Int = GLES20.glGetUniformLocation(program, name)

    fun glUniform1i(location: Int, x: Int) = GLES20.glUniform1i(location, x)
    fun glUniform1f(location: Int, x: Float) = GLES20.glUniform1f(location, x)
    fun glUniform2f(location: Int, x: Float, y: Float) = GLES20.glUniform2f(location, x, y)
    fun glUniform3f(location: Int, x: Float, y: Float, z: Float) = GLES20.glUniform3f(location, x, y, z)
    fun glUniform4f(location: Int, x: Float, y: Float, z: Float, w: Float) = GLES20.glUniform4f(location, x, y, z, w)
    /**
     * count is the number of matrices and offset indexes into value. In ES 2.0, transpose must be
     * false, or GL raises GL_INVALID_VALUE.
     */
    fun glUniformMatrix3fv(location: Int, count: Int, transpose: Boolean, value: FloatArray, offset: Int) =
        GLES20.glUniformMatrix3fv(location, count, transpose, value, offset)
    fun glUniformMatrix4fv(location: Int, count: Int, transpose: Boolean, value: FloatArray, offset: Int) =
        GLES20.glUniformMatrix4fv(location, count, transpose, value, offset)

    fun glBindBuffer(target: Int, buffer: Int) = GLES20.glBindBuffer(target, buffer)
    /**
     * A null data allocates size bytes for the bound buffer without filling them.
     */
    fun glBufferData(target: Int, size: Int, data: Buffer?, usage: Int) = GLES20.glBufferData(target, size, data, usage)
    fun glEnableVertexAttribArray(index: Int) = GLES20.glEnableVertexAttribArray(index)
    fun glDisableVertexAttribArray(index: Int) = GLES20.glDisableVertexAttribArray(index)
    /**
     * The int offset is a byte offset into the bound GL_ARRAY_BUFFER, not a client array, so a
     * buffer must be bound before this call.
     */
    fun glVertexAttribPointer(index: Int, size: Int, type: Int, normalized: Boolean, stride: Int, offset: Int) =
        GLES20.glVertexAttribPointer(index, size, type, normalized, stride, offset)
    /**
     * GLES30 only; binding 0 returns to the default vertex array state.
     */
    fun glBindVertexArray(array: Int) = GLES30.glBindVertexArray(array)
    /**
     * offset is a byte offset into the bound GL_ELEMENT_ARRAY_BUFFER, as with
     * glVertexAttribPointer.
     */
    fun glDrawElements(mode: Int, count: Int, type: Int, offset: Int) = GLES20.glDrawElements(mode, count, type, offset)

    /**
     * texture is a unit constant such as GL_TEXTURE0 plus an index, not a texture name; the
     * following glBindTexture binds to that unit.
     */
    fun glActiveTexture(texture: Int) = GLES20.glActiveTexture(texture)
    fun glBindTexture(target: Int, texture: Int) = GLES20.glBindTexture(target, texture)
    fun glTexParameteri(target: Int, pname: Int, param: Int) = GLES20.glTexParameteri(target, pname, param)
    /**
     * A null pixels allocates the level without uploading data, as needed for a render target
     * texture.
     */
    fun glTexImage2D(target: Int, level: Int, internalformat: Int, width: Int, height: Int, border: Int, format: Int, type: Int, pixels: Buffer?) =
        GLES20.glTexImage2D(target, level, internalformat, width, height, border, format, type, pixels)
    fun glCompressedTexImage2D(target: Int, level: Int, internalformat: Int, width: Int, height: Int, border: Int, imageSize: Int, data: Buffer) =
        GLES20.glCompressedTexImage2D(target, level, internalformat, width, height, border, imageSize, data)
    fun glGenerateMipmap(target: Int) = GLES20.glGenerateMipmap(target)

    fun glBindFramebuffer(target: Int, framebuffer: Int) = GLES20.glBindFramebuffer(target, framebuffer)
    fun glBindRenderbuffer(target: Int, renderbuffer: Int) = GLES20.glBindRenderbuffer(target, renderbuffer)
    fun glRenderbufferStorage(target: Int, internalformat: Int, width: Int, height: Int) =
        GLES20.glRenderbufferStorage(target, internalformat, width, height)
    fun glFramebufferTexture2D(target: Int, attachment: Int, textarget: Int, texture: Int, level: Int) =
        GLES20.glFramebufferTexture2D(target, attachment, textarget, texture, level)
    fun glFramebufferRenderbuffer(target: Int, attachment: Int, renderbuffertarget: Int, renderbuffer: Int) =
        GLES20.glFramebufferRenderbuffer(target, attachment, renderbuffertarget, renderbuffer)
    /**
     * GLES30 only; copies a rectangle from the bound read framebuffer to the bound draw
     * framebuffer.
     */
    fun glBlitFramebuffer(srcX0: Int, srcY0: Int, srcX1: Int, srcY1: Int, dstX0: Int, dstY0: Int, dstX1: Int, dstY1: Int, mask: Int, filter: Int) =
        GLES30.glBlitFramebuffer(srcX0, srcY0, srcX1, srcY1, dstX0, dstY0, dstX1, dstY1, mask, filter)

    fun glViewport(x: Int, y: Int, width: Int, height: Int) = GLES20.glViewport(x, y, width, height)
    fun glEnable(cap: Int) = GLES20.glEnable(cap)
    fun glDisable(cap: Int) = GLES20.glDisable(cap)
    fun glCullFace(mode: Int) = GLES20.glCullFace(mode)
    fun glBlendFunc(sfactor: Int, dfactor: Int) = GLES20.glBlendFunc(sfactor, dfactor)
    /**
     * OpenGL ES has only the float form glDepthRangef, which this name hides.
     */
    fun glDepthRange(zNear: Float, zFar: Float) = GLES20.glDepthRangef(zNear, zFar)
    fun glDepthMask(flag: Boolean) = GLES20.glDepthMask(flag)
    fun glColorMask(red: Boolean, green: Boolean, blue: Boolean, alpha: Boolean) = GLES20.glColorMask(red, green, blue, alpha)
    fun glLineWidth(width: Float) = GLES20.glLineWidth(width)
    fun glClearColor(red: Float, green: Float, blue: Float, alpha: Float) = GLES20.glClearColor(red, green, blue, alpha)
    fun glClearDepthf(depth: Float) = GLES20.glClearDepthf(depth)
    fun glClearStencil(s: Int) = GLES20.glClearStencil(s)
    /**
     * mask is an OR of GL_COLOR_BUFFER_BIT, GL_DEPTH_BUFFER_BIT and GL_STENCIL_BUFFER_BIT. The
     * values set by the three clear calls above are what it writes.
     */
    fun glClear(mask: Int) = GLES20.glClear(mask)
    fun glStencilFunc(func: Int, ref: Int, mask: Int) = GLES20.glStencilFunc(func, ref, mask)
    fun glStencilOp(fail: Int, zfail: Int, zpass: Int) = GLES20.glStencilOp(fail, zfail, zpass)
    fun glStencilMask(mask: Int) = GLES20.glStencilMask(mask)
}
