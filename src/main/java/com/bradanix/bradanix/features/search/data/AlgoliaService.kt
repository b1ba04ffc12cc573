/*
 * Runs full-text searches against an Algolia index and turns the hits into typed search-result
 * objects. The client and credentials are set together by initializeClientWithCredentials, and the
 * optional filter is read each time query builds a request. query wraps the async search in an
 * RxJava stream and hands the raw response to parseAlgoliaSearchResponse. That method reads each
 * hit's "type" field to pick a model class, which Gson fills in. Each result's highlighted title
 * and description are then mined for keyword lists.
 */
package com.bradanix.bradanix.features.search.data

import android.util.Log

import com.algolia.search.saas.AlgoliaException
import com.algolia.search.saas.Client
import com.algolia.search.saas.Query
import com.bradanix.bradanix.features.search.data.models.AlgoliaCredentials
import com.bradanix.bradanix.features.search.data.models.ChapterSearchResult
import com.bradanix.bradanix.features.search.data.models.CommentSearchResult
import com.bradanix.bradanix.features.search.data.models.EventSearchResult
import com.bradanix.bradanix.features.search.data.models.FAQSearchResult
import com.bradanix.bradanix.features.search.data.models.FileChapterSearchResult
import com.bradanix.bradanix.features.search.data.models.FileCommentSearchResult
import com.bradanix.bradanix.features.search.data.models.FileEventSearchResult
import com.bradanix.bradanix.features.search.data.models.FileFAQSearchResult
import com.bradanix.bradanix.features.search.data.models.FileFolderSearchResult
import com.bradanix.bradanix.features.search.data.models.FilePostSearchResult
import com.bradanix.bradanix.features.search.data.models.FileSupplierSearchResult
import com.bradanix.bradanix.features.search.data.models.FolderSearchResult
import com.bradanix.bradanix.features.search.data.models.GroupSearchResult
import com.bradanix.bradanix.features.search.data.models.ManualSearchResult
import com.bradanix.bradanix.features.search.data.models.PostSearchResult
import com.bradanix.bradanix.features.search.data.models.QuickLinkSearchResult
import com.bradanix.bradanix.features.search.data.models.SearchResult
import com.bradanix.bradanix.features.search.data.models.SearchResultType
import com.bradanix.bradanix.features.search.data.models.SupplierSearchResult
import com.bradanix.bradanix.features.search.data.models.UnitSearchResult
import com.bradanix.bradanix.features.search.data.models.UserSearchResult
import com.google.gson.Gson

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import org.json.JSONObject

class AlgoliaService {

    /**
     * Fixed page size sent with every query, so page 2 asks Algolia for hits 40 to 59.
     */
    private val itemsPerPage = 20

    /**
     * Reading this before initializeClientWithCredentials throws, so query checks isInitialized on
     * both properties first.
     */
    lateinit var client: Client
    lateinit var credentials: AlgoliaCredentials

    /**
     * Copied into each new query when it is built, so a change only affects later calls; null is
     * sent as an empty filter string.
     */
    var filter: String? = null

    private var gson: Gson = Gson()

    /**
     * Checks only credentials, but initializeClientWithCredentials always sets client right after
     * it.
     */
    fun isCredentialsInitialized(): Boolean = this::credentials.isInitialized

    /**
     * Must run before query returns real hits; calling it again replaces both client and
     * credentials for later queries.
     */
    fun initializeClientWithCredentials(credentials: AlgoliaCredentials) {
        this.credentials = credentials
        this.client = Client(credentials.applicationId, credentials.apiKey)
    }

    fun query(searchText: String, page: Int): Observable<ArrayList<SearchResult>> {

        // Empty text or missing setup gives an Observable that emits one empty list rather than an
        // error.
        if (this::credentials.isInitialized && this::client.isInitialized && searchText.isNotEmpty()) {
            val index = this.client.getIndex(credentials.index)

            var query = Query(searchText).setHitsPerPage(itemsPerPage).setPage(page)
            query.filters = this.filter ?: ""

            // Single.create starts searchAsync only on subscription, so each subscriber sends its
            // own request; toObservable then emits at most one list before completing or failing.
            return Single.create<ArrayList<SearchResult>> { emitter ->
                index.searchAsync(query) { content, error ->
                    if (error == null) {
                        val items = parseAlgoliaSearchResponse(content, searchText)
                        if (items != null) {
                            emitter.onSuccess(items)
                        } else {
                            // A null response with no error is turned into an AlgoliaException so
                            // subscribers still get a terminal error.
                            emitter.onError(AlgoliaException("No data to parse"))
                        }
                    } else {
                        emitter.onError(error)
                    }
                }
            }.toObservable()
        } else {
            return Observable.just(arrayListOf())
        }
    }

    /**
     * Returns null only for a null response; otherwise returns a list that can be shorter than the
     * hits array, because hits that fail to map are skipped.
     */
    private fun parseAlgoliaSearchResponse(searchResponse: JSONObject?, searchText: String): ArrayList<SearchResult>? {
        if (searchResponse == null) return null

        // getJSONArray and getString throw JSONException when the key is missing, and this runs
        // inside the searchAsync callback.
        val hitsArray = searchResponse.getJSONArray("hits")
        val hits = Array(hitsArray.length()) { index -> hitsArray.getJSONObject(index) }

        val searchResultArray = arrayListOf<SearchResult>()

        for (hit in hits) {
            // Every hit must carry a "type" string, which getEnumFromValue maps to the enum that
            // picks the model class.
            val typeString = hit.getString("type")
            val searchType = SearchResultType.getEnumFromValue(typeString)
            val searchResult: SearchResult? = getSearchResultFrom(type = searchType ,json = hit, searchText = searchText)
            if (searchResult != null) {
                searchResultArray.add(searchResult)
            }
        }

        return searchResultArray
    }

