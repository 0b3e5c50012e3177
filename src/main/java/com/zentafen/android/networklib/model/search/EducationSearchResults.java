package com.zentafen.android.networklib.model.search;

import com.zentafen.android.networklib.model.schools.SchoolSearchResult;

/**
 * Answer of the onboarding education search (read as school hits).
 */
public class EducationSearchResults extends SchoolSearchResult {
}
