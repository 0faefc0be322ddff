/*
 * Declares the two methods an implementing client model must provide.
 */
package projects.tanks.multiplatform.partners.impl.asiasoft

public interface IAsiasoftLoginModelBase {

fun gotoInitialUrl()


fun gotoUrl(url: String)

}
