/*
 * Shows the stored blacklist numbers in a list and lets the user add one by typing, open a
 * contacts screen, or long-press into a multi-select mode to select all and delete. The list in
 * `numbers` is loaded from ContactNumberDbManager and handed to BlackNumberAdapter. It is reloaded
 * on every resume and after each add or delete, so the database holds the real data and selection
 * flags live only on the loaded beans. Before the first load, syncNames copies current contact
 * names onto matching stored numbers. The selectMode flag decides what the toolbar navigation,
 * back key, item taps and visible buttons do.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.auto.call.record.R;
import com.eltaria.recorder.pro.base.BaseActivity;
import com.eltaria.recorder.pro.bean.BlackNumberBean;

import java.util.ArrayList;
import java.util.List;

import app.model.AppContextHolder;
import app.model.BlackNumberAdapter;
import app.model.CallUtils;
import app.model.ContactNumberDbManager;
import app.model.InputDialog;
import app.model.DividerItemDecoration;
import app.model.DebugLog;
import app.model.MessageDialog;

/**
 *
 * 黑名单记录，可增加删除，点击
 *
 */
public class ContactsRecordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView addButton;
    private ImageView contactsButton;
    private RecyclerView numberList;
    /**
     * Shared with the adapter. refreshList and deleteSelected replace this reference with a
     * freshly loaded list, so every replacement must be passed to adapter.setItems again.
     */
    private List<BlackNumberBean> numbers;
    private BlackNumberAdapter adapter;
    private RelativeLayout emptyView;
    private ImageView selectAllButton;
    private ImageView deleteButton;
    private Toolbar toolbar;
    /**
     * True while the delete and select-all buttons are shown. Item taps toggle selection only when
     * this is set, and back or navigation leaves this mode instead of finishing.
     */
    private boolean selectMode;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);

        // 工具栏
        toolbar = (Toolbar) findViewById(R.id.cx);
        toolbar.setTitle(getString(R.string.ib));
        toolbar.setNavigationIcon(R.drawable.g6);
        initToolbar(toolbar);
        // Navigation mirrors the back key in onKeyDown. In select mode it restores the plain
        // title, hides the selection buttons and reloads the list, dropping all selections;
        // otherwise it closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    toolbar.setTitle(getString(R.string.ib));
                    setSelectMode(false);
                    refreshList();
                } else {
                    finish();
                }
            }
        });

        // Starts empty so setupList can hand the adapter a non-null list; the real rows arrive in
        // onResume through refreshList.
        numbers = new ArrayList<>();

        // Runs before onResume's first load, so the list already shows the updated names when it
        // appears.
        syncNames();

        // 列表
        bindViews();
        // bindViews must run first because setupList and setListeners use the bound views, and
        // setListeners needs the adapter created in setupList.
        setupList();
        setListeners();
    }

    // 同步
    private void syncNames() {
        // Compares each stored number with every blacklist contact after passing both through
        // CallUtils.removeSpaces. When they match and the names differ, the stored row is updated
        // with the contact's name. Each matching contact is checked separately, so several matches
        // with different names each trigger an update of the same row.
        List<BlackNumberBean> numberBeans = CallUtils.getBlackNumberContacts();
        List<BlackNumberBean> beans = ContactNumberDbManager.getInstance(getBaseContext()).loadContactNumbers();
        for(BlackNumberBean dbNumber : beans){
            for(int i = 0; i < numberBeans.size(); i++){
                if(CallUtils.removeSpaces(dbNumber.number).equals(CallUtils.removeSpaces(numberBeans.get(i).number))){
                    if(!dbNumber.name.equals(numberBeans.get(i).name)){
                        ContactNumberDbManager.getInstance(getBaseContext()).updateContactNumberStatus(dbNumber, numberBeans.get(i).name);
                    }
                }
            }
        }
    }

    // 绑定控件
    private void bindViews() {
        addButton = (ImageView) findViewById(R.id.h5);
        contactsButton = (ImageView) findViewById(R.id.h6);
        numberList = (RecyclerView) findViewById(R.id.d4);
        emptyView = (RelativeLayout) findViewById(R.id.h9);
        selectAllButton = (ImageView) findViewById(R.id.h7);
        deleteButton = (ImageView) findViewById(R.id.h8);
        emptyText = (TextView) findViewById(R.id.h_);
        emptyText.setText(getResources().getString(R.string.ia));
    }

    // 设置列表
    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        numberList.setLayoutManager(layoutManager);

        DividerItemDecoration dividerDecoration
                = new DividerItemDecoration(this, 0);
        numberList.addItemDecoration(dividerDecoration);

         adapter = new BlackNumberAdapter();
        adapter.setItems(numbers);

        // numbers.size() is read once here while the list is still empty, so this decoration
        // receives 0 and keeps that value when the list is later reloaded.
        DividerItemDecoration dividerDecoration2
                = new DividerItemDecoration(this, numbers.size());
        numberList.addItemDecoration(dividerDecoration2);

        numberList.setAdapter(adapter);
    }

    // 设置监听器
    private void setListeners() {
        addButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Long press enters select mode without changing any selection. It counts the beans
        // already selected, clears isGone on every bean, sets the select-all icon and shows the
        // count as "selected/total"; for example, 2 selected of 5 gives "2/5".
        adapter.setOnItemLongClickListener(new BlackNumberAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (numbers != null) {
                    int selectCount = 0;
                    for (BlackNumberBean bean : numbers) {
                        if (bean.isSelect){
                            selectCount++;
                        }
                        bean.isGone = false;
                    }

                    // When every bean is selected, for example 3 of 3, the icon shows the
                    // all-selected state; the item tap and select-all handlers apply the same
                    // rule.
                    if (selectCount == numbers.size()) {
                        updateSelectAllIcon(true);
                    } else {
                        updateSelectAllIcon(false);
                    }
                    toolbar.setTitle("" + selectCount + "/" + numbers.size());
                    setSelectMode(true);
                    adapter.setItems(numbers);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Taps do nothing outside select mode. Inside it they flip the tapped bean's isSelect and
        // redraw the list, then recount the selection to update the icon and the "selected/total"
        // title.
        adapter.setOnItemClickListener(new BlackNumberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (numbers != null && selectMode) {
                    // position indexes straight into numbers, which works only while the adapter
                    // holds this same list.
                    numbers.get(position).isSelect = !numbers.get(position).isSelect;
                    adapter.setItems(numbers);
                    adapter.notifyDataSetChanged();

                    int selectCount = 0;
                    for (BlackNumberBean bean : numbers) {
                        if (bean.isSelect){
                            selectCount++;
                        }
                    }

                    if (selectCount == numbers.size()) {
                        updateSelectAllIcon(true);
                    } else {
                        updateSelectAllIcon(false);
                    }

                    toolbar.setTitle("" + selectCount + "/" + numbers.size());
                }
            }
        });
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加
            case R.id.h5:
                showAddDialog();
                break;
            // 添加黑名单
            case R.id.h6:
                openContacts();
                break;
            // 全部选中
            case R.id.h7:
                int selectCount;
                // Acts as a toggle. If every bean is already selected, all are cleared and the
                // count becomes 0; otherwise all are set and the count equals the list size, so 4
                // rows give "4/4". An empty list counts as all selected.
                if (isAllSelected()) {
                    selectCount = 0;
                    for (BlackNumberBean bean : numbers) {
                        bean.isSelect = false;
                    }

                    updateSelectAllIcon(false);

                    adapter.setItems(numbers);
                    adapter.notifyDataSetChanged();
                } else {
                    selectCount = numbers.size();
                    for (BlackNumberBean bean : numbers) {
                        bean.isSelect = true;
                    }

                    updateSelectAllIcon(true);

                    adapter.setItems(numbers);
                    adapter.notifyDataSetChanged();
                }

                toolbar.setTitle("" + selectCount + "/" + numbers.size());
                break;
            // 删除
            case R.id.h8:
                confirmDelete();
                break;
        }
    }

    /**
     * Deletes each selected bean from the database one at a time, then reloads the list instead of
     * editing it in place. If rows remain, the screen stays in select mode and the title counts
     * selections among the reloaded beans. If none remain, refreshList shows the empty view and
     * select mode ends.
     */
    private void deleteSelected() {
        for (BlackNumberBean bean : numbers) {
            if (bean.isSelect){
                ContactNumberDbManager.getInstance(this).deleteContactNumber(bean);
            }
        }
        numbers = ContactNumberDbManager.getInstance(this).loadContactNumbers();
        if (numbers != null && numbers.size() > 0) {
            int selectCount = 0;
            for (BlackNumberBean bean : numbers) {
                if (bean.isSelect){
                    selectCount++;
                }
                bean.isGone = false;
            }

            setSelectMode(true);
            adapter.setItems(numbers);
            adapter.notifyDataSetChanged();
            toolbar.setTitle("" + selectCount + "/" + numbers.size());
        } else {
            toolbar.setTitle(getString(R.string.ib));
            refreshList();
            setSelectMode(false);
        }
    }

    // 切换选择模式
    private void setSelectMode(boolean selectMode) {
        // The only place selectMode is assigned. The add and contacts buttons are always shown as
        // one pair, and the delete and select-all buttons as the opposite pair.
        if (selectMode) {
            this.selectMode = true;
            addButton.setVisibility(View.GONE);
            contactsButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.VISIBLE);
        } else {
            this.selectMode = false;
            addButton.setVisibility(View.VISIBLE);
            contactsButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
        }
    }

    // 显示添加弹框
    private void showAddDialog() {
        // Empty input leaves the dialog open and saves nothing. Otherwise the number is saved with
        // spaces removed and no name set, and the list is reloaded before the dialog closes.
        final InputDialog dialog = new InputDialog(this);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputText = dialog.getInputText();
                if (!TextUtils.isEmpty(inputText)) {
                    BlackNumberBean numberBean = new BlackNumberBean();
                    numberBean.number = CallUtils.removeSpaces(inputText);
                    ContactNumberDbManager.getInstance(AppContextHolder.getAppContext()).saveContactNumber(numberBean);
                    refreshList();
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    // 联系人
    private void openContacts() {
        // Started without waiting for a result; the list is reloaded by onResume when this screen
        // returns.
        Intent contactIntent = new Intent(this, ContactsNumberActivity.class);
        startActivity(contactIntent);
    }

    @Override
    protected void onResume() {
        // Every resume reloads from the database and leaves select mode, so selections made before
        // leaving the screen are not kept.
        super.onResume();
        refreshList();
        setSelectMode(false);
    }

    // 刷新列表
    private void refreshList() {
        // A null or empty result shows the empty view and hides the list. The title is reset only
        // when rows exist, and in the empty case the adapter keeps the items it was last given.
        numbers = ContactNumberDbManager.getInstance(this).loadContactNumbers();
        if (numbers != null && numbers.size() > 0) {
            toolbar.setTitle(getString(R.string.ib));
            DebugLog.logWithTag("dev", "numberBean:"+numbers);
            adapter.setItems(numbers);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            numberList.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            numberList.setVisibility(View.GONE);
        }
    }

    // 确认删除弹框
    private void confirmDelete() {
        // With nothing selected, no dialog appears and the tap does nothing. Deletion happens only
        // through the dialog's positive button.
        int selectCount = 0;
        for (BlackNumberBean bean : numbers) {
            if (bean.isSelect){
                selectCount++;
            }
        }

        if (selectCount > 0) {
            final MessageDialog dialog = new MessageDialog(this);
            dialog.setIconResource(R.drawable.lw);
            dialog.setTitle(getString(R.string.ij));
            dialog.setMessage(getString(R.string.gj));
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSelected();
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    // 是否包含所有
    private boolean isAllSelected() {
        // Returns true for an empty list, because no bean can fail the check.
        for (BlackNumberBean bean : numbers) {
            if (!bean.isSelect){
                return false;
            }
        }
        return true;
    }

    // 选中所有状态
    private void updateSelectAllIcon(boolean selected) {
        if (selected) {
            selectAllButton.setImageResource(R.drawable.fq);
        } else {
            selectAllButton.setImageResource(R.drawable.fp);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. In select mode it behaves like the toolbar navigation and
        // reloads the list; otherwise it finishes the activity. Other keys get the default
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (selectMode) {
                toolbar.setTitle(getString(R.string.ib));
                setSelectMode(false);
                refreshList();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
