/*
 * Serves search results by sending empty queries to a recents list kept in preferences and other
 * queries to the Algolia service. Before an Algolia query it fetches fresh credentials if the
 * cached ones are missing, expired or marked for reload. Recents are stored as JSON, newest first,
 * and rebuilt into typed results by their type tag. Filter changes go to the service and are
 * announced on a subject.
 */
package com.bradanix.bradanix.features.search.data

import com.bradanix.bradanix.App.ModelPreferencesManager
import com.bradanix.bradanix.features.search.data.models.AlgoliaCredentials
import com.bradanix.bradanix.features.search.data.models.RecentSearchResults
import com.bradanix.bradanix.features.search.data.models.RecentSearchResultsJSON
import com.bradanix.bradanix.features.search.data.models.SearchResult
import com.bradanix.bradanix.features.search.data.models.SearchResultFilterElement
import com.bradanix.bradanix.features.search.data.models.SearchResultType
import com.bradanix.bradanix.service.APIClient
import com.google.gson.GsonBuilder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Date

class SearchRepository(val algoliaService: AlgoliaService) {

    /**
     * Set by reloadCredentials() and cleared by the shouldRefreshCredentials getter the next time
     * it is read.
     */
    var reloadCredentials = false
    var filterChangedSubject = PublishSubject.create<Boolean>()
    val recentsListKey = "recents"
    val numberOfRecentItems = 10

    fun reloadCredentials() {
        this.reloadCredentials = true
    }


    fun query(searchText: String, page: Int): Observable<ArrayList<SearchResult>> {
        // An empty query shows the recently pressed items
        if(searchText == "")
            // getRecentListParsed never returns null, so an empty query always yields the recents,
            // possibly an empty list, and never reaches Algolia.
            getRecentListParsed()?.let { parsed ->
            return Single.just(parsed.results as ArrayList<SearchResult>).toObservable()
        }
        // The emitted credentials are ignored; the emission only orders the service query after
        // any client setup.
        return refreshCredentialsIfNeeded().flatMap {
            algoliaService.query(searchText, page)
        }
    }

    fun refreshCredentialsIfNeeded(): Observable<AlgoliaCredentials> {
        return if (shouldRefreshCredentials) {
            APIClient.get(true).getAlgoliaCredentials()
                    .doOnEach { event ->
                        event.value?.let {
                            algoliaService.initializeClientWithCredentials(it)
                        }
                    }
        } else {
            // No refresh is needed, so an empty credentials object is emitted only so that the
            // flatMap in query proceeds.
            Single.just(AlgoliaCredentials()).toObservable()
        }
    }



    val shouldRefreshCredentials: Boolean
    get() {
        // Expiration is in milliseconds: a ttl of 3600 created at T gives T + 3,600,000. Null
        // credentials compare as 0.0, which forces a refresh.
        if(algoliaService.isCredentialsInitialized() && algoliaService.credentials?.expiration ?: 0.0 > Date().time && !reloadCredentials){
            return false
        }
        // Reading the getter consumes the reload request.
        reloadCredentials = false
        return true
    }

    fun setFilter(searchResultFilterElement: SearchResultFilterElement) {
        algoliaService.filter = searchResultFilterElement.filters()
        filterChangedSubject.onNext(true)
    }

    fun savePressedItemToRecentList(item: Any){
        val existingRecents = getRecentListParsed()?.results ?: ArrayList()
        val newRecents = ArrayList<Any>()
        newRecents.add(item)
        for(existing in existingRecents){
            // Moves a repeated item to the front: pressing B with [A, B, C] stored gives [B, A,
            // C].
            if(item != existing)
                newRecents.add(existing)
            // With ten items already stored, the oldest is dropped.
            if(newRecents.size >= numberOfRecentItems)
                break
        }
        ModelPreferencesManager.put(RecentSearchResults(newRecents), recentsListKey)
    }

    fun getRecentListParsed(): RecentSearchResults?{
        val json = ModelPreferencesManager.preferences.getString(recentsListKey, null)
        // With no stored string, Gson returns null, which gives an empty result list.
        val parsed = GsonBuilder().create().fromJson(json, RecentSearchResultsJSON::class.java)
        val results = parsed?.results
        val parsedResults = ArrayList<Any>()
        results?.let {
            for(jsonObject in it){
                val jsonStr = jsonObject.toString()
                // Entries without a type tag, or that the service cannot turn into a result, are
                // skipped.
                if(jsonObject.has("type")){
                    val type = jsonObject["type"].asString
                    algoliaService.getSearchResultFromString(SearchResultType.getEnumFromValue(type), jsonStr)?.let {
                        parsedResults.add(it)
                    }
                }
            }
        }
        return RecentSearchResults(parsedResults)
    }

    fun removeDataFromRecent(){
        ModelPreferencesManager.put<String?>(null, recentsListKey)
    }
}
