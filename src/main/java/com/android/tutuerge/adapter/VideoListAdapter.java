/*
 * Feeds VideoInfo entries as rows that show a thumbnail with the video name over it. getView
 * reuses a holder stored in the row's tag, sizes the thumbnail once from the first measured row,
 * builds the image URL and asks BitmapLoader for it. A bitmap available at once is shown directly.
 * Otherwise VideoThumbCallback later finds the matching ImageView inside container by its tag.
 */
package com.android.tutuerge.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tutuerge.R;
import com.android.tutuerge.common.util.NetworkUtil;
import com.android.tutuerge.model.VideoInfo;
import com.android.tutuerge.loader.BitmapLoader;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference from the constructor, so changes the caller makes to this list show up in
     * getCount and getView.
     */
    private ArrayList<VideoInfo> items;
    private LayoutInflater inflater;

    // 图片加载器
    private BitmapLoader loader = null;

    /**
     * Thumbnail size from the first getView measurement, reused for all later rows; -1 means not
     * measured yet.
     */
    int itemWidth = -1, itemHeight = -1;

    // 图片地址
    private String imageUrl = "";

    /**
     * View that VideoThumbCallback searches for the ImageView tagged with a loaded image's url.
     */
    View container;

    public VideoListAdapter(Context context, ArrayList<VideoInfo> items, View container) {
	this.context = context;
	this.items = items;
	this.container = container;
	// 创建图片加载器实例
	loader = new BitmapLoader(context);
    }

    @Override
    public int getCount() {
	return items.size();
    }

    @Override
    public Object getItem(int position) {
	return items.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	VideoViewHolder holder;
	if (convertView == null) {
	    inflater = LayoutInflater.from(parent.getContext());
	    convertView = inflater.inflate(R.layout.list_more_video, null);

	    holder = new VideoViewHolder();
	    holder.thumbnail = (ImageView) convertView.findViewById(R.id.img_list_more_video_video);
	    // The loading drawable is set as background only when a row is inflated. Recycled rows
	    // keep whatever background they were last given, for example the transparent one set when
	    // a bitmap was shown.
	    holder.thumbnail.setBackgroundDrawable(NetworkUtil.loadDrawable(context, R.drawable.pic_medialoding));
	    holder.nameText = (TextView) convertView.findViewById(R.id.txt_list_more_video_name);
	    convertView.setTag(holder);
	} else {
	    holder = (VideoViewHolder) convertView.getTag();
	}
	holder.nameText.setText(items.get(position).name);
	// The name's background must be non-null in the layout or this throws NullPointerException. An
	// alpha of 90 out of 255 leaves it about 35 percent opaque.
	holder.nameText.getBackground().setAlpha(90);

	/**********************************************************************************************
	 *** 测量图片控件的大小并作为固定大小
	 **********************************************************************************************/
	int w = View.MeasureSpec.makeMeasureSpec(0,
		View.MeasureSpec.UNSPECIFIED);
	int h = View.MeasureSpec.makeMeasureSpec(0,
		View.MeasureSpec.UNSPECIFIED);
	holder.thumbnail.measure(w, h);
	final android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		0, 0);
	// Only the first measured thumbnail size is kept. For example, if the first row measures
	// 180x120, every row's params get 180x120.
	if (itemWidth == -1) {
	    itemWidth = holder.thumbnail.getMeasuredWidth();
	    itemHeight = holder.thumbnail.getMeasuredHeight();
	    params.width = itemWidth;
	    params.height = itemHeight;
	} else {
	    params.width = itemWidth;
	    params.height = itemHeight;
	}

	    // A full URL is used directly; otherwise illustration is appended to the ReadPicUrl string
	    // resource.
	    if(NetworkUtil.isFullUrl(items.get(position).illustration)){
	    	imageUrl = items.get(position).illustration;
	    }else{
	    	imageUrl = context.getResources().getString(R.string.ReadPicUrl) + items.get(position).illustration;
	    }

	/**********************************************************************************************
	 *** 先在本地文件夹中查找有没有与此URL对应的图片文件,有的话就使用SD卡中的图片,否则从网络下载并缓存到SD卡中
	 **********************************************************************************************/
	if (TextUtils.isEmpty(imageUrl)) {
	    holder.thumbnail.setVisibility(View.GONE);
	} else {
	    // 将本条记录URL对应的文件名作为ImageView的TAG属性保存
	    holder.thumbnail.setTag(NetworkUtil.toFileName(imageUrl) + ".png");

	    // VideoThumbCallback locates this ImageView by the tag set above, so the tag must equal
	    // the url the loader passes back. A non-null return is shown now; null means the bitmap
	    // arrives later through the callback.
	    Bitmap bitmap = loader.loadBitmap(imageUrl, new VideoThumbCallback(this));
	    if (bitmap == null) {
		// While the bitmap is pending, the launcher icon stands in as the image.
		holder.thumbnail.setImageResource(R.drawable.ic_launcher);
	    } else {
		holder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
		holder.thumbnail.setImageBitmap(bitmap);
	    }
	}
	return convertView;
    }
}
