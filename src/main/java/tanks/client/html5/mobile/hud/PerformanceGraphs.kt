/*
 * Feeds on-screen performance graphs from tracer callbacks. frameTimesGraph plots section
 * durations in milliseconds on a 0 to 20 scale with a guide at 10, and fpsGraph plots frame rate
 * on a 20 to 70 scale with a guide at 60. Section starts are kept in startTimes, and onSectionEnd
 * plots the elapsed time for sections mapped in keyTimeGraphs.
 */
package tanks.client.html5.mobile.hud

import alternativa.engine3d.android.GLSurfaceViewRenderer
import alternativa.tanks.BattleTraceSection
import alternativa.utils.tracer.TraceSection
import alternativa.utils.tracer.TracerListener

import android.content.Context
import android.graphics.Color

import java.util.concurrent.atomic.AtomicInteger

import tanks.client.android.ui.components.SampleGraph

class PerformanceGraphs(context: Context, private val framesCounter: AtomicInteger) : TracerListener {
    private val startTimes = LinkedHashMap<TraceSection, Long>()
    private val keyTimeGraphs = LinkedHashMap<TraceSection, TimeGraph>()
    val frameTimesGraph: SampleGraph
    private val logicGraphIndex: Int
    private val sceneGraphIndex: Int
    private val rendererGraphIndex: Int
    val fpsGraph: SampleGraph

    init {
        frameTimesGraph = SampleGraph(context)
        frameTimesGraph.setSampleBounds(0f, 20f)
        frameTimesGraph.setGuideValue(10f)
        logicGraphIndex = frameTimesGraph.createGraph(Color.WHITE)
        sceneGraphIndex = frameTimesGraph.createGraph(Color.YELLOW)
        rendererGraphIndex = frameTimesGraph.createGraph(Color.CYAN)

        fpsGraph = SampleGraph(context)
        fpsGraph.setSampleBounds(20f, 70f)
        fpsGraph.setGuideValue(60f)
        fpsGraph.createGraph(Color.CYAN)

        createGraph(BattleTraceSection.LOGIC_AND_PHYSICS, frameTimesGraph, Color.MAGENTA)
        createGraph(GLSurfaceViewRenderer.RendererTraceSection.RENDER, frameTimesGraph, Color.CYAN)
    }

    private fun createGraph(key: TraceSection, graph: SampleGraph, color: Int) {
        val i = graph.createGraph(color)
        keyTimeGraphs[key] = TimeGraph(graph, i)
    }

    /**
     * Synchronized because both callbacks read and write startTimes.
     */
    @Synchronized
    override fun onSectionStart(section: TraceSection, currentTimeNanos: Long) {
        if (section === GLSurfaceViewRenderer.RendererTraceSection.RENDER) {
            // Measures the gap between consecutive RENDER starts, reading the previous start
            // before it is overwritten below; for example, 16,666,667 ns between frames gives a 60
            // fps sample.
            val dif = (currentTimeNanos - (startTimes[section] ?: 0))
            fpsGraph.addSample(0, (1000000000f / dif))
        } else if (section === GLSurfaceViewRenderer.RendererTraceSection.RENDER) {
            framesCounter.incrementAndGet()
        }
        startTimes[section] = currentTimeNanos
    }

    @Synchronized
    override fun onSectionEnd(section: TraceSection, currentTimeNanos: Long) {
        val startTime = startTimes[section] ?: 0
        // Converts nanoseconds to milliseconds, so 8,000,000 ns becomes an 8 ms sample.
        val durationMs = (currentTimeNanos - startTime) * 1e-6f
        val timeGraph = keyTimeGraphs[section]
        // Sections without a TimeGraph, anything other than logic/physics and render, are timed
        // but not plotted.
        timeGraph?.graph?.addSample(timeGraph.index, durationMs)
    }

    /**
     * Pairs a SampleGraph with the index of one of its series.
     */
    private class TimeGraph(val graph: SampleGraph, val index: Int)
}
