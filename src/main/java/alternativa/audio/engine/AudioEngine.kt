package alternativa.audio.engine

import alternativa.handler.HandlerTask

/**
 * Schedules delayed actions. An action posted with a token can be cancelled later together with
 * others sharing it.
 */
interface AudioEngine {
    /**
     * Запуск отложенного действия.
     *
     * Колбек действия будет вызван через заданное количество миллисекунд.
     *
     * @param action Колбек, который будет вызван через заданное время
     * @param delayInMs Время в мс
     * @param token Токен, который можно использовать для отмены действия методом [cancelActions]
     */
    fun addAction(action: HandlerTask, delayInMs: Int = 0, token: Any? = null)

    /**
     * This works the same as the HandlerTask overload. The lambda is wrapped in a HandlerTask.
     */
    fun addAction(action: () -> Unit, delayInMs: Int = 0, token: Any? = null)

    /**
     * Отмена действий по указанному токену
     *
     * @param token Токен, с которым были созданы действия, которые нужно отменить
     */
    fun cancelActions(token: Any)


}
