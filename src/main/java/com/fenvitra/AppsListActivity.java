/*
 * Lists the apps held in Utilities.apps with icon and name, narrows them as the user types, and on
 * a tap stores the chosen app into one saved SelectedAppInfoNew slot. The field applications is
 * the list the adapter reads, through its overridden getView and getCount, so a search swaps that
 * field and calls notifyDataSetChanged instead of changing the adapter's own list. The slot index
 * comes from the caller's "pos" extra. After any tap the activity sets result 5588 and finishes,
 * whether or not anything was saved.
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
import android.widget.Toast;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.Entity.SelectedAppInfoNew;
import com.fenvitra.Utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class AppsListActivity extends Activity {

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
     * Keeps every app whose name starts with s, ignoring case: typing "ca" keeps "Camera" and
     * "Calculator" but not "Google Calendar". The matches become the new applications list, and
     * the adapter redraws from it.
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
                // Clearing the field points applications back at the shared full list instead of
                // filtering with an empty prefix.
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

        // getCount and getView read the field applications, not the list handed to this
        // constructor, so whatever the field holds later is what the ListView shows.
        adapter = new ArrayAdapter<AppInfo>(this, R.layout.list_item, applications) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Rows are recycled: only a fresh row is inflated, and the icon, label and tag
                // below are all rewritten, so a reused row carries nothing over from its previous
                // app.
                if (convertView == null) {

                    convertView = getLayoutInflater().inflate(R.layout.list_item, null);

                }

                ImageView appIcon = (ImageView) convertView.findViewById(R.id.item_app_icon);

                // An app uninstalled since the list was built throws NameNotFoundException; the
                // row then shows no icon rather than the one the recycled view last showed.
                try {
                    Drawable d = getPackageManager().getApplicationIcon(applications.get(position).getPname());

                    appIcon.setImageDrawable(d);

                } catch (PackageManager.NameNotFoundException e) {
                    appIcon.setImageDrawable(null);
                    e.printStackTrace();
                }

                TextView appLabel = (TextView) convertView.findViewById(R.id.item_app_label);

                appLabel.setText(applications.get(position).getAppname());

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

                List<SelectedAppInfoNew> selectedAppInfos = SelectedAppInfoNew.getAll();

                // Index of the slot to fill; without the extra it is 0, and it has to lie within
                // the list returned by getAll.
                int p = getIntent().getIntExtra("pos",0);

                List<SelectedAppInfoNew> appInfo = SelectedAppInfoNew.getByPkgName(applications.get(pos).getPname());

                // A stored entry with the same package name means the app is already placed, so
                // nothing is written and only a toast is shown.
                if (appInfo.size() > 0) {

                    Toast.makeText(AppsListActivity.this, "Already On Home Screen", Toast.LENGTH_LONG).show();

                }else {

                    // Copies each field of the tapped AppInfo into the existing slot and saves it,
                    // replacing what that slot held.
                    selectedAppInfos.get(p).appname = applications.get(pos).getAppname();

                    selectedAppInfos.get(p).Idd = applications.get(pos).getId();

                    selectedAppInfos.get(p).PhoneNo = applications.get(pos).getPhoneNo();

                    selectedAppInfos.get(p).name = applications.get(pos).getName();

                    selectedAppInfos.get(p).pname = applications.get(pos).getPname();

                    selectedAppInfos.get(p).versionName = applications.get(pos).getVersionName();

                    selectedAppInfos.get(p).versionCode = applications.get(pos).getVersionCode();

                    selectedAppInfos.get(p).icon = applications.get(pos).getIcon();

                    selectedAppInfos.get(p).color = applications.get(pos).getColor();

                    selectedAppInfos.get(p).save();

                }
                // The empty intent carries no data; the change lives only in the saved entries.
                Intent i = new Intent();
                AppsListActivity.this.setResult(5588,i);
                AppsListActivity.this.finish();



            }
        });

    }

}
