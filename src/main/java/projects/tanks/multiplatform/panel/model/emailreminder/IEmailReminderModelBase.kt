package projects.tanks.multiplatform.panel.model.emailreminder

/**
 * Базовая клиентская модель привязки email
 */
interface IEmailReminderModelBase {
    /**
     * Открыть окошко для ввода email
     */
    fun openEnterEmailReminder()

    /**
     * Открыть окошко для подтверждения email
     */
    fun openConfirmEmailReminder(email: String)

    /**
     * Открыть окошко с благодарностью за подтверждение email
     */
    fun openThanksForConfirmationEmailWindow()

    /**
     * Активировать окошко с сообщением
     */
    fun activateMessage(message: String)


    /**
     * invoke calls these three with the address decoded from the matching server notification.
     */
    fun notifyEmailIsBusy(email: String)
    fun notifyEmailIsForbidden(email: String)
    fun notifyEmailIsFree(email: String)
}
