/*
 * Feeds a LinkedList of ShareItem to an AdapterView, one row per item inflated from
 * pd_platform_share_item.
 */
package com.obvanix.sdk.channel.platform.tools.ShareUtils.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvanix.sdk.channel.platform.tools.ResourcesUtil;

import java.util.LinkedList;

/**
 * The chooser grid's adapter: an icon and a name an item.
 */
public class ShareAdapter extends BaseAdapter {
    /**
     * The list is held, not copied; later changes to it show after notifyDataSetChanged.
     */
    private LinkedList<ShareItem> list;
    private Context mContext;

    public ShareAdapter(LinkedList<ShareItem> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row to reuse. Passing parent with attach
            // false gives the row its layout params without adding it to the parent.
            convertView = LayoutInflater.from(mContext).inflate(ResourcesUtil.getLayout("pd_platform_share_item"), parent, false);
        }
        // Icon and name are set on every call, so a recycled row never keeps the previous item's
        // content; both view ids are looked up by name each time.
        ShareItem item = list.get(position);
        ((ImageView) convertView.findViewById(ResourcesUtil.getId("pd_share_item_icon"))).setImageResource(item.getPhoto());
        ((TextView) convertView.findViewById(ResourcesUtil.getId("pd_share_item_name"))).setText(item.getName());
        return convertView;
    }
}
