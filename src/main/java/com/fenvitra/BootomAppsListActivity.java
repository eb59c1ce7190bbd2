/*
 * Shows the same searchable app list as AppsListActivity but, instead of saving anything, returns
 * the position of the tapped app within the full Utilities.apps list. Searching replaces the field
 * applications that the adapter's getView and getCount read, so the rows shown may be a filtered
 * subset. Each row's tag holds its AppInfo, which the click handler maps back to a full-list index
 * by package name. That index is sent as the "index" extra with result code 5588, and the activity
 * then finishes.
 */
package com.fenvitra;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class BootomAppsListActivity extends Activity {

    private List<AppInfo> applications,apps;
    private ListView list;
    private EditText searchBar;
    ArrayAdapter<AppInfo> adapter;
    private PackageManager manager;
    public int currentAppIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.fragment_screen_4);

        this.loadApps();

        this.loadListView();

        this.addClickListener();


    }

    private void loadApps() {
        manager = getPackageManager();

        apps = Utilities.apps;
    }

    /**
     * Case-insensitive prefix match on app names, so "ph" keeps "Phone" and "Photos"; the adapter
     * is then told to redraw from the new list.
     */
    private void getFilteredList(String s) {


        List<AppInfo> tempList = new ArrayList<>();
        applications = new ArrayList<>();

        for (int i = 0; i < Utilities.apps.size(); i++) {

            if(Utilities.apps.get(i).getAppname().toLowerCase().startsWith(s.toLowerCase())){
                tempList.add(Utilities.apps.get(i));
            }

        }

        applications = tempList;

        adapter.notifyDataSetChanged();

    }

    private void loadListView() {

        searchBar = (EditText) findViewById(R.id.search_field);

        searchBar.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the full shared list again.
                if (!s.toString().equals("")) {

                    getFilteredList(s.toString());

                }else{

                    applications = Utilities.apps;

                    adapter.notifyDataSetChanged();

                }
            }
        });

        list = (ListView) findViewById(R.id.apps_list);

        applications = Utilities.apps;

        // The overridden getCount and getView use the field applications, so reassigning it
        // changes what is shown without touching the adapter's own list.
        adapter = new ArrayAdapter<AppInfo>(this, R.layout.list_item, applications) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {

                    convertView = getLayoutInflater().inflate(R.layout.list_item, null);

                }

                ImageView appIcon = (ImageView) convertView.findViewById(R.id.item_app_icon);

                try {
                    Drawable d = getPackageManager().getApplicationIcon(applications.get(position).getPname());

                    appIcon.setImageDrawable(d);

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                TextView appLabel = (TextView) convertView.findViewById(R.id.item_app_label);

                appLabel.setText(applications.get(position).getAppname());

                // The click handler reads this tag to identify the tapped app, because once a
                // filter is active a row position points at a different app than in the full list.
                convertView.setTag(applications.get(position));

                return convertView;

            }

            @Override
            public int getCount() {
                return applications.size();
            }
        };

        list.setAdapter(adapter);

    }

    private void addClickListener() {

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {

                // Row positions count only the filtered rows, so the app is found through the tag
                // instead: if the filter shows an app at row 0 while it sits at index 7 of
                // Utilities.apps, the loop sets pickedIndex to 7.
                AppInfo app = (AppInfo) v.getTag();
                int pickedIndex=0;

                if( app!=null) {
                    // The loop does not stop at a match, so with duplicate package names the last
                    // index wins; with a null tag or no match pickedIndex stays 0.
                    for (int index = 0; index < Utilities.apps.size(); index++) {
                        if (app.getPname().equals(Utilities.apps.get(index).getPname())) {
                            pickedIndex = index;
                        }
                    }
                }
                Intent i = new Intent();
                i.putExtra("index",pickedIndex);
                BootomAppsListActivity.this.setResult(5588,i);
                BootomAppsListActivity.this.finish();



            }
        });

    }

}
