/*
 * Builds each page's ImageView only when the pager asks for it and returns that same view as the
 * page's key. isViewFromObject depends on this by comparing identity, and destroyItem removes that
 * same view when the pager drops the page.
 */
package com.lannetec.notificationsounds;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one ImageView a page, with the drawable id of that page from the list.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<Integer> iconPathList;

	public ViewPagerAdapter(Context context, ArrayList<Integer> iconPathList) {
		this.context = context;
		this.iconPathList = iconPathList;
	}

	@Override
	public int getCount() {
		return iconPathList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// The pager only asks for positions below getCount(), so this index stays inside the list.
		imageView.setImageResource(iconPathList.get(position));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
