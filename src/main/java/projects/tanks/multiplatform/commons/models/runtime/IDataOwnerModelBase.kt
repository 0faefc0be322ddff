/*
 * Empty interface that DataOwnerModelBase subclasses must implement, because the base casts itself
 * to it.
 */
package projects.tanks.multiplatform.commons.models.runtime

interface IDataOwnerModelBase {
    
}
