package com.obraro.mobile.shaders.sources

/**
 * The GLSL text of one program: the vertex and the fragment stage that ProgramsRegistry compiles
 * and links together.
 */
interface ShaderProgramSources {
    val vertex: String
    val fragment: String
}
