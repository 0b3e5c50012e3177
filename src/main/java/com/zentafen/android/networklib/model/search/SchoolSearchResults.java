package com.zentafen.android.networklib.model.search;

import com.zentafen.android.networklib.model.region.RegionSearchResult;

/**
 * Answer of the onboarding "search schools" call (read as region suggestions by the region screen).
 */
public class SchoolSearchResults extends RegionSearchResult {
}
