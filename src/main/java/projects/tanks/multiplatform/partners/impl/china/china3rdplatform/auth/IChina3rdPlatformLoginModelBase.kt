/*
 * Empty type that China3rdPlatformLoginModelBase subclasses must implement, or construction fails.
 */
package projects.tanks.multiplatform.partners.impl.china.china3rdplatform.auth

public interface IChina3rdPlatformLoginModelBase {

}
