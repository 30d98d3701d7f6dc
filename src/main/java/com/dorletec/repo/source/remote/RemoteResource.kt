package com.dorletec.repo.source.remote

/**
 * The outcome of one remote call: [SuccessRemoteResource] with the decoded data, or
 * [ErrorRemoteResource] with the reason it failed.
 */
abstract class RemoteResource
