package projects.tanks.clients.html5.libraries.tanksservices.service.premium

/**
 * The premium account service that premium models look up.
 */
interface PremiumService
