/*
 * Lists the stored blocked numbers, lets the user add a number typed into a dialog or through
 * AddBlackNumberActivity, and in edit mode lets them select entries and delete them from
 * BlackNumberDbManager. onCreate first brings stored names in line with contacts, then builds the
 * views, the adapter and the listeners, while onResume loads the list and leaves edit mode, so
 * returning from the add screen shows new entries. A long press enters edit mode, taps toggle
 * selection only in edit mode, and the toolbar title then shows selected/total. The back arrow and
 * the back key leave edit mode and reload before they will close the screen.
 */
package com.eltaria.recorder.pro.modules.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.BlackNumberBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.AppContextHolder;
import app.model.BlackNumberAdapter;
import app.model.BlackNumberDbManager;
import app.model.CallUtils;
import app.model.DividerItemDecoration;
import app.model.InputDialog;
import app.model.DebugLog;
import app.model.MessageDialog;

public class IgnoreActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private RelativeLayout emptyView;
    private ImageView selectAllIcon;
    private ImageView deleteIcon;
    private ImageView addIcon;
    private ImageView addContactIcon;
    private TextView emptyText;
    /**
     * Receives blackNumbers through setItems after every reload, since reloads replace the list
     * object.
     */
    private BlackNumberAdapter adapter;

    private RecyclerView blockList;
    /**
     * True while selection is active: taps toggle entries, the delete and select-all icons show,
     * and back leaves this mode instead of finishing.
     */
    private boolean editMode;
    /**
     * Selection lives in each bean's isSelect flag inside this list; it is reassigned on each load
     * from the database.
     */
    private List<BlackNumberBean> blackNumbers;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);

        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.gk));
        toolbar.setNavigationIcon(R.drawable.g6);
        setupToolbar(toolbar);

        // In edit mode the arrow resets the title, leaves edit mode and reloads, the same steps as
        // the back key in onKeyDown.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (editMode == true) {
                    toolbar.setTitle(getString(R.string.gk));
                    setEditMode(false);
                    reloadBlackNumbers();
                } else {
                    finish();
                }
            }
        });

        // Starts as an empty list so setupRecyclerView has a non-null list to hand the adapter
        // before onResume loads real data.
        blackNumbers = new ArrayList<BlackNumberBean>();
        // Runs before the list is first loaded in onResume, so the names shown already reflect the
        // contacts.
        syncBlackNumberNames();
        initViews();
        setupRecyclerView();
        setupListeners();
    }

    private void initViews() {
        addIcon = (ImageView) findViewById(R.id.h5);
        addContactIcon = (ImageView) findViewById(R.id.h6);
        blockList = (RecyclerView) findViewById(R.id.d4);
        emptyView = (RelativeLayout) findViewById(R.id.h9);
        selectAllIcon = (ImageView) findViewById(R.id.h7);
        deleteIcon = (ImageView) findViewById(R.id.h8);
        emptyText = (TextView) findViewById(R.id.h_);
        emptyText.setText(getResources().getString(R.string.jd));
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        blockList.setLayoutManager(manager);
        blockList.addItemDecoration(new DividerItemDecoration(this, 0));
        adapter = new BlackNumberAdapter();
        adapter.setItems(blackNumbers);
        // blackNumbers is still the new empty list here, so this divider is built with 0, like the
        // one above.
        blockList.addItemDecoration(new DividerItemDecoration(this, blackNumbers.size()));
        blockList.setAdapter(adapter);
    }

    private void setupListeners() {
        addIcon.setOnClickListener(this);
        addContactIcon.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        // Counts the entries already selected, clears isGone on every entry, then enters edit
        // mode; e.g. 2 selected out of 5 gives the title "2/5" and the plain select-all icon.
        adapter.setOnItemLongClickListener(new BlackNumberAdapter.OnItemLongClickListener() {
            @Override public void onItemLongClick(View view, int position) {
                if (blackNumbers != null) {
                    int i = 0;
                    for (BlackNumberBean callRecordBean : blackNumbers) {
                        if (callRecordBean.isSelect) {
                            i++;
                        }
                        callRecordBean.isGone = false;
                    }
                    if (i == blackNumbers.size()) {
                        setSelectAllIcon(true);
                    } else {
                        setSelectAllIcon(false);
                    }
                    toolbar.setTitle(i + "/" + blackNumbers.size());
                    setEditMode(true);
                    adapter.setItems(blackNumbers);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter.setOnItemClickListener(new BlackNumberAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                if (blackNumbers != null && editMode) {
                    int i = 0;
                    // Flips only the tapped entry, then recounts the whole list; when all are
                    // selected, e.g. 3 of 3, the filled select-all icon shows.
                    blackNumbers.get(position).isSelect = !blackNumbers.get(position).isSelect;
                    adapter.setItems(blackNumbers);
                    adapter.notifyDataSetChanged();
                    for (BlackNumberBean callRecordBean : blackNumbers) {
                        i = callRecordBean.isSelect ? i + 1 : i;
                    }
                    if (i == blackNumbers.size()) {
                        setSelectAllIcon(true);
                    } else {
                        setSelectAllIcon(false);
                    }
                    toolbar.setTitle(i + "/" + blackNumbers.size());
                }
            }
        });
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.h5:
                showAddDialog();
                break;
            case R.id.h6:
                openAddBlackNumber();
                break;
            case R.id.h7:
                int i = 0;
                // Select-all acts as a toggle: if every entry is selected all are cleared and the
                // title reads "0/N", otherwise all are selected and it reads "N/N".
                if (isAllSelected()) {
                    Iterator<BlackNumberBean> iterator = blackNumbers.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isSelect = false;
                    }
                    setSelectAllIcon(false);
                } else {
                    i = blackNumbers.size();
                    Iterator<BlackNumberBean> iterator = blackNumbers.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().isSelect = true;
                    }
                    setSelectAllIcon(true);
                }
                adapter.setItems(blackNumbers);
                adapter.notifyDataSetChanged();
                toolbar.setTitle(i + "/" + blackNumbers.size());
                break;
            case R.id.h8:
                confirmDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for an empty list, since no entry is found unselected.
     */
    private boolean isAllSelected() {
        for (BlackNumberBean blacknumberBean : blackNumbers) {
            if (!blacknumberBean.isSelect) {
                return false;
            }
        }
        return true;
    }

    private void deleteSelected() {
        // Deleting touches only the database, not the list being iterated, so the loop is not
        // disturbed.
        for (BlackNumberBean blacknumberBean : blackNumbers) {
            if (blacknumberBean.isSelect) {
                DebugLog.logWithTag("ywc", "numberBean:" + blacknumberBean.number);
                BlackNumberDbManager.getInstance(this).deleteBlackNumber(blacknumberBean);
            }
        }

        // After deleting, the list is reloaded; with nothing left the screen leaves edit mode and
        // shows the empty view, otherwise it stays in edit mode with the title recounted over the
        // reloaded entries.
        blackNumbers = BlackNumberDbManager.getInstance(this).loadBlackNumbers();
        if (blackNumbers == null || blackNumbers.size() <= 0) {
            toolbar.setTitle(getString(R.string.gk));
            reloadBlackNumbers();
            setEditMode(false);
        } else {
            int i = 0;
            for (BlackNumberBean callRecordBean : blackNumbers) {
                if (callRecordBean.isSelect) {
                    i++;
                }
                callRecordBean.isGone = false;
            }
            toolbar.setTitle(i + "/" + blackNumbers.size());
            setEditMode(true);
            adapter.setItems(blackNumbers);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the toolbar icons: add and add-contact show in normal mode, delete and select-all in
     * edit mode.
     */
    private void setEditMode(boolean editMode1) {
        if (editMode1) {
            this.editMode = true;
            addIcon.setVisibility(View.GONE);
            addContactIcon.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.VISIBLE);
            selectAllIcon.setVisibility(View.VISIBLE);
        } else {
            this.editMode = false;
            addIcon.setVisibility(View.VISIBLE);
            addContactIcon.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.GONE);
            selectAllIcon.setVisibility(View.GONE);
        }
    }

    private void showAddDialog() {
        final InputDialog d = new InputDialog(this);
        d.setConfirmListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String number = d.getInputText();
                // Empty input leaves the dialog open and saves nothing.
                if (!TextUtils.isEmpty(number)) {
                    BlackNumberBean bean = new BlackNumberBean();
                    // The number goes through CallUtils.removeSpaces before saving, the same
                    // normalising used when matching contacts in syncBlackNumberNames.
                    bean.number = CallUtils.removeSpaces(number);
                    BlackNumberDbManager.getInstance(AppContextHolder.getAppContext())
                            .saveBlackNumber(bean);
                    reloadBlackNumbers();
                    d.dismiss();
                }
            }
        });
        Window window = d.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        d.show();
    }

    private void openAddBlackNumber() {
        // Entries added on that screen appear when onResume reloads the list on return.
        startActivity(new Intent(this, AddBlackNumberActivity.class));
    }

    @Override protected void onResume() {
        super.onResume();
        // Reloading here also leaves edit mode, so any selection mode from before the pause ends.
        reloadBlackNumbers();
        setEditMode(false);
    }

    private void reloadBlackNumbers() {
        blackNumbers = BlackNumberDbManager.getInstance(this).loadBlackNumbers();
        // With no stored numbers the empty view replaces the list and the method returns without
        // updating the adapter.
        if (blackNumbers == null || blackNumbers.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            blockList.setVisibility(View.GONE);
            return;
        }
        DebugLog.logWithTag("ywc", "numberBean:" + blackNumbers);
        adapter.setItems(blackNumbers);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        blockList.setVisibility(View.VISIBLE);
    }

    private void confirmDelete() {
        int i = 0;
        for (BlackNumberBean callRecordBean : blackNumbers) {
            i = callRecordBean.isSelect ? i + 1 : i;
        }
        // The confirm dialog opens only when at least one entry is selected; with none, the delete
        // icon does nothing.
        if (i > 0) {
            final MessageDialog d = new MessageDialog(this);
            d.setIconResource(R.drawable.lw);
            d.setTitle("REMOVE");
            d.setMessage(getString(R.string.gj));
            d.setPositiveListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Deleting happens only after the user confirms in the dialog.
                    deleteSelected();
                    d.dismiss();
                }
            });
            Window window = d.getWindow();
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            d.show();
        }
    }

    private void syncBlackNumberNames() {
        // This local list holds contact entries and hides the blackNumbers field within this
        // method.
        List<BlackNumberBean> blackNumbers = CallUtils.getBlackNumberContacts();
        for (BlackNumberBean bean : BlackNumberDbManager.getInstance(getBaseContext())
                .loadBlackNumbers()) {
            for (int i = 0; i < blackNumbers.size(); i++) {
                // Numbers are compared with spaces removed on both sides, and a stored entry is
                // updated only when a matching contact carries a different name.
                if (CallUtils.removeSpaces(bean.number)
                        .equals(CallUtils.removeSpaces(blackNumbers.get(i).number))
                        && !bean.name.equals(blackNumbers.get(i).name)) {
                    BlackNumberDbManager.getInstance(getBaseContext())
                            .updateBlackNumberStatus(bean, blackNumbers.get(i).name);
                }
            }
        }
    }

    private void setSelectAllIcon(boolean allSelected) {
        if (allSelected) {
            selectAllIcon.setImageResource(R.drawable.fq);
        } else {
            selectAllIcon.setImageResource(R.drawable.fp);
        }
    }

    /**
     * Back is consumed in both branches: in edit mode it resets the title, leaves edit mode and
     * reloads; otherwise it finishes.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode == true) {
                toolbar.setTitle(getString(R.string.gk));
                setEditMode(false);
                reloadBlackNumbers();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
