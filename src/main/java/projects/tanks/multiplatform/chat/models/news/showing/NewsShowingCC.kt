/*
 * Construction data for the news model: the list of items to show; toString throws if the list was
 * never assigned.
 */
package projects.tanks.multiplatform.chat.models.news.showing

open class NewsShowingCC() {

   lateinit var newsItems: List<NewsItemData>

   constructor( newsItems: List<NewsItemData> ) : this() {
      this.newsItems = newsItems
   }

   override fun toString(): String {
      var toStringResult = "NewsShowingCC ["
      toStringResult += "newsItems = "
      toStringResult += "$newsItems "
      toStringResult += "]"
      return toStringResult
   }
}
