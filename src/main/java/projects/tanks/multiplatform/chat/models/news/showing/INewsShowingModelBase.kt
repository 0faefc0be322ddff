/*
 * News callbacks: remove an item by id, or add one.
 */
package projects.tanks.multiplatform.chat.models.news.showing

interface INewsShowingModelBase {

   fun removeNewsItem( id: Long )

   fun sendNewsItem( newsItemData: NewsItemData )
}
