package projects.tanks.multiplatform.entrance.model.entrance.invite

/**
 * Модель активации инвайт-кода.
 */
interface IInviteEntranceModelBase {

    // Инвайт-код уже использован.
    fun inviteAlreadyActivated(uid: String)

    // Инвайт-код свободен.
    fun inviteFree()

    // Инвайт-код не существует.
    fun inviteNotFound()


}
