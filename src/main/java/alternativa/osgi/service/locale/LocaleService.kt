package alternativa.osgi.service.locale

/**
 * Сервис локализации
 *
 * @property language код текущего языка сервиса
 */
interface LocaleService {
    /**
     * Возвращает строку локализованного контента для варианта [id] с учётом текущего языка пользователя
     */
    fun getText(id: Int): String
    /**
     * Возвращает форматируемую строку локализованного контента для варианта [id] с учётом текущего языка пользователя
     * [vars] заменяют позиционные переменные формата %ⁿ$ⁿ формы строки
     */
    fun getText(id: Int, vararg vars: Any?): String
    /**
     * Read-only through this interface; an implementation may still declare it mutable.
     */
    val language: Lang
}
