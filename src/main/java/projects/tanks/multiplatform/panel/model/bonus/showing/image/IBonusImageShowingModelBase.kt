package projects.tanks.multiplatform.panel.model.bonus.showing.image

/**
 * Модель, показывающая изображение бонуса
 */
interface IBonusImageShowingModelBase {

}
