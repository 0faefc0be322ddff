/*
 * IndemnityModelBase casts itself to this interface at construction.
 */
package projects.tanks.multiplatform.panel.model.shop.indemnity

public interface IIndemnityModelBase {
}
