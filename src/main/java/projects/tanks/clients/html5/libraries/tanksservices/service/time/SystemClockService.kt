package projects.tanks.clients.html5.libraries.tanksservices.service.time

/**
 * The clock service registered for the battle and lobby models.
 */
interface SystemClockService
