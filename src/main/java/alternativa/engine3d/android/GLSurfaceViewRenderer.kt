/*
 * Connects Android GLSurfaceView callbacks to the engine Renderer. onSurfaceCreated sets up GL
 * state for the context, onSurfaceChanged stores the viewport size, and onDrawFrame draws the
 * current scene root with the current camera. No frame is drawn until both the scene root and the
 * camera are set, either through the constructor or through setRootContainerAndCamera. That setter
 * and onDrawFrame are synchronized on the same instance, so a frame always sees the new root and
 * camera together. After each frame that is drawn, the optional listener is notified.
 */
package alternativa.engine3d.android

import alternativa.AlternativaLogger
import alternativa.engine3d.core.Camera3D
import alternativa.engine3d.core.Object3DContainer
import alternativa.engine3d.core.Renderer
import alternativa.utils.A3D
import alternativa.utils.tracer.TraceSection
import alternativa.utils.tracer.Tracer

import android.opengl.GLES20.GL_BACK
import android.opengl.GLES20.GL_BLEND
import android.opengl.GLES20.GL_CULL_FACE
import android.opengl.GLES20.GL_DEPTH_TEST
import android.opengl.GLSurfaceView

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GLSurfaceViewRenderer(
    val renderer: Renderer,
    private var sceneRoot: Object3DContainer? = null,
    private var camera: Camera3D? = null
) : GLSurfaceView.Renderer {

    private var currentGLContext: GL10? = null

    /**
     * Volatile because it is set and read outside the synchronized methods, possibly from threads
     * other than the GL thread.
     */
    @Volatile
    var glSurfaceView: GLSurfaceView? = null

    /**
     * Starts at 1 so that a frame drawn before onSurfaceChanged still gets a nonzero size.
     */
    private var surfaceWidth = 1
    private var surfaceHeight = 1
    private var isFirstFrame = true

    @Volatile
    var frameCompleteListener: FrameCompleteListener? = null

    override fun onSurfaceCreated(glContext: GL10, eglConfig: EGLConfig) {
        // prepareNewContext runs only when a different GL10 object arrives, so a repeated callback
        // with the same context keeps the renderer's state.
        if (currentGLContext != glContext) {
            currentGLContext = glContext
            renderer.prepareNewContext()
        }

        // Applied on every surface creation: back faces are culled, blending is off and depth
        // testing is on.
        A3D.glEnable(GL_CULL_FACE)
        A3D.glCullFace(GL_BACK)
        A3D.glDisable(GL_BLEND)
        A3D.glEnable(GL_DEPTH_TEST)
    }

    override fun onSurfaceChanged(glContext: GL10?, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
    }

    @Synchronized
    fun setRootContainerAndCamera(sceneRoot: Object3DContainer, camera: Camera3D) {
        this.sceneRoot = sceneRoot
        this.camera = camera
    }

    /**
     * 请求 GLSurfaceView 执行一次 onDrawFrame()
     */
    fun requestRender() {
        glSurfaceView?.requestRender()
    }

    @Synchronized
    override fun onDrawFrame(glContext: GL10?) {
        drawFrame()
    }

    enum class RendererTraceSection : TraceSection {
        RENDER
    }

    private fun drawFrame() {
        Tracer.beginSection(RendererTraceSection.RENDER)

        try {
            render()
        } catch (throwable: Throwable) {
            // The error is logged and not rethrown, so the GL thread keeps running and endSection
            // is still reached.
            AlternativaLogger.error(this, throwable)
        }

        Tracer.endSection()
    }

    private fun render() {
        val camera = camera ?: return
        val sceneRoot = sceneRoot ?: return

        renderer.render(surfaceWidth, surfaceHeight, sceneRoot, camera)

        // The first-frame flag is cleared only after a real draw, because the early returns above
        // leave it set.
        if (isFirstFrame) {
            isFirstFrame = false
            // 首帧额外再渲染一次
            renderer.render(surfaceWidth, surfaceHeight, sceneRoot, camera)
        }

        // Runs on the rendering thread, and only for frames that were drawn.
        frameCompleteListener?.onFrameComplete()
    }

    interface FrameCompleteListener {
        fun onFrameComplete()
    }
}
