/*
 * Backs the search results AdapterView with AppInfo entries that are either apps or phone
 * contacts, told apart by PhoneNo. App entries, with an empty PhoneNo, get the name, a rotating
 * mask background, and either the cached icon from Utilities.appIcons or a resource id from
 * searchPkg over defaultApps. Tapping an app launches the package, plays a fade, counts the launch
 * and records it with Constants.addRecent. Contact entries show the PhoneNo text over a contact
 * image and open the contact by id through the contacts provider. Cells are recycled through a
 * holder stored as the view tag, and binding exceptions are printed and swallowed.
 */
package com.fenvitra.Adaptar;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.MainActivity;
import com.fenvitra.R;
import com.fenvitra.Utils.Constants;
import com.fenvitra.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * A mixed list: app rows and contact rows share the AppInfo type.
     */
    List<AppInfo> apps;
    private LayoutInflater inflater = null;
    public Resources res;
    Utilities utilities;
    public ArrayList<AppInfo> defaultApps;

    private Drawable appIcons;

    /**
     * Rotation index that advances once per app-row bind.
     */
    int mask_count = 0;
    int[] mask_list = {R.mipmap.mask_1, R.mipmap.mask_2, R.mipmap.mask_3};
    int sdk;

    public SearchAdapter(Context mContext, List<AppInfo> mApps ,ArrayList<AppInfo> mDefaultApps) {
        context = mContext;
        this.apps = mApps;
        inflater = LayoutInflater.from(context);

        this.defaultApps = mDefaultApps;
        utilities=new Utilities(context);

    }

    @Override
    public int getCount()
    {
        return apps.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final SearchAdapter.ViewHolder holder;

        // A new cell is inflated and its holder stored as the tag only when nothing is recycled;
        // otherwise the stored holder is reused.
        if (convertView == null)
        {
            holder = new SearchAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.all_app_icons, null);

            holder.text = (TextView) convertView.findViewById(R.id.app_name);
            holder.appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
            convertView.setTag(holder);
        } else
            {
            holder = (SearchAdapter.ViewHolder) convertView.getTag();
        }


        try
        {
            sdk = Build.VERSION.SDK_INT;
            holder.text.setTypeface(MainActivity.tf);

            // An empty PhoneNo marks an app row and anything else marks a contact row; a null
            // PhoneNo throws into the outer catch.
            if (apps.get(position).PhoneNo.equalsIgnoreCase(""))
            {

                // From 0 the first app row uses index 1, the next index 2, and the third wraps to
                // index 0 and gets mask_1.
                mask_count++;
                if (mask_count == 3) {
                    mask_count = 0;
                }
                holder.text.setText(apps.get(position).getAppname());


                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.appIcon.setBackgroundDrawable(context.getResources().getDrawable(mask_list[mask_count]));
                } else {
                    holder.appIcon.setBackground(context.getResources().getDrawable(mask_list[mask_count]));
                }
                // The key joins name and appname with no separator; a missing key gives null,
                // which leaves only the mask.
                holder.appIcon.setImageDrawable(Utilities.appIcons.get(apps.get(position).name + apps.get(position).appname));
                // A positive id replaces both the cached icon and the mask background.
                int drawable = utilities.searchPkg(defaultApps, apps.get(position).pname, apps.get(position).appname);
                if (drawable > 0)
                {
                    holder.appIcon.setImageDrawable(null);
                    holder.appIcon.setBackgroundResource(drawable);
                }

                Log.e("custom Apps>>>", "" + apps.get(position).appname);
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Uses the position captured when the cell was bound.
                        Intent LaunchIntent = context.getPackageManager()
                                .getLaunchIntentForPackage(apps.get(position).getPname());
                        if (LaunchIntent == null) return;
                        context.startActivity(LaunchIntent);
                        ((MainActivity) context).overridePendingTransition(R.anim.fadin, R.anim.fadout);
                        // Incremented only after a launch intent was found and started.
                        MainActivity.ads_counter ++;
                        // Records the launch, passing the position the entry has in the search
                        // list.
                        Constants.addRecent(position, apps.get(position).getPname());
                    }
                });
            }
            else
            {

                // The PhoneNo text becomes the row label in place of an app name.
                holder.text.setText(apps.get(position).PhoneNo);
                // The image is cleared, so a recycled cell keeps no icon left over from an app row.
                holder.appIcon.setImageDrawable(null);
                // Contact rows skip the mask rotation, so mask_count advances only for app rows.
                holder.appIcon.setBackgroundResource(R.drawable.phonecontact);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intentA = new Intent(Intent.ACTION_VIEW);
                            // Appends the id to Contacts.CONTENT_URI, so id 42 gives the contacts
                            // URI ending in /42, which ACTION_VIEW opens in whatever app handles
                            // contacts.
                            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(apps.get(position).getId()));
                            intentA.setData(uri);
                            context.startActivity(intentA);
                        } catch (Exception e) {
                            // If no app can handle the intent, startActivity throws
                            // ActivityNotFoundException, which is printed here, so the tap does
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                });

            }
        }
        catch(Exception e)
        {
            // The exception is printed, and the view is returned as far as it was bound.
            e.printStackTrace();
        }

        return convertView;
    }

    public static class ViewHolder {

        private TextView text;
        private ImageView appIcon;

    }

}
