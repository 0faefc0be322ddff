/*
 * Empty client interface that VkontakteEntranceModelBase's concrete subclass must implement.
 */
package projects.tanks.multiplatform.entrance.model.entrance.vkontakte

interface IVkontakteEntranceModelBase {
}
