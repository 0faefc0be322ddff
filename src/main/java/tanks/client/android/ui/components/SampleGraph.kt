/*
 * Draws line graphs of float samples over a filled background, with a horizontal guide line. Each
 * graph keeps a fixed-size ring buffer of samples. Callers get a graph index from createGraph and
 * feed that graph with addSample, which may run off the UI thread and requests a redraw through
 * postInvalidate. The bounds, guide value and sample count are shared by all graphs, and together
 * with the view height they set the vertical scale. addSample and onDraw synchronize on the view,
 * so a draw cannot interleave with a sample write.
 */
package tanks.client.android.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SampleGraph : View {

    private val paint = Paint()

    private val graphs = mutableListOf<Graph>()

    private var points: FloatArray
    private var minBound: Float = 0f
    private var maxBound: Float = 1f
    private var guideValue: Float = (minBound + maxBound) * 0.5f
    var guideColor: Int = 0xff00ff00.toInt()
    var bgColor: Int = 0xff000000.toInt()
    private var samplesCount = 100
    /**
     * Pixels per sample unit, computed as height / (maxBound - minBound). It is 0 when the bounds
     * are equal, which puts every sample on the bottom row.
     */
    private var sampleToViewCoeff: Float = 1f

    constructor(context: Context) : super(context) {
        points = FloatArray(samplesCount * 2)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        points = FloatArray(samplesCount * 2)
    }

    /**
     * The new graph takes the current sample count. When highColor is left at its default it
     * equals lowColor, so the graph has one colour. The returned index is what addSample expects.
     */
    fun createGraph(lowColor: Int, highColor: Int = lowColor): Int {
        val graph = Graph(samplesCount, lowColor, highColor)
        graphs += graph
        return graphs.size - 1
    }

    fun setSamplesCount(value: Int) {
        // The count is at least 2, because drawing divides the width by samplesCount - 1. Changing
        // the count rebuilds every graph with the same colours and index but discards its samples.
        val size = value.coerceAtLeast(2)
        if (samplesCount != size) {
            samplesCount = size
            points = FloatArray(samplesCount * 2)
            repeat(graphs.size) { i ->
                val g = graphs[i]
                graphs[i] = Graph(size, g.lowColor, g.highColor)
            }
        }
    }

    fun setSampleBounds(min: Float, max: Float) {
        // If min exceeds max, min is lowered to max so the range is never negative, and the guide
        // is then pulled into the new range.
        minBound = min.coerceAtMost(max)
        maxBound = max
        guideValue = guideValue.coerceIn(minBound, maxBound)
        updateSampleToViewCoeff(height)
    }

    fun setGuideValue(value: Float) {
        guideValue = value.coerceIn(minBound, maxBound)
    }

    @Synchronized
    fun addSample(graphIndex: Int, sample: Float) {
        graphs[graphIndex].addSample(sample.coerceIn(minBound, maxBound))
        postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateSampleToViewCoeff(h)
    }

    private fun updateSampleToViewCoeff(currentHeight: Int) {
        sampleToViewCoeff = if (minBound == maxBound) 0f else currentHeight / (maxBound - minBound)
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // Background
        paint.color = bgColor
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // Guide line
        paint.color = guideColor
        val guideLineY = getValueY(guideValue)
        canvas.drawLine(0f, guideLineY, width.toFloat(), guideLineY, paint)

        repeat(graphs.size) { drawGraph(graphs[it], canvas, guideLineY) }
    }

    private fun drawGraphPoints(graph: Graph, canvas: Canvas) {
        val pointSpacing = width.toFloat() / (samplesCount - 1)
        var x = 0f
        graph.samples.forEachIndexed { index, sample ->
            points[index * 2] = x
            points[index * 2 + 1] = getValueY(sample)
            x += pointSpacing
        }
        paint.color = graph.lowColor
        canvas.drawPoints(points, paint)
    }

    private fun drawGraph(graph: Graph, canvas: Canvas, guideLineY: Float) {
        val pointSpacing = width.toFloat() / (samplesCount - 1)
        val samples = graph.samples
        // Each segment joins neighbouring buffer slots from left to right, so a sample's x
        // position comes from its slot, not from its arrival order.
        repeat(samplesCount - 1) {
            val s1 = samples[it]
            val x1 = it * pointSpacing
            val y1 = getValueY(s1)
            val s2 = samples[it + 1]
            val x2 = x1 + pointSpacing
            val y2 = getValueY(s2)
            // A segment that strictly crosses the guide is split at the crossing, so each half
            // takes its own side's colour. For example, s1 = 0, s2 = 100, guide 25 and spacing 10
            // put the split 2.5 px right of x1.
            if (s1 < guideValue && s2 > guideValue || s1 > guideValue && s2 < guideValue) {
                val guideLineX = x1 + (guideValue - s1) / (s2 - s1) * pointSpacing
                paint.color = getLineColor(s1, it, graph)
                canvas.drawLine(x1, y1, guideLineX, guideLineY, paint)
                paint.color = getLineColor(s2, it, graph)
                canvas.drawLine(guideLineX, guideLineY, x2, y2, paint)
            } else {
                paint.color = getLineColor(s1, it, graph)
                canvas.drawLine(x1, y1, x2, y2, paint)
            }
        }
    }

    /**
     * minBound maps to the bottom pixel row, height - 1. For example, height 200 and bounds 0..100
     * give coeff 2, so sample 50 lands at y = 199 - 100 = 99.
     */
    private fun getValueY(sample: Float) = height - 1f - (sample - minBound) * sampleToViewCoeff

    private fun getLineColor(sample: Float, sampleIndex: Int, graph: Graph): Int {
        val lineColor = if (sample < guideValue) graph.lowColor else graph.highColor
        return applyTailFadeOut(lineColor, sampleIndex + 1, graph.currentIndex)
    }

    // Darkens the oldest 30% of the ring buffer towards black.
    private fun applyTailFadeOut(lineColor: Int, sampleIndex: Int, currentIndex: Int): Int {
        // This unwraps the write index past sampleIndex, so ci - samplesCount is the oldest slot.
        // With 100 samples and currentIndex 50, sampleIndex 61 gives ci 150, fade end 80, fade
        // start 50 and coeff 11/30. sampleIndex 11 gives ci 50 and a fade end of -20, so it keeps
        // its full colour.
        val ci = if (currentIndex <= sampleIndex) currentIndex + samplesCount else currentIndex
        val fadeOutEndIndex: Int = (ci - samplesCount * 0.7).toInt()
        return if (sampleIndex > fadeOutEndIndex) {
            lineColor
        } else {
            val fadeOutStartIndex = ci - samplesCount
            val coeff = (sampleIndex - fadeOutStartIndex).toDouble() / (fadeOutEndIndex - fadeOutStartIndex)
            val r = ((lineColor shr 16 and 0xff) * coeff).toInt()
            val g = ((lineColor shr 8 and 0xff) * coeff).toInt()
            val b = ((lineColor and 0xff) * coeff).toInt()
            Color.rgb(r, g, b)
        }
    }

    private class Graph(
            val count: Int,
            val lowColor: Int = Color.YELLOW,
            val highColor: Int = Color.RED
    ) {
        val samples: FloatArray = FloatArray(count)

        /**
         * This is the next slot to overwrite. Once the buffer has filled, it is also the oldest
         * sample.
         */
        var currentIndex = 0

        fun addSample(sample: Float) {
            samples[currentIndex] = sample
            currentIndex++
            if (currentIndex == count) currentIndex = 0
        }
    }

}
