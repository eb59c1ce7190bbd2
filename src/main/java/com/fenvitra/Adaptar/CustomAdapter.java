/*
 * Feeds an AdapterView with SelectedAppInfoNew entries, using the shared icon-cell layout and a
 * view holder for recycled views. getView binds only entries whose PhoneNo is empty. Each bound
 * cell gets its name, a rotating mask background, and either the cached icon from
 * Utilities.appIcons or a resource id that searchPkg finds in defaultApps. A tap launches the
 * package, plays a fade transition and records the launch through Constants.addRecent, and a long
 * press opens MainActivity.showPopup, so the context must be a MainActivity. Any exception while
 * binding is printed, and the view is returned as far as it got.
 */
package com.fenvitra.Adaptar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.Entity.SelectedAppInfoNew;
import com.fenvitra.MainActivity;
import com.fenvitra.R;
import com.fenvitra.Utils.Constants;
import com.fenvitra.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter {

    private Context context;
    List<SelectedAppInfoNew> apps;
    private LayoutInflater inflater = null;
    public Resources res;
    String pkgname;
    Utilities utilities;
    public ArrayList<AppInfo> defaultApps;

    private Drawable appIcons;

    /**
     * Rotation counter over mask_list, advanced on each getView call that binds an app rather than
     * per position, so scrolling back can change a cell's mask.
     */
    int mask_count = 0;
    int[] mask_list = {R.mipmap.mask_1, R.mipmap.mask_2, R.mipmap.mask_3};
    int sdk;

    public CustomAdapter(Context mContext, List<SelectedAppInfoNew> mApps ,ArrayList<AppInfo> mDefaultApps) {
        context = mContext;
        this.apps = mApps;
        // Created once here and reused for every inflated cell.
        inflater = LayoutInflater.from(context);
        this.defaultApps = mDefaultApps;
        utilities = new Utilities(context);


    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entry, so callers that need the data must index apps
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A null convertView means there is no recycled cell, so one is inflated and its holder
        // stored as the tag; otherwise the holder saved in the tag is reused and findViewById is
        // skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout root's params are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.all_app_icons, null);

            holder.text = (TextView) convertView.findViewById(R.id.app_name);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            sdk = Build.VERSION.SDK_INT;
            holder.text.setTypeface(MainActivity.tf);

            // Only entries with an empty PhoneNo are bound as apps; a null PhoneNo throws here and
            // lands in the catch below.
            if (apps.get(position).PhoneNo.equalsIgnoreCase("")) {
                holder.text.setTypeface(MainActivity.tf);
                // Pre-increment: starting from 0, the first bound cell gets index 1, then 2, then
                // the counter wraps to 0.
                mask_count++;
                if (mask_count == 3) {
                    mask_count = 0;
                }
                holder.text.setText(apps.get(position).appname);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.appIcon.setBackgroundDrawable(context.getResources().getDrawable(mask_list[mask_count]));
                } else
                    holder.appIcon.setBackground(context.getResources().getDrawable(mask_list[mask_count]));

                holder.appIcon.setImageDrawable(Utilities.appIcons.get(apps.get(position).name + apps.get(position).appname));
                // A positive id replaces both the cached icon and the mask background.
                int drawable = utilities.searchPkg(defaultApps, apps.get(position).pname, apps.get(position).appname);
                if (drawable > 0) {
                    holder.appIcon.setImageDrawable(null);
                    holder.appIcon.setBackgroundResource(drawable);
                }



                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is final and captured at bind time, so the tap launches the
                        // entry this cell showed when it was bound.
                        Intent LaunchIntent = context.getPackageManager()
                                .getLaunchIntentForPackage(apps.get(position).pname);
                        if (LaunchIntent == null) return;
                        context.startActivity(LaunchIntent);
                        ((MainActivity) context).overridePendingTransition(R.anim.fadin, R.anim.fadout);
                        MainActivity.ads_counter++;
                        // Recorded only after startActivity, which means only when a launch intent
                        // was found.
                        Constants.addRecent(position, apps.get(position).pname);
                    }
                });

                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        ((MainActivity) context).showPopup(v, apps.get(position).pname, position);
                        // Returning true consumes the long press, so no tap follows it.
                        return true;
                    }
                });
            }


        } catch(
                Exception e1)

        {
            // Any exception during binding is printed and otherwise ignored, and the view is still
            // returned.
            e1.printStackTrace();
        }

        return convertView;
    }

    /**
     * A static holder, so it keeps no reference to the adapter.
     */
    public static class ViewHolder {

        private TextView text;
        private ImageView appIcon;

    }

}
