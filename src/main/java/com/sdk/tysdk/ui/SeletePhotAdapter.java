/*
 * Adapter over a list of local file paths that gives each cell a centre-cropped ImageView 90dp
 * high, decoded synchronously in getView at a reduced sample size. The list is kept by reference,
 * not copied, so changes the caller makes show once the adapter is notified.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sdk.tysdk.utils.DimensionUtil;

import java.util.List;

/**
 * 多图选择对话框里已选本地图片的缩略图
 */
public class SeletePhotAdapter extends BaseAdapter {

    private List<String> paths;
    private Activity activity;

    public SeletePhotAdapter(List<String> paths, Activity activity) {
        this.paths = paths;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = (ImageView) convertView;
        int size = DimensionUtil.dip2px(activity, 90);
        // Layout params and scale type are set only on new views; recycled views keep theirs and
        // just get a new bitmap.
        if (iv == null) {
            iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        }
        String path = paths.get(position);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Samples from the shorter side: a 3000x4000 file with size 270 gives 11, which the
        // decoder rounds down to 8, about 375x500. An unreadable file gives 1 and a null bitmap,
        // which clears the view.
        opts.inSampleSize = Math.max(1, Math.min(opts.outWidth, opts.outHeight) / size);
        opts.inJustDecodeBounds = false;
        iv.setImageBitmap(BitmapFactory.decodeFile(path, opts));
        return iv;
    }
}
