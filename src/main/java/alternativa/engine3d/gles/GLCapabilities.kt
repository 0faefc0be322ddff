/*
 * Detects GL ES capabilities once, when the object is first accessed, and exposes them as plain
 * fields. The init block opens a throwaway EGL context on a 1x1 pbuffer and, while it is current,
 * reads the shading language version, the extension list, the texture unit count and the renderer
 * name. From those it derives the GLSL major version, the clamped sampler array size, whether
 * sampler arrays are used and the preferred texture compression format. Any EGL failure throws out
 * of init, which the JVM reports on first access as an initialization error.
 */
package alternativa.engine3d.gles

import alternativa.AlternativaLogger
import alternativa.utils.TextureCompressionType

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20.GL_EXTENSIONS
import android.opengl.GLES20.GL_MAX_TEXTURE_IMAGE_UNITS
import android.opengl.GLES20.GL_RENDERER
import android.opengl.GLES20.GL_SHADING_LANGUAGE_VERSION
import android.opengl.GLES20.glGetIntegerv
import android.opengl.GLES20.glGetString

object GLCapabilities {
    /**
     * Upper bound applied to maxSamplerArraySize regardless of how many texture units the device
     * reports.
     */
    const val LIMIT_SAMPLER_ARRAY_SIZE = 16

    /**
     * Stays ETC1 until init replaces it with the result of getCompressionFormat.
     */
    var textureCompressionType: TextureCompressionType = TextureCompressionType.ETC1

    /**
     * Checks in priority order, so a device listing both an ASTC and an ETC2 extension gets Astc;
     * reads glExtensions, which must already be filled.
     */
    private fun getCompressionFormat(): TextureCompressionType {
        return when {
            glExtensions.contains("GL_KHR_texture_compression_astc_ldr") -> TextureCompressionType.Astc
            glExtensions.contains("GL_OES_texture_compression_astc") -> TextureCompressionType.Astc
            glExtensions.contains("GL_OES_compressed_ETC2_RGBA8_texture") -> TextureCompressionType.ETC2
            glExtensions.contains("GL_IMG_texture_compression_pvrtc2") -> TextureCompressionType.PVRTC2
            glExtensions.contains("GL_IMG_texture_compression_pvrtc") -> TextureCompressionType.PVRTC1
            else -> TextureCompressionType.ETC1
        }
    }

    /**
     * These declarations precede the init block; Kotlin runs initializers in textual order, so
     * moving them below init would reset the values it assigns.
     */
    var glVersion: Int = 0
    var maxSamplerArraySize: Int = 0
    var useSamplerArrays: Boolean = false
    var glExtensions: Collection<String> = emptyList()

    // Queries the GL capabilities once, in a temporary offscreen EGL context
    init {
        executeInEGlContext {
            glVersion = getGLESVersion(glGetString(GL_SHADING_LANGUAGE_VERSION))
            // The local name shadows the property, which is why the next line assigns through the
            // object name.
            val glExtensions = glGetString(GL_EXTENSIONS).split(' ')
            GLCapabilities.glExtensions = glExtensions
            // Both queries need the context made current by executeInEGlContext, so they must stay
            // inside the lambda.
            maxSamplerArraySize = glGetMaxSamplerArraySize(LIMIT_SAMPLER_ARRAY_SIZE)
            useSamplerArrays = samplerArraysAvailable(glVersion, glGetString(GL_RENDERER))
            textureCompressionType = getCompressionFormat()
        }
    }

    /**
     * @param shaderLanguage like "OpenGL ES GLSL ES 3.0"
     */
    private fun getGLESVersion(shaderLanguage: String): Int {
        val glesString = "GLSL ES"
        val glesStringPosition = shaderLanguage.lastIndexOf(glesString)
        // skip "GLSL ES" and the following space
        val versionStart = glesStringPosition + glesString.length + 1
        // Only one character is read. For "OpenGL ES GLSL ES 3.00" the marker starts at 10,
        // versionStart is 10 + 7 + 1 = 18 and the substring is "3".
        val versionEnd = versionStart + 1
        return try {
            shaderLanguage.substring(versionStart, versionEnd).toInt()
        } catch (th: Throwable) {
            AlternativaLogger.error(this, "shaderLanguage: $shaderLanguage", th)
            // Any parse or index failure is logged and treated as version 1.
            1
        }
    }

