/*
 * Search screen that opens WebviewShowActivity with a URL under Constans.SEARCG_URL_KEY. The URL
 * comes from one of three paths: a typed query, a tapped past query, or a scanned QR code. Queries
 * become a search-engine query URL with the text percent-encoded, while scanned contents are
 * passed on unchanged as the URL. The right-hand button acts as cancel or search, and onClick
 * chooses between them by the label the text watcher sets. Past queries are reloaded from the
 * database into shouShuoList on each resume and shown in a three-column grid.
 */
package com.sm.applock.browser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sm.applock.R;
import com.sm.applock.browser.Constans;
import com.sm.applock.browser.adapter.ShousuoHistoryAdapter;
import com.sm.applock.browser.dbflow.ShouSuoHistoryModle;
import com.sm.applock.browser.mvp.CommonActivity;
import com.sm.applock.browser.utils.DBFlowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends CommonActivity implements View.OnClickListener {

    EditText etSearch;
    TextView tvCancle;
    ImageView ivScanCode;
    RecyclerView recyclerView;
    private ShousuoHistoryAdapter adapter;
    /**
     * Handed to the adapter in initData; onResume clears and refills it in place.
     */
    private List<ShouSuoHistoryModle> shouShuoList = new ArrayList<>();

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        tvCancle = findViewById(R.id.tv_cancle);
        ivScanCode = findViewById(R.id.iv_scan_code);
        recyclerView = findViewById(R.id.recycler_view);
        ivScanCode.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field shows the cancel label in grey. Any text, even spaces only, shows
                // the search label in black.
                if (!TextUtils.isEmpty(editable)) {
                    tvCancle.setText("搜索");
                    tvCancle.setTextColor(Color.parseColor("#000000"));
                } else {
                    tvCancle.setText("取消");
                    tvCancle.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        shouShuoList.clear();
        // Reads the database up to three times; a null or empty result leaves the list empty.
        if (DBFlowUtils.getAllShouSuoFromDBF() != null && DBFlowUtils.getAllShouSuoFromDBF().size() > 0) {
            shouShuoList.addAll(DBFlowUtils.getAllShouSuoFromDBF());
        }

        // Notified even when the list ends up empty, so earlier entries do not stay on screen.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        adapter = new ShousuoHistoryAdapter(shouShuoList);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String searchUrl = "";
                if (shouShuoList != null && !shouShuoList.isEmpty()) {
                    // Uri.encode percent-encodes the title, so "a b" is sent as "a%20b" and
                    // symbols such as & cannot break the query string.
                    searchUrl = "https://www.baidu.com/s?wd=" + Uri.encode(shouShuoList.get(position).getShouSuoHistoryTitle());
                    Intent intent = new Intent(SearchActivity.this, WebviewShowActivity.class);
                    intent.putExtra(Constans.SEARCG_URL_KEY, searchUrl);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private static final int REQUEST_CODE = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two-argument form ignores the request code, which the next line checks; a cancelled
        // scan gives null contents.
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        // Any other outcome, such as a cancelled scan, empty contents or another request code,
        // closes this screen.
        if (requestCode == REQUEST_CODE && result.getContents() != null && !"".equals(result.getContents())) {
            try {
                Log.v("myTag", "ScanResult=" + result.getContents());
                // The scanned text is used as the URL as it stands, with no encoding.
                String url = result.getContents();//跳转网页
                Intent intent = new Intent(this, WebviewShowActivity.class);
                intent.putExtra(Constans.SEARCG_URL_KEY, url);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scan_code:
                IntentIntegrator intentIntegrator = new IntentIntegrator(SearchActivity.this);
                // QRActivity gets this format limit through the intent, where
                // CaptureManager.initializeFromIntent reads it.
                intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                // 设置自定义的activity是QRActivity
                intentIntegrator.setCaptureActivity(QRActivity.class);
                // 开始扫描
                startActivityForResult(intentIntegrator.createScanIntent(), REQUEST_CODE);
                break;
            case R.id.tv_cancle:
                // The label tells the two cases apart: cancel while the field is empty, search
                // otherwise.
                if ("取消".equals(tvCancle.getText().toString())) {
                    finish();
                } else {
                    // Saves the trimmed query to search history before opening it. The query also
                    // goes out as the Constans.IS_SEARCH extra.
                    DBFlowUtils.insertShouSuo(etSearch.getText().toString().trim());
                    // Built from the trimmed text, so a field of only spaces saves and opens an
                    // empty query.
                    String url = "https://www.baidu.com/s?wd=" + Uri.encode(etSearch.getText().toString().trim());

                    Intent intent = new Intent(SearchActivity.this, WebviewShowActivity.class);
                    intent.putExtra(Constans.SEARCG_URL_KEY, url);
                    intent.putExtra(Constans.IS_SEARCH, etSearch.getText().toString().trim());
                    startActivity(intent);
                    // Search closes after launching the page, so Back from the page skips it.
                    finish();
                }

                break;
        }
    }
}