    /**
     * Serializes the JSONObject back to text because Gson here parses from a string; the default
     * empty searchText means no fallback keyword is added.
     */
    fun getSearchResultFrom(type: SearchResultType, json: JSONObject, searchText: String = ""): SearchResult? {
        return getSearchResultFromString(type, json.toString(), searchText)
    }

    fun getSearchResultFromString(type: SearchResultType, json: String, searchText: String = ""): SearchResult? {
        // Types not listed here fall to else and yield null, which is logged and dropped.
        val searchResult: SearchResult? = when (type){
            SearchResultType.post -> gson.fromJson<PostSearchResult?>(json, PostSearchResult::class.java)
            SearchResultType.filePost -> gson.fromJson<FilePostSearchResult?>(json, FilePostSearchResult::class.java)
            SearchResultType.event -> gson.fromJson<EventSearchResult?>(json, EventSearchResult::class.java)
            SearchResultType.fileEvent -> gson.fromJson<FileEventSearchResult?>(json, FileEventSearchResult::class.java)
            SearchResultType.comment -> gson.fromJson<CommentSearchResult?>(json, CommentSearchResult::class.java)
            SearchResultType.fileComment -> gson.fromJson<FileCommentSearchResult?>(json, FileCommentSearchResult::class.java)
            SearchResultType.faq -> gson.fromJson<FAQSearchResult?>(json, FAQSearchResult::class.java)
            SearchResultType.fileFaq -> gson.fromJson<FileFAQSearchResult?>(json, FileFAQSearchResult::class.java)
            SearchResultType.quicklink -> gson.fromJson<QuickLinkSearchResult?>(json, QuickLinkSearchResult::class.java)
            SearchResultType.manual -> gson.fromJson<ManualSearchResult?>(json, ManualSearchResult::class.java)
            SearchResultType.chapter -> gson.fromJson<ChapterSearchResult?>(json, ChapterSearchResult::class.java)
            SearchResultType.fileChapter -> gson.fromJson<FileChapterSearchResult?>(json, FileChapterSearchResult::class.java)
            SearchResultType.folder -> gson.fromJson<FolderSearchResult?>(json, FolderSearchResult::class.java)
            SearchResultType.fileFolder -> gson.fromJson<FileFolderSearchResult?>(json, FileFolderSearchResult::class.java)
            SearchResultType.group -> gson.fromJson<GroupSearchResult?>(json, GroupSearchResult::class.java)
            SearchResultType.user -> gson.fromJson<UserSearchResult?>(json, UserSearchResult::class.java)
            SearchResultType.unit -> gson.fromJson<UnitSearchResult?>(json, UnitSearchResult::class.java)
            SearchResultType.supplier -> gson.fromJson<SupplierSearchResult?>(json, SupplierSearchResult::class.java)
            SearchResultType.fileSupplier -> gson.fromJson<FileSupplierSearchResult?>(json, FileSupplierSearchResult::class.java)
            else -> null
        }

        if (searchResult == null) {
            Log.e("Algolia error", "no data parsed for this item")
            return null
        }

        // Mutates searchResult in place, setting keywordTitle and keywordDescription before it is
        // returned.
        extractKeywordsForTitleAndDescription(searchResult, searchText)

        return searchResult
    }

    /**
     * Both lists end up non-empty whenever searchText is non-empty, because the search text is
     * used when no highlighted fragment is found.
     */
    private fun extractKeywordsForTitleAndDescription(data: SearchResult, searchText: String = "") {
        var keywordsTitle = data._highlightResult?.title?.value ?: ""
        var keywordsTitleSeparated = mutableListOf<String>()
        if (keywordsTitle.isNotEmpty()) {
            keywordsTitleSeparated = getMiddleTextFromHtmlTags(keywordsTitle).toMutableList()
        }

        var keywordsDescription = data._highlightResult?.description?.value ?: ""
        var keywordsDescriptionSeparated = mutableListOf<String>()
        if (keywordsDescription.isNotEmpty()) {
            keywordsDescriptionSeparated = getMiddleTextFromHtmlTags(keywordsDescription).toMutableList()
        }

        //if any of the arrays is empty, add the searchText manually as one.
        if (keywordsTitleSeparated.isEmpty() && !searchText.isNullOrEmpty()) {
            // The fallback keeps searchText as typed, while extracted fragments are lower-cased.
            keywordsTitleSeparated.add(searchText)
        }
        if (keywordsDescriptionSeparated.isEmpty() && !searchText.isNullOrEmpty()) {
            keywordsDescriptionSeparated.add(searchText)
        }
        //finally set the arrays to the data object
        data.keywordTitle = keywordsTitleSeparated
        data.keywordDescription = keywordsDescriptionSeparated

    }

    /**
     * Splits on the closing tag and keeps only the pieces that contain the opening marker, then
     * takes the text after that marker and lower-cases it. For example, "a <span
     * class='text-blue-light'>Pump</span> b" splits into "a <span class='text-blue-light'>Pump"
     * and " b". The second piece is dropped, and the first gives ["pump"].
     */
    fun getMiddleTextFromHtmlTags(text: String, firstTag: String = "text-blue-light'>" , secondTag: String = "</span>"): List<String> = text
        .split(secondTag)
        .filter { it.contains(firstTag) }
        .map { it.split(firstTag).last().toLowerCase() }
        .filterNotNull()

}
