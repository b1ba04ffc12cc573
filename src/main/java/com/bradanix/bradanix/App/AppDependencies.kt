/*
 * Creates one authentication repository, one Algolia service and one search repository when the
 * object is first used, and hands out presenters built on them. Registration order matters because
 * the search repository is built from the Algolia service. Each getter, and the
 * searchAdapterPresenter property, constructs a new presenter on every call, while every search
 * presenter shares the same SearchRepository instance and the domain presenter gets the single
 * AuthenticationRepository.
 */
package com.bradanix.bradanix.App

import com.bradanix.bradanix.features.launch.domain.data.AuthenticationRepository
import com.bradanix.bradanix.features.launch.domain.ui.DomainPresenter
import com.bradanix.bradanix.features.search.data.AlgoliaService
import com.bradanix.bradanix.features.search.data.SearchRepository
import com.bradanix.bradanix.features.search.ui.SearchAdapterPresenter
import com.bradanix.bradanix.features.search.ui.SearchFragmentPresenter
import com.bradanix.bradanix.features.search.ui.SearchLogoutPresenter
import com.bradanix.bradanix.features.search.ui.SearchPresenter

object AppDependencies {
    private lateinit var authenticationRepository: AuthenticationRepository
    private lateinit var algoliaService: AlgoliaService
    private lateinit var searchRepository: SearchRepository

    init {
        registerDependencies()
    }

    private fun registerDependencies() {
        registerAuthenticationRepository()
        registerAlgoliaService()
        // Must stay after registerAlgoliaService, because SearchRepository's constructor reads the
        // lateinit algoliaService, which would throw UninitializedPropertyAccessException if still
        // unset.
        registerSearchRepository()
    }

    private fun registerSearchRepository() {
        searchRepository = SearchRepository(algoliaService)
    }

    private fun registerAlgoliaService() {
        algoliaService = AlgoliaService()
    }

    private fun registerAuthenticationRepository() {
        authenticationRepository = AuthenticationRepository()
    }

//Launch
    fun getDomainPresenter(): DomainPresenter {
        return DomainPresenter(this.authenticationRepository)
    }

//    Search
    fun getSearchPresenter(): SearchPresenter {
        return SearchPresenter(this.searchRepository)
    }

    fun getSearchFragmentPresenter(): SearchFragmentPresenter {
        return SearchFragmentPresenter(this.searchRepository)
    }

    /**
     * Being a getter, each read returns a fresh presenter rather than a cached one.
     */
    val searchAdapterPresenter: SearchAdapterPresenter get() {
        return SearchAdapterPresenter(this.searchRepository)
    }

    fun getSearchLogoutPresenter(): SearchLogoutPresenter {
        return SearchLogoutPresenter(this.searchRepository)
    }
}
