package com.bradanix.bradanix.features.launch.domain.data

/**
 * Data side of the launch (site choice and login) feature, registered once in AppDependencies.
 */
class AuthenticationRepository
