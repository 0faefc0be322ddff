package projects.tanks.multiplatform.panel.model.donationalert.user.donation

/**
 * Базовая клиентская модель для донатера
 */
interface IDonationProfileModelBase {
}
