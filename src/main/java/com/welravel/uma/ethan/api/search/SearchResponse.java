package com.welravel.uma.ethan.api.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse
{
	/**
	 * Left null by Gson when the payload has no "results" key, so callers of getResults must
	 * handle null.
	 */
	@SerializedName("results")
	private List<SearchResult> mResults;

	/**
	 * Gets the results from a search
	 * @return List of search results
	 */
	public List<SearchResult> getResults()
	{
		return mResults;
	}

	public void setResults(final List<SearchResult> results)
	{
		mResults = results;
	}
}
