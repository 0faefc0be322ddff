/*
 * Empty interface; VkontakteInternalLoginModelBase casts itself to it while being constructed.
 */
package projects.tanks.multiplatform.partners.impl.vkontakte

interface IVkontakteInternalLoginModelBase {
}
