/*
 * Shows saved translation history, newest first, in a list that the adapter mixes with native ad
 * rows. initRv reads the JSON list stored under "History" in the "mPref" preferences, builds
 * SearchData rows in reverse order and hands them to a fresh HistoryAdapter. The adapter calls
 * back through clickDelete and itemClick. Deleting strips ad rows, restores the stored order,
 * writes the JSON back and calls initRv again, so the screen is rebuilt from preferences. Tapping
 * an entry returns its input and result text to the caller with result code 123 and closes the
 * screen.
 */
package com.brinotix.translator.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinotix.translator.R;
import com.brinotix.translator.adapter.HistoryAdapter;
import com.brinotix.translator.model.NativeAdData;
import com.brinotix.translator.model.SearchData;
import com.brinotix.translator.utils.other.DarkLightTheme;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends BaseActivity implements HistoryAdapter.DeleteItem {
    RecyclerView mRecyclerview;
    /**
     * Raw list parsed from the stored JSON; its elements are SearchData, so they are cast when
     * read.
     */
    ArrayList httpParamList;
    HistoryAdapter mRecyclerViewAdapter;
    /**
     * Rows shown by the adapter. This same list object is passed to HistoryAdapter, which may
     * append an ad item to it or switch to a list of its own.
     */
    ArrayList<Object> dataClassArrayList = new ArrayList<>();
    TextView txt_empty;
    private LinearLayout adView;
    private LinearLayout mAdView;
    private LinearLayout mNativeBannerAdContainer;
    private RelativeLayout mAdChoicesContainer;
    private RelativeLayout nativeBannerAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFirebaseTag("prem_history");
        setContentView(R.layout.activity_history);
        DarkLightTheme.INSTANCE.statusBarColor(this);
        mRecyclerview = findViewById(R.id.rv_historylist);
        txt_empty = findViewById(R.id.txt_empty);
        RecyclerView.LayoutManager LayoutManager = new LinearLayoutManager(HistoryActivity.this);
        mRecyclerview.setLayoutManager(LayoutManager);
        findViewById(R.id.imgBack).setOnClickListener(v->{
            onBackPressed();
        });
        initAd();
        initRv();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, even for the payment request code.
        if(data==null) return;
        if (requestCode == HomeActivity.PAY_REZ) {
            if (data.getBooleanExtra("Recreate",false)) {
                Intent intent = new Intent(this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK drops this screen and the rest of the back stack, so
                // HomeActivity starts fresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    }

    public  void initRv() {
        SharedPreferences mPrefs = getSharedPreferences("mPref", MODE_PRIVATE);
        Gson gson = new Gson();
        // Missing history gives an empty string; if Gson yields null from it, the copy loop below
        // is skipped.
        String json = mPrefs.getString("History", "");
        httpParamList = gson.fromJson(json, new TypeToken<ArrayList<SearchData>>() {
        }.getType());
        if (httpParamList != null) {
            dataClassArrayList.clear();
            // Walks the stored list from last to first, so stored [A, B, C] shows as C, B, A.
            for (int i = httpParamList.size() - 1; i >= 0; i--) {
                AddData(((SearchData) httpParamList.get(i)).getSearchText(), ((SearchData) httpParamList.get(i)).getResultText());
            }
        }
        mRecyclerViewAdapter = new HistoryAdapter(this, dataClassArrayList, this);
        mRecyclerview.setAdapter(mRecyclerViewAdapter);
        // Checked once, right after the adapter is set; an ad row added later by the adapter's ad
        // callback does not rerun this check.
        if(mRecyclerViewAdapter.getItemCount()>0) {
            txt_empty.setVisibility(View.GONE);
        } else {
            txt_empty.setVisibility(View.VISIBLE);
        }
        Log.d("SDLHLVKI", "!!!" + httpParamList);
    }

    public void deleteItem(int position) {
        // The position is an adapter position, which counts ad rows, so the removal targets the
        // adapter's own list rather than dataClassArrayList.
        List originalList = mRecyclerViewAdapter.mRecyclerViewItems;
        originalList.remove(position);
        List filteredList = new ArrayList<>();
        for (Object o : originalList) {
            if (!(o instanceof NativeAdData)) {
                filteredList.add(o);
            }
        }
        // Undoes the newest-first display order so the saved JSON keeps the order initRv expects;
        // for example, shown [C, B] is stored as [B, C].
        Collections.reverse(filteredList);
        Gson gson = new Gson();
        String json = gson.toJson(filteredList);
        SharedPreferences.Editor editor = getSharedPreferences("mPref", MODE_PRIVATE).edit();
        editor.putString("History", json);
        editor.apply();
        // Builds a new adapter from the saved JSON, which also requests an ad again.
        initRv();
    }


    private void AddData(String searchText, String resultText) {
        SearchData historyDataClass = new SearchData();
        historyDataClass.setSearchText(searchText);
        historyDataClass.setResultText(resultText);
        dataClassArrayList.add(historyDataClass);
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    @Override
    public void clickDelete(int position) {
        deleteItem(position);
    }
    @Override
    public void itemClick(String disp, String result) {
        Intent i = new Intent();
        Log.d("SDFSEFSEFE","!!"+disp+"  !!!!"+result);
        i.putExtra("IN_TEXT", disp);
        i.putExtra("OUT_TEXT", result);
        // The caller reads IN_TEXT and OUT_TEXT under result code 123.
        setResult(123, i);
        finish();
    }

}