    /**
     * Requires GLSL ES 3 or higher and a renderer name matching neither isForbiddenRenderer nor
     * the emulator substring.
     */
    private fun samplerArraysAvailable(shaderLevel: Int, renderer: String): Boolean =
            shaderLevel >= 3 && !isForbiddenRenderer(renderer) && !renderer.contains("Emulator")


    /**
     * Substring match, so any renderer string containing one of the listed names is excluded.
     */
    private fun isForbiddenRenderer(renderer: String): Boolean {
        return listOf(
            "NVIDIA Tegra",
            "PowerVR")
                .any {
                    renderer.contains(it)
                }
    }
}

private fun executeInEGlContext(action: () -> Unit) {
    val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    if (display == EGL14.EGL_NO_DISPLAY) {
        throw RuntimeException("Cannot get EGL display")
    }
    try {
        // Inside the outer try, so eglTerminate still runs when initialization fails; the two
        // arrays receive the EGL version, which is not read.
        if (!EGL14.eglInitialize(display, intArrayOf(0), 0, intArrayOf(0), 0)) {
            throw RuntimeException("Cannot initialize EGL")
        }
        val configAttribs = intArrayOf(
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        )
        // Only one config is requested; the first match for GL ES 2 rendering to a pbuffer is
        // used.
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        val eglConfigSuccess = EGL14.eglChooseConfig(
                display,
                configAttribs,
                0,
                configs,
                0,
                configs.size,
                numConfigs,
                0
        )
        if (!eglConfigSuccess || numConfigs[0] == 0) {
            throw RuntimeException("Cannot choose EGL config")
        }
        val config = configs[0]
        // Requests a GL ES 2 client context, the same level the config was chosen for.
        val context = EGL14.eglCreateContext(
                display,
                config,
                EGL14.EGL_NO_CONTEXT,
                intArrayOf(
                        EGL14.EGL_CONTEXT_CLIENT_VERSION,
                        2,
                        EGL14.EGL_NONE
                ),
                0
        )
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw RuntimeException("Cannot create EGL context")
        }
        try {
            // A 1x1 pbuffer is enough because the context is only used for queries and nothing is
            // drawn.
            val surface = EGL14.eglCreatePbufferSurface(
                    display,
                    config,
                    intArrayOf(
                            EGL14.EGL_HEIGHT,
                            1,
                            EGL14.EGL_WIDTH,
                            1,
                            EGL14.EGL_NONE
                    ),
                    0
            )
            if (surface == EGL14.EGL_NO_SURFACE) {
                throw RuntimeException("Cannot create pbuffer")
            }
            try {
                val eglMakeCurrentSuccess = EGL14.eglMakeCurrent(
                        display,
                        surface,
                        surface,
                        context
                )
                if (!eglMakeCurrentSuccess) {
                    throw RuntimeException("Cannot set current EGL context")
                }
                try {
                    action()
                } finally {
                    // Unbinds the context even if action throws, so the following destroy calls
                    // act on a context that is no longer current.
                    EGL14.eglMakeCurrent(
                            display,
                            EGL14.EGL_NO_SURFACE,
                            EGL14.EGL_NO_SURFACE,
                            EGL14.EGL_NO_CONTEXT
                    )
                }
            } finally {
                // Release runs in reverse order of creation: surface, then context, then display.
                EGL14.eglDestroySurface(display, surface)
            }
        } finally {
            EGL14.eglDestroyContext(display, context)
        }
    } finally {
        EGL14.eglTerminate(display)
    }
}

/**
 * The number of textures a fragment shader can sample, at most limit.
 */
private fun glGetMaxSamplerArraySize(limit: Int): Int {
    val units = IntArray(1)
    glGetIntegerv(GL_MAX_TEXTURE_IMAGE_UNITS, units, 0)
    // Example: a device reporting 32 units yields 16 with the default limit, one reporting 8
    // yields 8.
    return minOf(units[0], limit)
}
