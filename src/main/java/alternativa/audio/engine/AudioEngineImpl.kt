package alternativa.audio.engine

import alternativa.audio.android.AndroidSoundPlayer
import alternativa.audio.service.VolumeController
import alternativa.handler.HandlerTask
import android.os.SystemClock
import platform.client.android.handler.PlatformHandler

class AudioEngineImpl(
    val handler: PlatformHandler,
    private val masterVolumeController: VolumeController,
    private val androidSoundPlayer: AndroidSoundPlayer,
) :  AudioEngine, Runnable {

    private var lastTime = getTimer()

    /**
     * Long integer division makes this 16 ms, so ticks run about 62 times per second.
     */
    private val updateInterval = 1000/60L
    private val safeRunnable = HandlerTask(this)

    init {
        // The first tick runs one interval after construction.
        handler.postDelayed(safeRunnable, updateInterval)
    }

    override fun run() {
        val time = getTimer()
        // The delta is real elapsed uptime, including any handler lateness, rather than the
        // nominal 16 ms.
        val deltaInMs: Int = (time - lastTime).toInt()
        lastTime = time
        masterVolumeController.update(deltaInMs)
        androidSoundPlayer.update(deltaInMs)
        // Each tick schedules the next one, so the loop runs for as long as ticks keep posting.
        handler.postDelayed(safeRunnable, updateInterval)
    }


    /**
     * Запуск отложенного действия.
     *
     * Колбек действия будет вызван через заданное количество миллисекунд.
     *
     * @param action Колбек, который будет вызван через заданное время
     * @param delayInMs Время в мс
     */
    override fun addAction(action: () -> Unit, delayInMs: Int, token: Any?) {
        addAction(HandlerTask { action() }, delayInMs, token)
    }


    /**
     * Запуск отложенного действия.
     *
     * Колбек действия будет вызван через заданное количество миллисекунд.
     *
     * @param action Колбек, который будет вызван через заданное время
     * @param delayInMs Время в мс
     */
    override fun addAction(action: HandlerTask, delayInMs: Int, token: Any?) {
        // postAtTime expects an absolute SystemClock.uptimeMillis time, so the delay is added to
        // the current uptime.
        val absoluteTimeMs = getTimer() + delayInMs
        handler.postAtTime(action, token, absoluteTimeMs)
    }

    /**
     * Отмена действий по указанному токену
     *
     * @param token Токен, с которым были созданы действия, которые нужно отменить
     */
    override fun cancelActions(token: Any) {
        handler.removeCallbacksAndMessages(token)
    }


    private fun getTimer(): Long {
        return SystemClock.uptimeMillis()
    }

}
