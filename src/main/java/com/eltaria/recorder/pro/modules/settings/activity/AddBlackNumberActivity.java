/*
 * Lets the user pick entries from the list returned by CallUtils.getBlackNumberContacts and, on
 * confirm, saves each picked one through BlackNumberDbManager before closing. onCreate binds the
 * views, creates an adapter over an empty list, wires the listeners, then hands loadRunnable to
 * TaskExecutor2; the handler later swaps the loaded list in and reveals the content. Selection is
 * held in each bean's isSelect flag. currentList is whatever the adapter shows, either allNumbers
 * or searchResults, while the selected count and the save loop always read allNumbers.
 */
package com.eltaria.recorder.pro.modules.settings.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.BlackNumberBean;
import com.eltaria.recorder.pro.modules.mainscreen.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import app.model.BlackNumberAdapter;
import app.model.BlackNumberDbManager;
import app.model.CallUtils;
import app.model.DebugLog;
import app.model.DividerItemDecoration;
import app.model.TaskExecutor2;

public class AddBlackNumberActivity extends BaseActivity {

    private Toolbar toolbar;
    private boolean isLoaded;
    private RelativeLayout loadingLayout, contentLayout, confirmLayout;
    private RecyclerView recyclerView;
    private BlackNumberAdapter adapter;
    /**
     * Static, so every instance of this activity shares it; onCreate resets it to an empty list
     * and loadRunnable replaces it with the loaded one.
     */
    private static List<BlackNumberBean> allNumbers;
    /**
     * Starts as its own empty list; after loading it points at allNumbers or searchResults
     * themselves rather than a copy, so flags toggled through it change those same bean objects.
     */
    private List<BlackNumberBean> currentList;
    private RelativeLayout searchLayout,footerLayout;
    private EditText searchEditText;
    private TextView countText;
    private ImageView selectAllIcon;
    /**
     * Reused across searches: search clears and refills this list instead of creating a new one.
     */
    private List<BlackNumberBean> searchResults;
    private SideBar sideBar;
    private TextView letterOverlay;
    private RelativeLayout rootLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        toolbar=(Toolbar)findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.gk));
        toolbar.setNavigationIcon(R.drawable.g6);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both lists must exist before any listener or refresh reads them; allNumbers stays empty
        // until loadRunnable replaces it.
        searchResults=new ArrayList<>();
        allNumbers=new ArrayList<>();
        isLoaded=false;
        // Order matters: initViews fills the view fields that the next two calls use, and
        // initRecyclerView creates currentList and the adapter that the log line and setListeners
        // need.
        initViews();
        initRecyclerView();
        setListeners();
        DebugLog.logWithTag("xyz","lists:"+currentList.size());
        loadData();
    }

    private void setListeners() {
        if (adapter!=null){
            adapter.setOnItemClickListener(new BlackNumberAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                            // position comes from the adapter, whose rows are the list last passed
                            // to refreshList; every caller passes currentList, so the index
                            // matches this list.
                            DebugLog.logWithTag("xyz","isSelect:"+currentList.get(position).isSelect);
                            currentList.get(position).isSelect=!currentList.get(position).isSelect;
                            DebugLog.logWithTag("xyz","isSelect:"+currentList.get(position).isSelect);
                            // Redrawing also recomputes the selected count and the select-all
                            // icon, not just the rows.
                            refreshList(currentList);
                }
            });
        }
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every selected entry is saved, including entries hidden by an active search.
                for (BlackNumberBean blackNumberBean:allNumbers){
                    if (blackNumberBean.isSelect){
                        BlackNumberDbManager.getInstance(getBaseContext()).saveBlackNumber(blackNumberBean);
                    }
                }
                finish();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so the list filters as the user types; after trimming,
                // whitespace-only input counts as empty and shows the full list.
                DebugLog.logWithTag("xyz","s:"+s.toString().trim());
                search(s.toString().trim());
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same search as typing does, using the field's current text.
                String content = searchEditText.getText().toString().trim();
                search(content);
            }
        });
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Affects only the visible rows: if each row in currentList is selected, all
                    // are cleared, otherwise all are selected. With an empty list isAllSelected
                    // returns true and both loops do nothing.
                    if (isAllSelected()) {
                        for (int i=0;i<currentList.size();i++){
                            currentList.get(i).isSelect=false;
                        }
                    } else {
                        for (int i=0;i<currentList.size();i++){
                            currentList.get(i).isSelect=true;
                        }
                    }
                    refreshList(currentList);
            }
        });
    }
    private void initRecyclerView() {
        currentList=new ArrayList<>();
        adapter=new BlackNumberAdapter();
        adapter.setItems(currentList);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        recyclerView.setAdapter(adapter);
        sideBar.setTextView(letterOverlay);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.TouchingLetterListener() {
            @Override
            public void onTouchingLetterChanged(String v) {
                // The adapter returns -1 when no row starts with the touched letter; the list then
                // stays where it is.
                int position = adapter.findPositionByInitial(v.charAt(0));
                if (position!= -1) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });

    }

    private void initViews() {
        rootLayout=(RelativeLayout)findViewById(R.id.cv);
        loadingLayout=(RelativeLayout)findViewById(R.id.cy);
        contentLayout=(RelativeLayout)findViewById(R.id.d3);
        confirmLayout=(RelativeLayout)findViewById(R.id.d5);
        recyclerView=(RecyclerView)findViewById(R.id.d4);
        footerLayout=(RelativeLayout)findViewById(R.id.d0);
        searchLayout=(RelativeLayout)findViewById(R.id.d1);
        searchEditText=(EditText)findViewById(R.id.d2);
        countText=(TextView)findViewById(R.id.d8);
        selectAllIcon=(ImageView)findViewById(R.id.d9);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        sideBar=(SideBar)findViewById(R.id.d6);
        letterOverlay=(TextView)findViewById(R.id.d7);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();
                // A large gap between the visible frame's bottom and the root height is taken as
                // an open soft keyboard. With height 2000 and r.bottom 1200 the gap is 800, above
                // 300, so the sidebar is hidden; with r.bottom 1900 the gap is 100 and it shows
                // again.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight * 0.15) { // 0.15是一个比例，根据实际情况调整
                    sideBar.setVisibility(View.GONE);
                } else {
                    sideBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    private void loadData() {
        DebugLog.logWithTag("xyz", "getData");
        // Content and footer stay hidden until the handler receives the load result.
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        TaskExecutor2.execute(loadRunnable);
    }
    /**
     * Fetches the entries, stores them in allNumbers, then sends message 0 to the handler; it
     * touches no views itself.
     */
    Runnable loadRunnable =new Runnable() {
        @Override
        public void run() {
            DebugLog.logWithTag("xyz", "run");
            allNumbers=CallUtils.getBlackNumberContacts();
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so handleMessage runs on that thread's looper and may update views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                DebugLog.logWithTag("xyz", "lists:" + currentList.size());
                // From here currentList and allNumbers are one list object, so flags toggled in
                // the unfiltered view are exactly the ones confirm saves.
                currentList = allNumbers;
                refreshList(currentList);
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    private void refreshList(List<BlackNumberBean> lists) {
        if (currentList!=null){
            int i=0;
            // The count covers every loaded entry, while the icon reflects only currentList. With
            // 10 loaded, 3 selected, and a search showing 2 rows that are both selected, the icon
            // is n5 and the label ends in (3).
            for (BlackNumberBean blackNumberBean:allNumbers){
                if (blackNumberBean.isSelect){
                    i++;
                }
            }
            if (isAllSelected()){
                selectAllIcon.setImageResource(R.drawable.n5);
            }else {
                selectAllIcon.setImageResource(R.drawable.n8);
            }
            DebugLog.logWithTag("xyz", "blackNumberData:" + currentList.size());
            DebugLog.logWithTag("xyz", "AllLists:" + allNumbers.size());
            countText.setText(getResources().getString(R.string.ir)+"("+i+")");
            // Rows come from the argument, not the field.
            adapter.setItems(lists);
            adapter.notifyDataSetChanged();
        }
    }
    private void search(String text) {
        DebugLog.logWithTag("xyz", "blackNumberData:" + currentList.size());
        DebugLog.logWithTag("xyz", "AllLists:" + allNumbers.size());
        if (!TextUtils.isEmpty(text)) {
            // Collects number matches first, then name matches; contains drops a bean the number
            // pass already added (by equals), so a bean matching both appears once, in its
            // number-match position.
            ArrayList<BlackNumberBean> matchingNumbers = CallUtils.filterBlackByNumber(text, allNumbers);
            ArrayList<BlackNumberBean> matchingNames = CallUtils.filterBlackByName(text, allNumbers);
            searchResults.clear();
            for (BlackNumberBean number : matchingNumbers) {
                if (!searchResults.contains(number)) {
                    searchResults.add(number);
                }
            }
            for (BlackNumberBean name : matchingNames) {
                if (!searchResults.contains(name)) {
                    searchResults.add(name);
                }
            }
            // The adapter is then given searchResults itself, so the next search's clear() empties
            // the shown list before refilling it.
            currentList = searchResults;
        }else {
            // Empty text restores the full loaded list.
            currentList = allNumbers;
        }
        refreshList(currentList);
    }
    /**
     * Reads currentList only and returns true for an empty list; both the select-all click and the
     * icon depend on that.
     */
    private boolean isAllSelected() {
        for (BlackNumberBean bean : currentList) {
            if (!bean.isSelect) {
                return false;
            }
        }
        return true;
    }

}
