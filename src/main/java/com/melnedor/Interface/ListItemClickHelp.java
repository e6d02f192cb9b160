package com.melnedor.Interface;

import android.view.View;

/**
 * Tells a list's host that a part of a row was tapped: the row, its list, the row's position and
 * the id of the tapped part.
 */
public interface ListItemClickHelp {
	void onClick(View item, View widget, int position, int which);
}
