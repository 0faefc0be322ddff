package alternativa.tanks.models.tank.killhandlers

/**
 * What a remote tank does when the server confirms its death.
 */
interface TankDeathConfirmationHandler {
    fun handleDeathConfirmation()
}
