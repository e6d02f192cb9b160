package com.melnedor.utils;

import com.melnedor.constant.POQDConstant;
import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Channel lists for the channel manager, and the cache clean-up.
 */
public class POQDBaseActivityTools {

	/** The user's channels, in the news strip's order. */
	public static List<WalkCloudsChannelItem> getUserChannel() {
		ArrayList<WalkCloudsChannelItem> list = new ArrayList<WalkCloudsChannelItem>();
		for (String title : POQDConstant.POQHorizontalScrollViewTitle) {
			list.add(new WalkCloudsChannelItem(list.size() + 1, title, list.size() + 1, 1));
		}
		return list;
	}

	/** The server's channels that are not among the user's, each once. */
	public List<WalkCloudsChannelItem> getOtherChannel() {
		List<String> mine = Arrays.asList(POQDConstant.POQHorizontalScrollViewTitle);
		ArrayList<String> names = new ArrayList<String>();
		for (String title : POQDConstant.POQDAllChanelLists) {
			if (!mine.contains(title) && !names.contains(title)) {
				names.add(title);
			}
		}
		ArrayList<WalkCloudsChannelItem> list = new ArrayList<WalkCloudsChannelItem>();
		for (String name : names) {
			list.add(new WalkCloudsChannelItem(mine.size() + list.size() + 1, name, list.size() + 1, 0));
		}
		return list;
	}

	/** Deletes a folder and everything in it; false when it did not exist. */
	public static boolean deleteDirectory(String path) {
		File dir = new File(path);
		if (!dir.isDirectory()) {
			return false;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDirectory(file.getPath());
				} else {
					file.delete();
				}
			}
		}
		return dir.delete();
	}
}
