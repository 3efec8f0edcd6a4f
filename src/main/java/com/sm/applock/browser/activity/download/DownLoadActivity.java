/*
 * Lists downloaded files for the user and opens one when it is tapped. readDownloadedFiles walks
 * the qmDownLoad folder under external storage with listFiles on an io thread. On the main thread
 * it turns each file into a FileInfo and appends it to fileInfos, the same list the adapter was
 * given in initView. When the walk completes, the list is sorted newest first and the adapter is
 * refreshed once, with a progress indicator covering the whole scan.
 */
package com.sm.applock.browser.activity.download;

import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sm.applock.R;
import com.sm.applock.browser.adapter.DownloadAdapter;
import com.sm.applock.browser.bean.FileInfo;
import com.sm.applock.browser.mvp.CommonActivity;
import com.sm.applock.browser.utils.FileShareUtils;
import com.sm.applock.browser.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownLoadActivity extends CommonActivity {

    TextView tvTitle;

    private RecyclerView recyclerView;
    private DownloadAdapter mWenjianAdapter;
    /**
     * Shared with mWenjianAdapter, and changed only on the main thread because results are
     * observed there.
     */
    private List<FileInfo> fileInfos = new ArrayList<>();

    @Override
    public void initData() {
        readDownloadedFiles();
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.common_content_tv);
        tvTitle.setText("我的下载");
        findViewById(R.id.common_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mWenjianAdapter = new DownloadAdapter(fileInfos);
        mWenjianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes fileInfos directly, which matches the rows because the
                // adapter shows this same list in the order sorted on completion.
                FileShareUtils.openFile(fileInfos.get(position).getFilePath(), DownLoadActivity.this);
            }
        });
        recyclerView.setAdapter(mWenjianAdapter);
    }

    private void readDownloadedFiles() {
        showProgress();
        List<File> mFiles = new ArrayList<>();
        // Only this one root is scanned, so a missing folder yields no files and the screen stays
        // empty.
        mFiles.add(new File(Environment.getExternalStorageDirectory() + "/qmDownLoad/"));
        Observable.from(mFiles)
                .flatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(File file) {
                        return listFiles(file);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        hideProgress();
                        // 按时间倒序排列
                        Collections.sort(fileInfos, new Comparator<FileInfo>() {
                            @Override
                            public int compare(FileInfo o1, FileInfo o2) {
                                // Comparing o2 to o1 reverses the natural order: items with times
                                // 5 and 9 come out as 9, then 5.
                                return o2.getTime().compareTo(o1.getTime());
                            }
                        });
                        // Rows are added without notification during the scan, so this single
                        // notify after sorting is what makes them appear. It also needs the
                        // adapter built in initView to exist by now.
                        mWenjianAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the indicator is hidden here, and the adapter is not notified.
                        hideProgress();
                    }

                    @Override
                    public void onNext(File file) {
                        FileInfo fileInfo = FileUtil.getFileInfoFromFile(file);
                        Log.e("文件路径", "文件路径：：：" + fileInfo.getFilePath());
                        fileInfos.add(fileInfo);
                    }
                });
    }

    // 递归展开目录，只发出存在且可读的文件
    public static Observable<File> listFiles(File f) {
        // Recurses through directories. A path that is not a directory passes only if it exists
        // and is readable, so a missing root emits nothing and completes with an empty list. A
        // directory that cannot be listed counts as empty.
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            return Observable.from(children == null ? new File[0] : children)
                    .flatMap(new Func1<File, Observable<File>>() {
                        @Override
                        public Observable<File> call(File file) {
                            return listFiles(file);
                        }
                    });
        }
        return Observable.just(f)
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File fi) {
                        return f.exists() && f.canRead();
                    }
                });
    }

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_down_load;
    }
}
