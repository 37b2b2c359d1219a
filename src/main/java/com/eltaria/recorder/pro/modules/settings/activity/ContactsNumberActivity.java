/*
 * Lets the user pick entries from the list returned by CallUtils.getBlackNumberContacts and, on
 * confirm, saves each picked one through ContactNumberDbManager.saveContactNumber before
 * finishing. onCreate binds views, creates an adapter over an empty list, registers the click,
 * search and sidebar listeners, and finally passes loadRunnable to TaskExecutor2. The handler then
 * makes the loaded list current and reveals the content. Selection lives in each bean's isSelect
 * flag; currentList is what the adapter shows, either allNumbers or searchResults, while the count
 * and the save loop read allNumbers.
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
import app.model.CallUtils;
import app.model.ContactNumberDbManager;
import app.model.DebugLog;
import app.model.DividerItemDecoration;
import app.model.TaskExecutor2;

public class ContactsNumberActivity extends BaseActivity {

    private Toolbar toolbar;
    private RelativeLayout loadingLayout, contentLayout, confirmLayout;
    private RecyclerView recyclerView;
    private BlackNumberAdapter adapter;
    /**
     * Static, so it is shared by all instances of this activity; onCreate resets it and
     * loadRunnable replaces it with the loaded list.
     */
    private static List<BlackNumberBean> allNumbers;
    /**
     * Starts as its own empty list; after loading it refers to allNumbers or searchResults
     * directly, so toggling a flag through it changes the shared bean.
     */
    private List<BlackNumberBean> currentList;
    private RelativeLayout searchLayout, footerLayout;
    private EditText searchEditText;
    private TextView countText;
    private ImageView selectAllIcon;
    /**
     * Cleared and refilled by each search rather than reallocated.
     */
    private List<BlackNumberBean> searchResults;
    private SideBar sideBar;
    private TextView letterOverlay;
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.ib));
        toolbar.setNavigationIcon(R.drawable.g6);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both lists must be non-null before any listener or refresh reads them; allNumbers
        // remains empty until the load finishes.
        searchResults = new ArrayList<>();
        allNumbers = new ArrayList<>();
        // Call order matters: initViews sets the view fields the later calls use, and
        // initRecyclerView creates currentList and the adapter needed by the log line and
        // setListeners.
        initViews();
        initRecyclerView();
        setListeners();
        DebugLog.logWithTag("xyz", "lists:" + currentList.size());
        loadData();
    }

    private void setListeners() {
        if (adapter != null) {
            adapter.setOnItemClickListener(new BlackNumberAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter's rows are the list last handed to refreshList, which is always
                    // currentList here, so position indexes this list correctly.
                    DebugLog.logWithTag("xyz", "isSelect:" + currentList.get(position).isSelect);
                    currentList.get(position).isSelect = !currentList.get(position).isSelect;
                    DebugLog.logWithTag("xyz", "isSelect:" + currentList.get(position).isSelect);
                    // Recomputes the selected count and the select-all icon along with the rows.
                    refreshList(currentList);
                }
            });
        }
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves every selected loaded entry, including selections filtered out by
                // the current search.
                for (BlackNumberBean blackNumberBean : allNumbers) {
                    if (blackNumberBean.isSelect) {
                        ContactNumberDbManager.getInstance(getBaseContext()).saveContactNumber(blackNumberBean);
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
                // Runs on each edit, so filtering follows typing; trimmed whitespace-only text
                // counts as empty and shows everything.
                DebugLog.logWithTag("xyz", "s:" + s.toString().trim());
                search(s.toString().trim());
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the typed search using the field's current text.
                String content = searchEditText.getText().toString().trim();
                search(content);
            }
        });
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works on visible rows only: all selected means clear them all, anything
                // unselected means select them all. An empty list counts as all selected, and both
                // loops then do nothing.
                if (isAllSelected()) {
                    for (int i = 0; i < currentList.size(); i++) {
                        currentList.get(i).isSelect = false;
                    }
                } else {
                    for (int i = 0; i < currentList.size(); i++) {
                        currentList.get(i).isSelect = true;
                    }
                }
                refreshList(currentList);
            }
        });
    }

    private void initRecyclerView() {
        currentList = new ArrayList<>();
        adapter = new BlackNumberAdapter();
        adapter.setItems(currentList);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        recyclerView.setAdapter(adapter);
        sideBar.setTextView(letterOverlay);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.TouchingLetterListener() {
            @Override
            public void onTouchingLetterChanged(String v) {
                // -1 means no row starts with that letter, so no scroll happens.
                int position = adapter.findPositionByInitial(v.charAt(0));
                if (position != -1) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });

    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.cv);
        loadingLayout = (RelativeLayout) findViewById(R.id.cy);
        contentLayout = (RelativeLayout) findViewById(R.id.d3);
        confirmLayout = (RelativeLayout) findViewById(R.id.d5);
        recyclerView = (RecyclerView) findViewById(R.id.d4);
        footerLayout = (RelativeLayout) findViewById(R.id.d0);
        searchLayout = (RelativeLayout) findViewById(R.id.d1);
        searchEditText = (EditText) findViewById(R.id.d2);
        countText = (TextView) findViewById(R.id.d8);
        selectAllIcon = (ImageView) findViewById(R.id.d9);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        sideBar = (SideBar) findViewById(R.id.d6);
        letterOverlay = (TextView) findViewById(R.id.d7);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootLayout.getRootView().getHeight();
                // Treats a gap between the visible frame's bottom and the root height above 15% as
                // an open keyboard. Height 2000 with r.bottom 1200 gives 800, above 300, so the
                // sidebar hides; r.bottom 1900 gives 100 and it reappears.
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
        // Content and footer stay hidden until the handler gets the load result.
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        TaskExecutor2.execute(loadRunnable);
    }

    /**
     * Loads the entries into allNumbers and then posts message 0 to the handler, leaving all view
     * work to the handler.
     */
    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            DebugLog.logWithTag("xyz", "run");
            allNumbers = CallUtils.getBlackNumberContacts();
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * The no-argument constructor binds it to the looper of the main thread, where the activity is
     * built, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                DebugLog.logWithTag("xyz", "lists:" + currentList.size());
                // currentList and allNumbers now name the same list, so selections made without a
                // search are the ones confirm saves.
                currentList = allNumbers;
                refreshList(currentList);
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    private void refreshList(List<BlackNumberBean> lists) {
        if (currentList != null) {
            int i = 0;
            // The number counts selections across all loaded entries, but the icon checks only
            // currentList. With 8 loaded, 4 selected, and a search showing 1 selected row, the
            // icon is n5 and the label ends in (4).
            for (BlackNumberBean blackNumberBean : allNumbers) {
                if (blackNumberBean.isSelect) {
                    i++;
                }
            }
            if (isAllSelected()) {
                selectAllIcon.setImageResource(R.drawable.n5);
            } else {
                selectAllIcon.setImageResource(R.drawable.n8);
            }
            DebugLog.logWithTag("xyz", "blackNumberData:" + currentList.size());
            DebugLog.logWithTag("xyz", "AllLists:" + allNumbers.size());
            countText.setText(getResources().getString(R.string.ir) + "(" + i + ")");
            // The adapter takes the argument's rows; callers always pass currentList.
            adapter.setItems(lists);
            adapter.notifyDataSetChanged();
        }
    }

    private void search(String text) {
        DebugLog.logWithTag("xyz", "blackNumberData:" + currentList.size());
        DebugLog.logWithTag("xyz", "AllLists:" + allNumbers.size());
        if (!TextUtils.isEmpty(text)) {
            // Number matches come first, then name matches; contains (using equals) skips a bean
            // already added, so a bean matching both is listed once, in its number-match position.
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
            // The adapter ends up holding searchResults itself, so the next search's clear()
            // empties the displayed list before it is refilled.
            currentList = searchResults;
        } else {
            // Empty text brings back the full loaded list.
            currentList = allNumbers;
        }
        refreshList(currentList);
    }

    /**
     * Checks currentList only; an empty list yields true, which the select-all click and the icon
     * rely on.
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
