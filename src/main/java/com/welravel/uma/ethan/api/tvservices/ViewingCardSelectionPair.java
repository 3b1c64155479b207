package com.welravel.uma.ethan.api.tvservices;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pair of an empty Map and an empty List.
 */
public final class ViewingCardSelectionPair extends Pair<Map<String, Boolean>, List<String>>{
	/**
	 * Each instance creates its own new map and list, so two pairs never share state.
	 */
	public ViewingCardSelectionPair(){
		// Holds a map from card to flag and a list of card numbers, both empty at construction.
		super(new HashMap<String,Boolean>(),new ArrayList<String>());;
	}
	
}
