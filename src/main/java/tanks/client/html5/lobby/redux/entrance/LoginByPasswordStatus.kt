package tanks.client.html5.lobby.redux.entrance

/**
 * In loginReducer only SetStatus sets a value other than NONE.
 */
enum class LoginByPasswordStatus {
    NONE, // Ничего
    LOGGING_IN, // Логинимся
    WRONG_PASSWORD, // Пароль неверный
    WRONG_CAPTCHA, // Неверная каптча
}
