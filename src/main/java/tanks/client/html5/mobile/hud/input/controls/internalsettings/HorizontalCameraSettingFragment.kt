/*
 * Builds a settings screen for the horizontal camera. onCreateView fills two comma-separated
 * fields with the current segment deltas and coefficients, and fills a seek bar with the x
 * sensitivity, all read from the shared InternalControlSettings service. Moving the seek bar
 * writes the sensitivity back at once. The Apply button parses both fields and posts the paired
 * values to the handler registered as "spaces". The settings and handlers live in companion
 * ServiceDelegate properties, so every instance of the fragment shares them.
 */
package tanks.client.html5.mobile.hud.input.controls.internalsettings

import alternativa.ServiceDelegate
import alternativa.handler.HandlerTask
import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import kotlin.math.abs
import platform.client.android.handler.PlatformHandler
import projects.tanks.battlefield.hud.R
import projects.tanks.clients.html5.libraries.tanksservices.service.controlsettings.InternalControlSettings
import tanks.client.android.ui.extension.dpi
import tanks.client.android.ui.extension.pxToDp

class HorizontalCameraSettingFragment : Fragment(), SeekBar.OnSeekBarChangeListener {
    private lateinit var segmentsEditor: EditText
    private lateinit var coefEditor: EditText
    private lateinit var deltaXOutput: TextView
    private lateinit var startSensitive: SeekBar
    private lateinit var sensTextView: TextView

    private var midDeltaArray = FloatArray(5)
    private var ind: Int = 0

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater!!.inflate(R.layout.fragment_horizontal_camera_setting, container, false)
        val segments = controlSettings.camera.segments
        segmentsEditor = v.findViewById(R.id.segments)
        segmentsEditor.setText(segments.map { it.delta }.joinToString(","))
        coefEditor = v.findViewById(R.id.segCoefficient)
        coefEditor.setText(segments.map { it.coefficient }.joinToString(","))
        deltaXOutput = v.findViewById(R.id.deltaXOutput)
        startSensitive = v.findViewById(R.id.initialSensitivity)
        // The inverse of the mapping in onProgressChanged: with xSensitivity equal to 0.5 × dpi,
        // progress is 50; toInt truncates any fraction.
        startSensitive.progress = (controlSettings.camera.xSensitivity / dpi * 100).toInt()
        // The listener is attached only after the initial progress is set, so filling in the bar
        // does not write a truncated value back into the settings.
        startSensitive.setOnSeekBarChangeListener(this)
        sensTextView = v.findViewById(R.id.sensTextView)
        // Shows the raw seek bar value, a percentage of dpi, not the sensitivity itself.
        sensTextView.text = startSensitive.progress.toString()
        v.findViewById<Button>(R.id.applyHcsButton).apply {
            setOnClickListener { onClickApply(it) }
        }
        return v
    }

    private fun onClickApply(v: View) {
        // Empty pieces are dropped, so a trailing comma or an empty field gives no entry; a
        // non-numeric piece makes toFloat throw, and then nothing is applied.
        var seg = try {
                segmentsEditor.text.split(',').filter { it.isNotEmpty() }.map { it.toFloat() }.toList()
        } catch (e: NumberFormatException) { return }
        var coef = try {
                coefEditor.text.split(',').filter { it.isNotEmpty() }.map { it.toFloat() }.toList()
        } catch (e: NumberFormatException) { return }
        // A count mismatch only overwrites the coefficient field and nothing is applied.
        if (seg.size != coef.size) {
            coefEditor.setText("Количество параметров в полях не совпадает блэт!")
            return
        }
        // The write is queued on the "spaces" handler instead of being done directly from the
        // click callback; seg and coef are captured by the lambda.
        spacesHandler.post(HandlerTask({
            // Pairs each delta with the coefficient at the same index; for example "10,20" and
            // "1,1.5" become (10,1) and (20,1.5).
            controlSettings.camera.segmentsAndCoefficients = seg.zip(coef) { a, b -> Pair(a, b) }
        }))
    }

    private fun onMotion(deltaX: Float, deltaY: Float) {
        uiHandler.post(HandlerTask({
            midDeltaArray[ind] = deltaX
            ind = if (ind == 4) 0 else ind + 1
            // Average absolute difference between neighbouring samples, shown in dp
            deltaXOutput.text = pxToDp(midDeltaArray.indices.fold(0f, { acc: Float, i ->
                if (i > 0)
                    acc + abs(midDeltaArray[i - 1] - midDeltaArray[i])
                else
                    acc
            }) / 5).toString()
        }))
    }

    private fun onActivated(isActive: Boolean) {
        uiHandler.post(HandlerTask({
            if (!isActive) {
                ind = 0
                midDeltaArray.indices.forEach { midDeltaArray[it] = 0f }
            }
        }))
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Runs on every change, including programmatic ones, because fromUser is not checked; with
        // progress 50 and dpi 2 the sensitivity becomes 1.0.
        controlSettings.camera.xSensitivity = progress.toFloat() / 100 * dpi
        sensTextView.text = progress.toString()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    companion object {
        /**
         * Shared by all fragments; both onCreateView and onProgressChanged read from and write to
         * this one settings object.
         */
        private val controlSettings by ServiceDelegate<InternalControlSettings>()
        private val spacesHandler by ServiceDelegate<PlatformHandler>("spaces")
        private val uiHandler by ServiceDelegate<PlatformHandler>("ui")
    }
}
