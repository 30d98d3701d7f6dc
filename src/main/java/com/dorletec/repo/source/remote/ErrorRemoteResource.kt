package com.dorletec.repo.source.remote

/**
 * A failed call: a [ResponseException] when the server answered with an error code, otherwise
 * the transport or decoding failure.
 */
data class ErrorRemoteResource(val reason: Throwable) : RemoteResource()
