package com.tordatra.tsfileexplorer.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and puts a header row, titled by the Sectionizer, before each run of items
 * whose section title differs from the item before. Header rows are not enabled.
 */
public class SimpleSectionAdapter<T> extends BaseAdapter {
	private static final int VIEW_TYPE_HEADER = 0;

	private final Context context;
	private final BaseAdapter listAdapter;
	private final int sectionHeaderLayoutId;
	private final int sectionTitleTextViewId;
	/** For each row, the title of its header, or null for a row of the wrapped adapter. */
	private final List<String> headerTitles = new ArrayList<String>();
	/** For each row, the position of its item in the wrapped adapter. */
	private final List<Integer> itemPositions = new ArrayList<Integer>();

	@SuppressWarnings("unchecked")
	public SimpleSectionAdapter(Context context, BaseAdapter listAdapter,
			int sectionHeaderLayoutId, int sectionTitleTextViewId,
			Sectionizer<T> sectionizer) {
		this.context = context;
		this.listAdapter = listAdapter;
		this.sectionHeaderLayoutId = sectionHeaderLayoutId;
		this.sectionTitleTextViewId = sectionTitleTextViewId;

		String previousTitle = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			String title = sectionizer.getSectionTitleForItem((T) listAdapter.getItem(i));
			if (!title.equals(previousTitle)) {
				headerTitles.add(title);
				itemPositions.add(i);
				previousTitle = title;
			}
			headerTitles.add(null);
			itemPositions.add(i);
		}
	}

	@Override
	public int getCount() {
		return itemPositions.size();
	}

	@Override
	public Object getItem(int position) {
		if (isHeader(position)) {
			return headerTitles.get(position);
		}
		return listAdapter.getItem(itemPositions.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return listAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeader(position)) {
			return VIEW_TYPE_HEADER;
		}
		return listAdapter.getItemViewType(itemPositions.get(position)) + 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isHeader(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!isHeader(position)) {
			return listAdapter.getView(itemPositions.get(position), convertView, parent);
		}
		if (convertView == null) {
			convertView = View.inflate(context, sectionHeaderLayoutId, null);
		}
		((TextView) convertView.findViewById(sectionTitleTextViewId))
				.setText(headerTitles.get(position));
		return convertView;
	}

	private boolean isHeader(int position) {
		return headerTitles.get(position) != null;
	}
}
