package projects.tanks.multiplatform.chat.models

/**
 * Модель панели чата
 */
interface ICommunicationPanelModelBase {
}
