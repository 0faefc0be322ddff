package alternativa.tanks.services

/**
 * The service through which the HUD turns an overturned tank back onto its tracks.
 */
interface TankTurnOverService
