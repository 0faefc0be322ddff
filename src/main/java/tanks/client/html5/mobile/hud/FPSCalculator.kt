/*
 * Counts rendered frames by adding one to the shared atomic counter each time the tracer opens the
 * renderer's RENDER section. Section ends are ignored, and any holder of the same AtomicInteger
 * can read the total.
 */
package tanks.client.html5.mobile.hud

import alternativa.engine3d.android.GLSurfaceViewRenderer
import alternativa.utils.tracer.TraceSection
import alternativa.utils.tracer.TracerListener

import java.util.concurrent.atomic.AtomicInteger

class FPSCalculator(private val framesCounter: AtomicInteger) : TracerListener {
    override fun onSectionStart(section: TraceSection, currentTimeNanos: Long) {
        if (section === GLSurfaceViewRenderer.RendererTraceSection.RENDER) {
            framesCounter.incrementAndGet()
        }
    }

    override fun onSectionEnd(section: TraceSection, currentTimeNanos: Long) {

    }

}
