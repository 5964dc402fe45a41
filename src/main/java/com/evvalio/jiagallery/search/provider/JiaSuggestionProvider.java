package com.evvalio.jiagallery.search.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Stores the recent search queries that the search screen saves and its history list reads.
 */
public class JiaSuggestionProvider extends SearchRecentSuggestionsProvider {

    /**
     * Must equal the authority this provider is registered under and the one used when saving
     * queries.
     */
    public static final String AUTHORITY = "com.evvalio.jiagallery.search.provider.JiaSuggestionProvider";
    /**
     * Stores only the query text, with no second line. Saving and reading must use the same mode.
     */
    public static final int MODE = DATABASE_MODE_QUERIES;

    public JiaSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
