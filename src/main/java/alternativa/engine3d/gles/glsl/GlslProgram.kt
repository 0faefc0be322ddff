/*
 * Builds a linked GL shader program from vertex and fragment GLSL text when create runs, then
 * records the location of each active attribute and uniform by name. create compiles both shaders
 * through compileShader, then attaches, links and detaches them. It fills the two location maps
 * only after a successful link, so they stay empty if any step throws. Both lookups share one
 * scratch buffer held by the companion object, and dispose deletes the program named in
 * programName.
 */
package alternativa.engine3d.gles.glsl

import alternativa.utils.A3D
import alternativa.utils.resources.GLResource

import android.opengl.GLES20

class GlslProgram(
        private val vertexSource: String,
        private val fragmentSource: String) : GLResource() {

    /**
     * Stays -1 until create assigns a GL name, and is set back to -1 when linking fails.
     */
    var programName: Int = -1

    val attributeLocations = HashMap<String, Int>()

    val uniformLocations = HashMap<String, Int>()

    override fun create() {
        programName = A3D.glCreateProgram()

        val vertexShader = compileShader(vertexSource, GLES20.GL_VERTEX_SHADER)
        // If the fragment shader fails to compile, the already compiled vertex shader is deleted
        // before the exception is rethrown so it is not left behind.
        val fragmentShader = try {
            compileShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER)
        } catch (e: Exception) {
            A3D.glDeleteShader(vertexShader)
            throw e
        }

        A3D.glAttachShader(programName, vertexShader)
        A3D.glAttachShader(programName, fragmentShader)
        // Flagged for deletion; GL frees them once they are detached or the program is deleted.
        A3D.glDeleteShader(vertexShader)
        A3D.glDeleteShader(fragmentShader)

        A3D.glLinkProgram(programName)

        // A zero status means the link failed; the info log is read before the program is deleted.
        if (A3D.getProgramLinkStatus(programName) == 0) {
            val log = A3D.glGetProgramInfoLog(programName)
            A3D.glDeleteProgram(programName)
            programName = -1
            throw Exception("Program link error: " + log)
        }

        // Both shaders were already flagged for deletion, so detaching them here lets GL free the
        // shader objects now instead of when the program is deleted.
        A3D.glDetachShader(programName, vertexShader)
        A3D.glDetachShader(programName, fragmentShader)

        findAttributeLocations()
        findUniformLocations()
    }

    private fun compileShader(shaderSource: String, shaderType: Int): Int {
        val shader = A3D.glCreateShader(shaderType)

        A3D.glShaderSource(shader, shaderSource)
        A3D.glCompileShader(shader)

        if (A3D.getShaderCompileStatus(shader) == 0) {
            val log = A3D.glGetShaderInfoLog(shader)
            A3D.glDeleteShader(shader)
            throw Exception("" + shaderType + " shader compilation error: " + log + "\n" + shaderSource)
        }

        return shader
    }

    /**
     * Set to the number of active attributes the linked program reports.
     */
    var maxBuffers = 0
        private set

    private fun findAttributeLocations() {
        val bufferInt = paramArray.get()

        A3D.glGetProgramiv(programName, GLES20.GL_ACTIVE_ATTRIBUTES, bufferInt, 0)

        // The count is copied out before the loop because each glGetActiveAttrib call below
        // overwrites slot 0 with the attribute size and slot 1 with its type.
        val count = bufferInt[0]

        var n = 0
        while (n < count) {
            val name =
                    GLES20.glGetActiveAttrib(programName, n, bufferInt, 0, bufferInt, 1)
            // Keys are the names GL reports for active attributes, so inputs the linker dropped as
            // unused never get an entry.
            val location = A3D.glGetAttribLocation(programName, name)
            attributeLocations[name] = location
            n++
        }

        maxBuffers = count
    }

    private fun findUniformLocations() {
        val bufferInt = paramArray.get()

        A3D.glGetProgramiv(programName, GLES20.GL_ACTIVE_UNIFORMS, bufferInt, 0)

        // Copied out for the same reason as the attribute count, since glGetActiveUniform reuses
        // slots 0 and 1.
        val count = bufferInt[0]

        var n = 0
        while (n < count) {
            val name =
                    GLES20.glGetActiveUniform(programName, n, bufferInt, 0, bufferInt, 1)
            val location = A3D.glGetUniformLocation(programName, name)
            uniformLocations[name] = location
            n++
        }
    }

    override fun dispose() {
        A3D.glDeleteProgram(programName)
    }

    private companion object {
        val paramArray = A3D.ParamArray(2)
    }
}
