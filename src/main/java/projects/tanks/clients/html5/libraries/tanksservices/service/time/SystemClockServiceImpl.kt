/*
 * Empty SystemClockService implementation; the interface declares no members to implement.
 */
package projects.tanks.clients.html5.libraries.tanksservices.service.time

class SystemClockServiceImpl : SystemClockService
