package tanks.client.html5.mobile.hud.services.turnover

import alternativa.tanks.services.TankTurnOverService

/**
 * The mobile HUD's turn-over service, registered by BattlefieldHUDMobileActivator.
 */
class TankTurnOverServiceImpl : TankTurnOverService
