package alternativa.tanks.services.spectatorservice

/**
 * The battle's spectator mode service; the client has no spectator screens, so it holds nothing.
 */
interface SpectatorService
