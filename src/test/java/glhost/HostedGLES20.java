// Robolectric shadow of android.opengl.GLES20 for tests and the desktop start, part of the renderer
// stand-in (see glhost.GLSurfaceViewHost): on top of Robolectric's ShadowGLES20 (generated names,
// successful compile and link) it answers the queries GLCapabilities makes as an OpenGL ES 3.0
// device without extensions would, so that the engine's capability probe runs. Every other GLES20
// call still does nothing. Install it together with HostedGLSurfaceView.
package glhost;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class HostedGLES20 extends ShadowGLES20 {
    public static final String SHADING_LANGUAGE_VERSION = "OpenGL ES GLSL ES 3.00";
    public static final String RENDERER = "GLSurfaceViewHost";
    public static final int MAX_TEXTURE_IMAGE_UNITS = 16;

    @Implementation
    protected static String glGetString(int name) {
        switch (name) {
            case GLES20.GL_SHADING_LANGUAGE_VERSION:
                return SHADING_LANGUAGE_VERSION;
            case GLES20.GL_RENDERER:
                return RENDERER;
            case GLES20.GL_VENDOR:
                return "";
            case GLES20.GL_VERSION:
                return "OpenGL ES 3.0";
            case GLES20.GL_EXTENSIONS:
                return "";
            default:
                return null;
        }
    }

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        if (pname == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS) {
            params[offset] = MAX_TEXTURE_IMAGE_UNITS;
        }
    }
}
