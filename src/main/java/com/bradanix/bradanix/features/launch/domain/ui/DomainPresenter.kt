package com.bradanix.bradanix.features.launch.domain.ui

import com.bradanix.bradanix.features.launch.domain.data.AuthenticationRepository

/**
 * Presenter of the site (domain) screen, handed out by AppDependencies.getDomainPresenter().
 */
class DomainPresenter(private val authenticationRepository: AuthenticationRepository)
