package com.zentafen.android.networklib.api;

/**
 * Retrofit service bound by ApiClient; no calls of it are used by the app yet.
 */
public interface QuizApi {
}
