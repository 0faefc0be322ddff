/*
 * Empty interface that StarsEventTimeModelBase subclasses must implement, because the base casts
 * itself to it.
 */
package projects.tanks.multiplatform.commons.models.starsevent.time

interface IStarsEventTimeModelBase {
    
}
