// Stand-in for the GL thread of android.opengl.GLSurfaceView (the renderer is not rebuilt): under
// Robolectric a GLSurfaceView has no EGL surface and no GL thread, and GLES20 calls do nothing. This
// host drives a GLSurfaceView.Renderer the way the GL thread would: on its own timer thread it calls
// onSurfaceCreated and onSurfaceChanged once, then onDrawFrame every frame (RENDERMODE_CONTINUOUSLY)
// or after each requestRender (RENDERMODE_WHEN_DIRTY), running queued events first. The GL10 and
// EGLConfig it hands in are plain no-op objects. The test shadow glhost.HostedGLSurfaceView attaches
// one host to every GLSurfaceView that gets a renderer.
package glhost;

import android.opengl.GLSurfaceView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GLSurfaceViewHost {
    /** A GL10 whose every call does nothing and returns zero, false or null. */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                if (method.getName().equals("toString")) return "GL10 stand-in";
                if (type == boolean.class) return false;
                if (type == int.class) return 0;
                if (type == float.class) return 0f;
                return null;
            });

    public static final EGLConfig CONFIG = new EGLConfig() {
    };

    private final GLSurfaceView.Renderer renderer;
    private final List<Runnable> events = new ArrayList<>();
    private final long frameMillis;
    private int width;
    private int height;
    private boolean surfaceCreated;
    private boolean sizeChanged = true;
    private boolean renderRequested = true;
    private boolean paused;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private Timer timer;
    private long frames;

    public GLSurfaceViewHost(GLSurfaceView.Renderer renderer, int width, int height, long frameMillis) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        this.frameMillis = frameMillis;
    }

    /** Starts the timer thread that calls the renderer. */
    public synchronized void start() {
        if (timer != null) return;
        timer = new Timer("GLThread stand-in", true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, 0, frameMillis);
    }

    /** Stops the timer thread; a frame under way finishes first. */
    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public synchronized int getRenderMode() {
        return renderMode;
    }

    public synchronized void requestRender() {
        renderRequested = true;
    }

    public synchronized void queueEvent(Runnable event) {
        events.add(event);
    }

    public synchronized void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        sizeChanged = true;
    }

    public synchronized void onPause() {
        paused = true;
    }

    public synchronized void onResume() {
        paused = false;
        renderRequested = true;
    }

    /** The number of onDrawFrame calls so far. */
    public synchronized long getFrames() {
        return frames;
    }

    /** One turn of the GL thread: queued events, surface callbacks, then a frame if one is due. */
    public synchronized void tick() {
        while (!events.isEmpty()) {
            events.remove(0).run();
        }
        if (paused) return;
        if (!surfaceCreated) {
            surfaceCreated = true;
            renderer.onSurfaceCreated(GL, CONFIG);
        }
        if (sizeChanged) {
            sizeChanged = false;
            renderer.onSurfaceChanged(GL, width, height);
            renderRequested = true;
        }
        if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || renderRequested) {
            renderRequested = false;
            renderer.onDrawFrame(GL);
            frames++;
        }
    }
}
