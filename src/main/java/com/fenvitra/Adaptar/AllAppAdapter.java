/*
 * Binds a list of AppInfo entries into a RecyclerView grid of icon cells, each with a name label
 * and an icon drawn over one of three rotating mask backgrounds. onCreateViewHolder inflates the
 * cell layout, and onBindViewHolder fills it from the apps list. It prefers a resource that
 * utilities.searchPkg finds in defaultApps over the cached icon in Utilities.appIcons. A tap
 * launches the app and records it as recent, and a long press asks MainActivity for a popup, so
 * the context passed in must be a MainActivity.
 */
package com.fenvitra.Adaptar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.MainActivity;
import com.fenvitra.R;
import com.fenvitra.Utils.Constants;
import com.fenvitra.Utils.Utilities;

import java.util.ArrayList;

public class AllAppAdapter extends RecyclerView.Adapter<AllAppAdapter.ViewHolder>
{
    /**
     * Used for resources, package lookups and launching; the click handlers cast it to Activity
     * and MainActivity.
     */
    private Context context;

    public Resources res;
    String pkgname;
    Utilities utilities;
    ArrayList<AppInfo> apps;
    public ArrayList<AppInfo> defaultApps;

    /**
     * Index into mask_list that advances on every bind, so a cell's mask follows bind order rather
     * than its position, and rebinding the same position can pick a different mask.
     */
    int mask_count = 0;
    int[] mask_list = {R.mipmap.mask_1, R.mipmap.mask_2, R.mipmap.mask_3};
    int sdk;

    public AllAppAdapter(Context mContext, ArrayList<AppInfo> mApps ,ArrayList<AppInfo> mDefaultApp)
    {
        this.context = mContext;
        this.apps = mApps;

        this.defaultApps = mDefaultApp;
        utilities = new Utilities(context);
    }

    @Override
    public AllAppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the returned view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_app_icons, parent, false);
        return new AllAppAdapter.ViewHolder(v);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(AllAppAdapter.ViewHolder viewHolder, final int position)
    {
        viewHolder.text.setTypeface(MainActivity.tf);
        sdk = Build.VERSION.SDK_INT;
        viewHolder.text.setText(apps.get(position).getAppname());
        viewHolder.text.setTextColor(Color.parseColor("#666666"));
        // The counter is incremented before use, so a fresh adapter uses index 1, then 2, then
        // wraps to 0: the first bound cell gets mask_2 and the third gets mask_1.
        mask_count++;
        if (mask_count == 3) {
            mask_count = 0;
        }
        // Below API 16 only setBackgroundDrawable exists; setBackground was added in JELLY_BEAN.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            viewHolder.appIcon.setBackgroundDrawable(context.getResources().getDrawable(mask_list[mask_count]));
        } else
            viewHolder.appIcon.setBackground(context.getResources().getDrawable(mask_list[mask_count]));

            // Cached icons are keyed by name and appname joined with no separator; a missing key
            // gives null, which leaves only the mask visible.
            viewHolder.appIcon.setImageDrawable(Utilities.appIcons.get(apps.get(position).name + apps.get(position).appname));

            // A positive result is treated as a drawable resource id, and it replaces both the
            // cached icon and the mask background.
            int drawable = utilities.searchPkg(defaultApps, apps.get(position).getPname(), apps.get(position).getAppname());

            if (drawable > 0) {
                viewHolder.appIcon.setImageDrawable(null);
                viewHolder.appIcon.setBackgroundResource(drawable);
            }

            Log.e("custom Apps>>>", "" + apps.get(position).getAppname());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The package is taken from the static Utilities.apps list at this position,
                    // not from this adapter's apps list; position is the value captured at bind
                    // time.
                    Intent LaunchIntent = context.getPackageManager()
                            .getLaunchIntentForPackage(Utilities.apps.get(position).pname);
                    if (LaunchIntent == null) return;
                    context.startActivity(LaunchIntent);
                    Constants.addRecent(position, apps.get(position).getPname());
                    ((Activity) context).overridePendingTransition(R.anim.fadin, R.anim.fadout);
                    // Counts launches and is reached only after a launch intent was found.
                    MainActivity.ads_counter++;
                }
            });

            // Returning true consumes the long press, so the click listener does not also fire.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ((MainActivity) context).showAllAppPopup(view, apps.get(position).getPname(), position);
                    return true;
                }
            });
    }

    @Override
    public int getItemCount() {
        // The count follows apps, which is held by reference, so callers that change the list must
        // notify the adapter.
        return apps.size();
    }

    /**
     * Holds the two child views, which are looked up once for each inflated cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView text;
        private ImageView appIcon;

        public ViewHolder(View itemView)
        {
            super(itemView);
                text = (TextView)  itemView.findViewById(R.id.app_name);
                appIcon = (ImageView) itemView.findViewById(R.id.app_icon);
        }
    }

}
