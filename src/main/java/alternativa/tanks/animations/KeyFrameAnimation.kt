/*
 * Plays a float along linearly interpolated keyframes and writes each result to the AnimatedValue.
 * Every write to time clamps or wraps it first. It then finds the current segment and recomputes
 * value, in that order, because calculateValue reads currentFrame. advance and reset also fire the
 * listeners whose trigger times fall in the stepped interval. The keys are expected to be in
 * ascending time order.
 */
package alternativa.tanks.animations

/**
 * Анимация, заданная набором ключевых кадров.
 */
class KeyFrameAnimation(
    private val keys: List<AnimationKey>,
    private val animatedValue: AnimatedValue,
    var loop: Boolean = false,
    var speed: Float = 1f,
) {

    val startTime: Float
    val endTime: Float

    /** Время анимации.  */
    var time = 0f
        set(value) {
            // Without loop, time is clamped to the key range. With loop it is wrapped, so a value
            // past the end lands back inside the range.
            field = if (loop) coerceLoopTime(value) else value.coerceIn(startTime, endTime)
            currentFrame = findCurrentFrame()
            this.value = calculateValue()
            animatedValue.setAnimatedValue(this.value)
        }

    /** Текущее значение анимации.  */
    var value = 0f
        private set

    private val listeners: ArrayList<ListenerEntry>

    init {
        require(keys.size > 1) { "Требуется не менее двух ключей" }

        startTime = keys.first().time
        endTime = keys.last().time
        listeners = ArrayList()
    }

    /**
     * Shifts time by whole durations. For example, with keys from 0 to 2, a time of 5.5 becomes
     * 3.5 and then 1.5.
     */
    private fun coerceLoopTime(time: Float): Float {
        var coerced = time
        val duration = endTime - startTime
        when {
            coerced < startTime -> while (coerced < startTime) coerced += duration
            coerced > endTime -> while (coerced > endTime) coerced -= duration
        }
        return coerced

    }

    /**
     * @return Достигнуто ли анимацией конечное состояние
     */
    val isComplete: Boolean
        get() {
            return currentFrame == keys.lastIndex
        }

    fun addListener(time: Float, listener: AnimationListener) {
        listeners.add(ListenerEntry(time, listener))
        if (listeners.size > 1) {
            listeners.sortBy { it.time }
        }
    }

    fun removeListener(listener: AnimationListener) {
        listeners.removeAll { it.listener == listener }
    }

    /**
     * Сбрасывает анимацию в начальное состояние
     */
    fun reset() {
        time = startTime
        // Passing startTime - 1 as the lower bound makes the interval include startTime, so
        // listeners set exactly at the start also fire.
        notifyListeners(startTime - 1, startTime)
    }

    /**
     * Осуществляет шаг анимации
     *
     * @param dt Шаг анимации
     */
    fun advance(dt: Float) {
        if (loop || !isComplete) {
            val t0 = time
            val t1 = t0 + dt * speed
            time = t1
            // t1 is the unwrapped time. A step past the end therefore fires listeners up to
            // endTime, then those from the start up to the wrapped time.
            if (loop && t1 > endTime) {
                notifyListeners(t0, endTime)
                notifyListeners(startTime - 1, time)
            } else {
                notifyListeners(t0, time)
            }
        }
    }

    private var currentFrame = 0
    /**
     * Returns the index of the last key not later than time. At endTime this is the last index,
     * which makes isComplete true.
     */
    private fun findCurrentFrame(): Int {
        var i = 0
        while (i < keys.size && time >= keys[i].time) {
            i++
        }
        return i - 1
    }

    private fun calculateValue(): Float {
        return if (isComplete) {
            keys[keys.size - 1].value
        } else {
            val k0 = keys[currentFrame]
            val k1 = keys[currentFrame + 1]
            // For example, keys (0, 0) and (2, 10) at time 0.5 give 0 + 10 * 0.25 = 2.5.
            k0.value + (k1.value - k0.value) * ((time - k0.time) / (k1.time - k0.time))
        }
    }

    /**
     * Fires the listeners whose trigger time is in (t0, t1]. addListener keeps the list sorted, so
     * one forward scan is enough.
     */
    private fun notifyListeners(t0: Float, t1: Float) {
        if (listeners.isNotEmpty()) {
            var i = 0
            while (i < listeners.size && listeners[i].time <= t0) {
                i++
            }
            while (i < listeners.size && listeners[i].time <= t1) {
                listeners[i].listener.onAnimation()
                i++
            }
        }
    }

    private data class ListenerEntry(
        val time: Float,
        val listener: AnimationListener,
    )
}
