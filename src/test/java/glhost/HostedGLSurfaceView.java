// Robolectric shadow of android.opengl.GLSurfaceView for tests and the desktop start: instead of an EGL
// surface and a GL thread, setRenderer hands the renderer to a glhost.GLSurfaceViewHost (stubs/java),
// whose timer thread calls onSurfaceCreated, onSurfaceChanged and onDrawFrame. Install it with
// @Config(shadows = HostedGLSurfaceView.class) or the line shadows=glhost.HostedGLSurfaceView in
// robolectric.properties; it replaces Robolectric's own ShadowGLSurfaceView.
package glhost;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(GLSurfaceView.class)
public class HostedGLSurfaceView extends ShadowSurfaceView {
    /** The surface size handed to onSurfaceChanged, as a landscape phone screen. */
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;
    public static final long FRAME_MILLIS = 33;

    private GLSurfaceViewHost host;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void __constructor__(Context context, AttributeSet attrs) {
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        if (host != null) throw new IllegalStateException("setRenderer has already been called for this instance.");
        host = new GLSurfaceViewHost(renderer, WIDTH, HEIGHT, FRAME_MILLIS);
        host.setRenderMode(renderMode);
        host.start();
    }

    /** The host driving this view's renderer, or null before setRenderer. */
    public GLSurfaceViewHost getHost() {
        return host;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        if (host != null) host.setRenderMode(renderMode);
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void requestRender() {
        if (host != null) host.requestRender();
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        if (host != null) host.queueEvent(r);
    }

    @Implementation
    protected void onPause() {
        if (host != null) host.onPause();
    }

    @Implementation
    protected void onResume() {
        if (host != null) host.onResume();
    }
}
