/*
 * Array adapter for an emoji grid. Each cell is a GIFView that gets the integer id at its
 * position. flag selects the cell size: 27 dp when it is 1, 40 dp otherwise.
 */
package com.miberia.canpoint.wenba.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.util.DensityUtil;

class EmojiAdapter extends ArrayAdapter<Integer> {
    
    private int flag;  

	class ViewHolder {
		GIFView icon;
	}

	public EmojiAdapter(Context context, Integer[] emoji,int flag) {
		super(context, R.layout.image_view, emoji);
		this.flag = flag;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// The holder is created only when a cell is inflated. A recycled view already carries its
		// holder in its tag.
		if (v == null) {
			v = View.inflate(getContext(), R.layout.image_view, null);
			ViewHolder holder = new ViewHolder();
			holder.icon = (GIFView) v.findViewById(R.id.emojicon_item);
			v.setTag(holder);
		}

		final int emoji = (Integer) getItem(position);

		ViewHolder holder = (ViewHolder) v.getTag();
		// The cast assumes the icon's parent in image_view is a RelativeLayout. Width and height
		// are set equal, so every cell is square.
		android.widget.RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
		if(flag == 1){
			rllp.width = rllp.height = DensityUtil.dpTopx(getContext(), 27);
		}else {
			rllp.width = rllp.height = DensityUtil.dpTopx(getContext(), 40);
		}
		
		holder.icon.setLayoutParams(rllp);
		holder.icon.setID(emoji);
		return v;

	}
}
