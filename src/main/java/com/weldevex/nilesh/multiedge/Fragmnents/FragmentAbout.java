/*
 * Builds the about screen. After inflating the layout it looks up the two buttons, the grid and
 * the version label, then fills the grid with a fixed list of four app entries through
 * ApplicationAdapter. Button and grid taps are handed to Preference helpers. The three setup steps
 * share the view fields and must run in the order shown, because each later step reads fields the
 * earlier one assigned.
 */
package com.weldevex.nilesh.multiedge.Fragmnents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldevex.nilesh.multiedge.BaseAdapters.ApplicationAdapter;
import com.weldevex.nilesh.multiedge.BaseModels.WeldevexApplications;
import com.weldevex.nilesh.multiedge.R;
import com.weldevex.nilesh.multiedge.Utility.Preference;

import java.util.ArrayList;

public class FragmentAbout extends BaseFragment {
    View mView;
    Button mUpdate, mShare;
    /**
     * This is the same list instance the adapter is built on, so a grid position picks the
     * matching entry here.
     */
    ArrayList<WeldevexApplications> mApplicationList;
    GridView mGridView;
    ApplicationAdapter mAdapter;
    TextView mVersion;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        mView = inflater.inflate(R.layout.fragment_about,container,false);
        AllocateMemory();
        SetInitialState();
        SetEvent();
        return mView;
    }

    private void AllocateMemory(){
        mUpdate = mView.findViewById(R.id.mUpdate);
        mShare = mView.findViewById(R.id.mShare);
        mGridView = mView.findViewById(R.id.mGridView);
        mVersion = mView.findViewById(R.id.mVersion);
    }

    /**
     * Entries are added in display order, and the adapter is given the inherited mContext.
     */
    private void SetInitialState(){
        mApplicationList = new ArrayList<>();
        WeldevexApplications weldevexApplications = new WeldevexApplications();
        weldevexApplications.setIcon(R.drawable.printfromanywhere);
        weldevexApplications.setTitle("Print From Anywhere");
        weldevexApplications.setPackageName("com.example.apps.printfromanywhere");
        mApplicationList.add(weldevexApplications);

        weldevexApplications = new WeldevexApplications();
        weldevexApplications.setIcon(R.drawable.hanumanwallpaper);
        weldevexApplications.setTitle("Hanuman Wallpaper");
        weldevexApplications.setPackageName("com.example.apps.hanumanwallpaper");
        mApplicationList.add(weldevexApplications);

        weldevexApplications = new WeldevexApplications();
        weldevexApplications.setIcon(R.drawable.mobilepos);
        weldevexApplications.setTitle("Mobile POS");
        weldevexApplications.setPackageName("com.example.apps.mobilepos");
        mApplicationList.add(weldevexApplications);

        weldevexApplications = new WeldevexApplications();
        weldevexApplications.setIcon(R.drawable.metexteditor);
        weldevexApplications.setTitle("ME Text Editor");
        weldevexApplications.setPackageName("com.example.apps.metexteditor");
        mApplicationList.add(weldevexApplications);

        mAdapter = new ApplicationAdapter(mApplicationList,mContext);
        mGridView.setAdapter(mAdapter);

        mVersion.setText("Version " + Preference.getVersion());
    }

    private void SetEvent(){
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update and share actions are delegated to Preference with the fragment's
                // context.
                Preference.CheckForUpdateorRateUs(mContext);
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preference.ShareThisApp(mContext);
            }
        });

        // position is the tapped grid cell and is used directly as an index into mApplicationList,
        // so the list and the adapter's data must keep the same length and order.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Preference.OpenApplicationInPlayStore(mContext,mApplicationList.get(position).getPackageName());
            }
        });
    }
}
