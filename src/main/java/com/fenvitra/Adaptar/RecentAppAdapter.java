/*
 * Shows RecentAppInfoNew entries in an AdapterView, using the shared icon-cell layout and a view
 * holder stored in the view's tag for recycled cells. For entries with an empty PhoneNo, getView
 * sets the name in grey and picks the next of three mask backgrounds. It then overlays the cached
 * icon from Utilities.appIcons, unless searchPkg on defaultApps returns a resource id to use
 * instead. A tap launches the package with a fade transition and counts it; this adapter does not
 * call Constants.addRecent and sets no long-press handler. Exceptions during binding are printed
 * and swallowed.
 */
package com.fenvitra.Adaptar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.Entity.RecentAppInfoNew;
import com.fenvitra.MainActivity;
import com.fenvitra.R;
import com.fenvitra.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class RecentAppAdapter extends BaseAdapter {

    /**
     * Cast to Activity on tap for overridePendingTransition, so it must be an Activity.
     */
    private Context context;
    List<RecentAppInfoNew> apps;
    private LayoutInflater inflater = null;
    public Resources res;
    Utilities utilities;
    public ArrayList<AppInfo> defaultApps;

    private Drawable appIcons;

    /**
     * Advanced on each getView call that binds an app, so masks follow call order rather than
     * position.
     */
    int mask_count = 0;
    int[] mask_list = {R.mipmap.mask_1, R.mipmap.mask_2, R.mipmap.mask_3};
    int sdk;

    public RecentAppAdapter(Context mContext, List<RecentAppInfoNew> mApps ,ArrayList<AppInfo> mDefaultApps)
    {
        this.context = mContext;
        this.apps = mApps;
        inflater = LayoutInflater.from(context);

        this.defaultApps = mDefaultApps;
        utilities=new Utilities(context);

    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position in place of the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecentAppAdapter.ViewHolder holder;

        // With no recycled view, one is inflated and its looked-up children are cached as the tag;
        // a recycled view reuses that tag.
        if (convertView == null)
        {
            holder = new RecentAppAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.all_app_icons, null);

            holder.text = (TextView) convertView.findViewById(R.id.app_name);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            convertView.setTag(holder);
        } else
        {
            holder = (RecentAppAdapter.ViewHolder) convertView.getTag();
        }

        try
        {
            // Caches the running API level for the background-setter check below.
            sdk = Build.VERSION.SDK_INT;
            holder.text.setTypeface(MainActivity.tf);

            // Only app entries with an empty PhoneNo are bound; a null PhoneNo throws into the
            // catch.
            if (apps.get(position).PhoneNo.equalsIgnoreCase("")) {

                // From a fresh adapter the indices run 1, 2, 0, so the third cell bound uses
                // mask_1.
                mask_count++;
                if (mask_count == 3) {
                    mask_count = 0;
                }
                holder.text.setText(apps.get(position).appname);
                // The text colour is set explicitly to a medium grey on every bind.
                holder.text.setTextColor(Color.parseColor("#666666"));

                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.appIcon.setBackgroundDrawable(context.getResources().getDrawable(mask_list[mask_count]));
                } else
                    holder.appIcon.setBackground(context.getResources().getDrawable(mask_list[mask_count]));

                holder.appIcon.setImageDrawable(Utilities.appIcons.get(apps.get(position).name + apps.get(position).appname));
                // A positive result is a drawable resource id, and it replaces both the icon and
                // the mask.
                int drawable = utilities.searchPkg(defaultApps, apps.get(position).pname, apps.get(position).appname);
                if (drawable > 0 )
                {
                    holder.appIcon.setImageDrawable(null);
                    holder.appIcon.setBackgroundResource(drawable);
                }
                // Logs each bound name at error level under the custom Apps>>> tag.
                Log.e("custom Apps>>>", "" + apps.get(position).appname);

                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent LaunchIntent = context.getPackageManager()
                                .getLaunchIntentForPackage(apps.get(position).pname);
                        // A package uninstalled since, or with no launch activity, gives no intent.
                        if (LaunchIntent == null) return;
                        context.startActivity(LaunchIntent);
                        ((Activity)context).overridePendingTransition(R.anim.fadin, R.anim.fadout);
                        // Counts launches and is reached only when an intent was found.
                        MainActivity.ads_counter++;
                    }
                });
            }
        }
        catch(Exception e)
        {
            // The exception is printed, and the partly bound view is still returned.
            e.printStackTrace();
        }

        return convertView;
    }

    public static class ViewHolder {

        private TextView text;
        private ImageView appIcon;

    }

}
