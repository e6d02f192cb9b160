package com.melnedor.models;

import java.util.List;

/**
 * The cached channel titles, in their saved order.
 */
public class POQDListPreferencesModel {
	public List<POQDPreferencesModel> pm;
}
