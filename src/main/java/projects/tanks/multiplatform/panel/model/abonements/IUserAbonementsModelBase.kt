/*
 * Callback a model's subclass implements to receive one decoded abonement update.
 */
package projects.tanks.multiplatform.panel.model.abonements

interface IUserAbonementsModelBase {
  fun updateAbonement(abonement: ShopAbonementData)
}
