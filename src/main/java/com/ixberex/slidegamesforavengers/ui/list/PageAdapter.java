/*
 * Supplies the page views for the flip view, one per puzzle numbered 1 to 40. Each page shows the
 * asset image image_<n>.jpg. The first, last and play buttons on every page are handled by the
 * adapter itself and forwarded to a PageListener. Item and id both equal the position, and
 * hasStableIds reports true.
 */
package com.ixberex.slidegamesforavengers.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ixberex.slidegamesforavengers.R;
import com.ixberex.slidegamesforavengers.helpers.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * The host implements this interface. openPuzzle acts on whatever page the host considers
	 * current, and goToPage takes a 0-based index.
	 */
	public interface PageListener {

		public void openPuzzle();

		public void goToPage(int page);
	}

	private PageListener listener;
	private List<ValueHolder> pages = new ArrayList<ValueHolder>();
	private LayoutInflater inflater;
	private Context context;
	private String levelMode;

	public PageAdapter(Context context,String levelMode) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.levelMode = levelMode;		
		loadPages();
	}

	/**
	 * Stores the strings "1" to "40" at indices 0 to 39. Each call adds 40 more entries.
	 */
	public void loadPages() {
		for (int i = 1; i <= 40; i++) {
			ValueHolder value = new ValueHolder();
			value.setValue(""+i);
			pages.add(i - 1, value);
		}
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
			View view = convertView;
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.list_page, parent, false);
				holder.image = view.findViewById(R.id.img);				
				holder.playButton = view.findViewById(R.id.play);
				holder.firstButton = view.findViewById(R.id.first_page);
				holder.lastButton = view.findViewById(R.id.last_page);
				holder.firstButton.setOnClickListener(this);
				holder.lastButton.setOnClickListener(this);
				holder.playButton.setOnClickListener(this);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			// Position 2 holds "3", which loads image_3.jpg from the assets. fit with centerCrop
			// fills the ImageView and crops the image to it.
			Integer pos = Integer.parseInt(pages.get(position).getValue());

			Picasso.with(context)
    		.load("file:///android_asset/gambar/image_" + pos + ".jpg")
    		.fit()
    		.centerCrop()
    		.into(holder.image);

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.first_page:
			if (listener == null) {
				return;
			}
			listener.goToPage(0);
			break;
		case R.id.last_page:
			if (listener == null) {
				return;
			}
			listener.goToPage(getCount() - 1);
			break;
		case R.id.play:
			if (listener != null) {
				listener.openPuzzle();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Caches the view lookups so recycled page views skip findViewById.
	 */
	static class ViewHolder {
		ImageView image;
		Button firstButton;
		Button lastButton;
		ImageView playButton;
	}
}
