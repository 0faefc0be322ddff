/*
 * Marker interface with no members; the user notifier model base casts itself to it during
 * construction.
 */
package projects.tanks.multiplatform.tanksservices.model.listener

interface IUserNotifierModelBase {
    
}
