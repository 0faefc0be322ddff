package alternativa.tanks.entity

/**
 * Anything an entity can hold and hand out by type through getComponent.
 */
interface IEntityComponent
