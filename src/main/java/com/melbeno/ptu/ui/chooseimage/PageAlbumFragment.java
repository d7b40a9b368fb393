/*
 * Shows the device's media as a grid of thumbnails with a bottom-sheet folder picker, and sends
 * the tapped file's path through ToastUtils2.sendEvent. initView posts initAlbum 300 ms later; it
 * builds the grid adapter, then, if storage is mounted and PermissionManager reports all
 * permissions, scans media on an RxJava io thread and hands the folder list to onAlbumsLoaded on
 * the main thread, which fills the folder sheet and shows the first folder. If the scan fails, or
 * building the stream throws, an AlbumLoadTask runs the query instead and its callback does the
 * same work. A ChooseEvent of type 1005 repeats grid setup and the permission check, and scrolling
 * shows the first visible file's date in a label that fades out 1.5 s after the last update.
 */
package com.melbeno.ptu.ui.chooseimage;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.album.entity.AlbumFile;
import com.melbeno.ptu.adapter.album.entity.AlbumFolder;
import com.melbeno.ptu.adapter.folder.AlbumImageAdapter;
import com.melbeno.ptu.adapter.folder.FolderAdapter;
import com.melbeno.ptu.adapter.loader.AlbumLoadTask;
import com.melbeno.ptu.adapter.loader.AlbumQuery;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.event.ChooseEvent;
import com.melbeno.ptu.utility.FileSizeFormat;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.PermissionManager;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.UmengTracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Both adapter listener interfaces are implemented; selections are ignored, while a click forwards
 * the file's path.
 */
public class PageAlbumFragment extends BaseFragment implements AlbumImageAdapter.OnImageSelectListener, AlbumImageAdapter.OnImageClickListener {

    public static final String EVENT_TYPE_KEY = "EVENT_TYPE";
    public static final String CHOICE_TYPE_KEY = "CHOICE_TYPE";
    /**
     * Argument keys read back in onCreate; SHOW_CAMERA is written only by newInstanceWithCamera,
     * so newInstance leaves showCamera at its default of true.
     */
    public static final String SHOW_CAMERA_KEY = "SHOW_CAMERA";
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_album;
    }

    /**
     * Assigned by PageAlbumFragment_ViewBinding and set back to null by its unbind, which is why
     * later callbacks test tvTime or rvImage for null before touching views.
     */
    @BindView(R.id.tv_folder_name)
    TextView tvFolderName;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Lives in the bottom-sheet layout inflated in initView rather than in the fragment layout, so
     * it is looked up by hand instead of bound.
     */
    private RecyclerView folderRecycler;
    private BottomSheetDialog folderDialog;

    /**
     * Column count for the GridLayoutManager; imageMode and multiSelect below are passed unchanged
     * to each new AlbumImageAdapter.
     */
    private int spanCount = 4;
    private boolean multiSelect = true;
    /**
     * Applied only to the first folder of each loaded list, just before it is shown.
     */
    private boolean showCamera = true;
    private int imageMode = 1;
    private ArrayList<AlbumFolder> folders;
    /**
     * Folder now in the grid; showFolder skips a folder equal to it, and initImageList resets it
     * to null so a freshly built adapter still receives data.
     */
    private AlbumFolder currentFolder;
    private AlbumImageAdapter imageAdapter;
    private String selectedPath;
    /**
     * Set only when a non-empty folder list reaches initFolderList; until then the folder button
     * does nothing.
     */
    private boolean foldersLoaded;
    /**
     * Event code sent with the tapped path whenever choiceType is not TYPE_ALBUM.
     */
    private int eventType;
    private GridLayoutManager gridManager;
    /**
     * Tracks the fade state so showTimeLabel and hideTimeLabel start an animation only when the
     * state actually changes.
     */
    private boolean timeLabelVisible;
    /**
     * Created with the fragment and tied to the looper of the thread that constructs it.
     */
    private Handler handler = new Handler();
    /**
     * A single shared instance, so removeCallbacks in updateTimeLabel can cancel a hide that is
     * still pending.
     */
    private Runnable hideTimeLabelTask = new Runnable() {
        @Override
        public void run() {
            try {
                hideTimeLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Chooses which query scanMedia runs; values other than 0, 1 and 2 make it throw an
     * AssertionError, which the stream delivers to onLoadError.
     */
    @AlbumLoadTask.MediaType
    private int choiceType;
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_ALBUM = 2;

    /**
     * 更新时间标签，稍后隐藏
     */
    private void updateTimeLabel() {
        try {
            if (tvTime == null) {
                return;
            }
            // Returns -1 when nothing is visible, so the range check below also covers an empty
            // grid.
            int position = getFirstVisiblePosition();
            if (position >= 0 && position < imageAdapter.getAlbums().size()) {
                AlbumFile albumFile = (AlbumFile) imageAdapter.getAlbums().get(position);
                // The add date is multiplied by 1000L, forcing long arithmetic, so a value of
                // 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
                String time = FileSizeFormat.formatTime(albumFile.getAddDate() * 1000L);
                tvTime.setText(time);
                showTimeLabel();

                // Cancelling before reposting means each scroll event pushes the hide back, so the
                // label fades only 1500 ms after scrolling stops.
                handler.removeCallbacks(hideTimeLabelTask);
                handler.postDelayed(hideTimeLabelTask, 1500);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when storage is not mounted or PermissionManager has no instance; without full
     * permissions it only calls requestAll and loads nothing here.
     */
    private void checkStoragePermission() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {//有sdcard
            if (PermissionManager.getInstance() == null) {
                return;
            }
            LogUtil.log("permissionUtils.getInstance().hasAllPermissions" + PermissionManager.getInstance().hasAllPermissions());
            if (PermissionManager.getInstance().hasAllPermissions()) {
                LogUtil.log("有所有权限====");
                loadImagesFromSdCard();
            } else {
                PermissionManager.getInstance().requestAll(700);
            }
        }
    }


    private void dismissFolderDialog() {
        folderDialog.dismiss();
    }


    private int getFirstVisiblePosition() {
        return gridManager.findFirstVisibleItemPosition();
    }

    /**
     * 隐藏时间标签
     */
    private void hideTimeLabel() {
        if (tvTime != null && timeLabelVisible) {
            // Fades alpha from 1 to 0 over 300 ms; the view keeps its place in the layout.
            ObjectAnimator.ofFloat(tvTime, "alpha", 1f, 0f).setDuration(300).start();
            timeLabelVisible = false;
        }
    }

    /**
     * 初始化文件夹列表
     */
    private void initFolderList() {
        LogUtil.log("initFolderList====");
        // An empty or missing list returns before foldersLoaded is set, leaving the folder button
        // inert.
        if (folders == null || folders.isEmpty()) {
            return;
        }
        foldersLoaded = true;
        // Each call installs a new layout manager and FolderAdapter, so reloads replace the
        // previous folder list.
        folderRecycler.setLayoutManager(new LinearLayoutManager(_mActivity, RecyclerView.VERTICAL, false));
        FolderAdapter adapter = new FolderAdapter(_mActivity, folders);

        // Picking a folder shows it in the grid and closes the sheet.
        adapter.setOnFolderClickListener(this::onFolderSelected);
        folderRecycler.setAdapter(adapter);
    }

    @Override
    protected void init() {

    }

    /**
     * 初始化图片列表
     */
    private void initImageList() {
        LogUtil.log("iniImageList====");
        try {
            // Each call replaces the layout manager and adapter, which is how a 1005 event
            // rebuilds the grid from scratch.
            gridManager = new GridLayoutManager(_mActivity, spanCount);
            rvImage.setLayoutManager(gridManager);
            imageAdapter = new AlbumImageAdapter(_mActivity, imageMode, multiSelect);
            rvImage.setAdapter(imageAdapter);
            // Cleared so showFolder does not skip the folder that was shown in the previous
            // adapter.
            currentFolder = null;
            ((SimpleItemAnimator) rvImage.getItemAnimator()).setSupportsChangeAnimations(false); // 循环刷新不闪烁。

            // On the first call folders is still null, so the grid stays empty until loading
            // finishes; on a rebuild the folders already loaded refill the new adapter at once.
            if (folders != null && !folders.isEmpty()) {
                showFolder(folders.get(0));
            }

            imageAdapter.setOnImageSelectListener(this);
            imageAdapter.setOnImageClickListener(this);

            imageAdapter.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOpenCameraClicked();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFolderSelected(AlbumFolder folder) {
        showFolder(folder);
        dismissFolderDialog();
    }

    /**
     * The grid must exist before loading starts, because showFolder returns early while
     * imageAdapter is null.
     */
    private void initAlbum() {
        try {
            initImageList();
            checkStoragePermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the io scheduler and emits a single result; onComplete is never called.
     */
    private void scanMedia(ObservableEmitter<AlbumLoadTask.AlbumLoadResult> e) throws Exception {
        AlbumQuery op = new AlbumQuery(getContext(), null, null, null, false);
        ArrayList<AlbumFolder> malbumforldrs;
        LogUtil.log("graft_choiceType====" + choiceType);
        switch (choiceType) {
            case TYPE_IMAGE:
                LogUtil.log("graft_choice_image===");
                malbumforldrs = op.loadImageFolders();
                break;
            case TYPE_VIDEO:
                LogUtil.log("graft_choice_video===");
                malbumforldrs = op.loadVideoFolders();
                break;
            case TYPE_ALBUM:
                LogUtil.log("graft_choice_album===");
                malbumforldrs = op.loadImagesAndVideos();
                break;
            default:
                LogUtil.log("throow_error====");
                throw new AssertionError("This should not be the case.");
        }

        AlbumLoadTask.AlbumLoadResult wrapper
                = new AlbumLoadTask.AlbumLoadResult();
        LogUtil.log("wrapper.malbumforldrs====" + wrapper.folders);
        wrapper.folders = malbumforldrs;
        e.onNext(wrapper);
    }


    /**
     * Called on the main thread; ToastUtils2.hide runs even when the list is null or empty.
     */
    private void onAlbumsLoaded(AlbumLoadTask.AlbumLoadResult wrapper) throws Exception {
        this.folders = wrapper.folders;
        LogUtil.log("mfolders====" + folders);
        if (folders != null && !folders.isEmpty()) {
            initFolderList();
            // Must precede showFolder, which passes folder.isShowCamera() to the adapter.
            folders.get(0).setShowCamera(showCamera);
            showFolder(folders.get(0));
        }
        LogUtil.log("graft_pageAlbumFragment_eventBusUtil.hide=====");
        ToastUtils2.hide();
    }


    /**
     * The throwable is ignored; the same query is rerun through AlbumLoadTask, whose result goes
     * to onFallbackListUpdated.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        LogUtil.log("graft_pagealbumfragment_new_media");
        AlbumLoadTask loader = new AlbumLoadTask(choiceType, null, new AlbumQuery(getContext(), null, null, null, false), this::onFallbackListUpdated);
        loader.execute();
    }

    /**
     * Repeats the steps of onAlbumsLoaded for an AlbumLoadTask result; checkedFiles is not read.
     */
    private void onFallbackListLoaded(ArrayList<AlbumFolder> folders, ArrayList<AlbumFile> checkedFiles) {
        this.folders = folders;
        if (this.folders != null && !this.folders.isEmpty()) {
            initFolderList();
            this.folders.get(0).setShowCamera(showCamera);
            showFolder(this.folders.get(0));
        }
        ToastUtils2.hide();
    }

    private void onFallbackListUpdated(ArrayList<AlbumFolder> folders, ArrayList<AlbumFile> checkedFiles) {
        LogUtil.log("graft_pagealbum_mfolder====" + this.folders);
        this.folders = folders;
        if (this.folders != null && !this.folders.isEmpty()) {
            LogUtil.log("graft_mFolders != null && !mFolders.isEmpty()===" + this.folders);
            initFolderList();
            this.folders.get(0).setShowCamera(showCamera);
            showFolder(this.folders.get(0));
        }

        ToastUtils2.hide();
    }


    @SuppressLint("CheckResult")
    private void loadImagesFromSdCard() {
        LogUtil.log("graft_loadImageForSDCard====");
        try {
            // scanMedia runs on Schedulers.io(); both the result and any error are delivered on
            // the main thread.
            Observable.<AlbumLoadTask.AlbumLoadResult>create(e -> {
                scanMedia(e);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(wrapper->{
                onAlbumsLoaded(wrapper);
            },throwable->{
                onLoadError(throwable);
            });
        } catch (Exception e) {
            e.printStackTrace();
            AlbumLoadTask loader = new AlbumLoadTask(choiceType, null, new AlbumQuery(getContext(), null, null, null, false), this::onFallbackListLoaded);
            loader.execute();
        }
    }


    /**
     * Stores no SHOW_CAMERA value, so onCreate falls back to true.
     */
    public static PageAlbumFragment newInstance(int folderType, int eventType) {
        LogUtil.log("PageAlbumFragment_newInstance====");
        Bundle args = new Bundle();
        args.putInt(EVENT_TYPE_KEY, eventType);
        args.putInt(CHOICE_TYPE_KEY, folderType);
        PageAlbumFragment fragment = new PageAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PageAlbumFragment newInstanceWithCamera(int folderType, int eventType, boolean showCamera) {
        Bundle args = new Bundle();
        args.putInt(EVENT_TYPE_KEY, eventType);
        args.putInt(CHOICE_TYPE_KEY, folderType);
        args.putBoolean(SHOW_CAMERA_KEY, showCamera);
        PageAlbumFragment fragment = new PageAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onOpenCameraClicked() {
        UmengTracker.reportInfo(getClass().getName(), "click--" + "btn_open_camera");
        // Sends 1002 when choiceType equals PageCameraFragment.TYPE_VIDEO (1, the same value as
        // TYPE_VIDEO here), otherwise 1001, always with a null payload, the same as
        // PageCameraFragment's button.
        ToastUtils2.sendEvent(choiceType == PageCameraFragment.TYPE_VIDEO ? 1002 : 1001, null);
    }

    private void showFolderDialog() {
        folderDialog.show();
    }

    /**
     * A null tvTime means the views are unbound; the grid is scrolled to the top before its data
     * is swapped.
     */
    private void showFolder(AlbumFolder folder) {
        if (tvTime == null) {
            return;
        }
        if (folder == null || imageAdapter == null || (folder.equals(currentFolder))) {
            return;
        }
        currentFolder = folder;
        tvFolderName.setText(folder.getName());
        rvImage.scrollToPosition(0);
        imageAdapter.setData(folder.getAlbumFiles(), folder.isShowCamera());
    }

    /**
     * 显示时间标签
     */
    private void showTimeLabel() {
        if (tvTime != null && !timeLabelVisible) {
            ObjectAnimator.ofFloat(tvTime, "alpha", 0f, 1f).setDuration(300).start();
            timeLabelVisible = true;
        }
    }

    @Override
    protected void initListener() {
        // Both scroll-state changes and each scroll step refresh the date label.
        rvImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (rvImage != null) {
                    updateTimeLabel();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 仅更新时间标签，不处理其他任何内容
                if (rvImage != null) {
                    updateTimeLabel();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void updateUI() {
    }

    @Override
    protected void initView() {
        LogUtil.log("pageAlbum_initView====");
        try {
            folderDialog = new BottomSheetDialog(_mActivity);
            View view = getLayoutInflater().inflate(R.layout.dialog_bsd_folder, null);
            folderDialog.setContentView(view);
            folderRecycler = (RecyclerView) view.findViewById(R.id.rv_folder);
            // Delays album setup by 300 ms through a new Handler on the calling thread.
            new Handler().postDelayed(this::initAlbum, 300);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onChooseEvent(ChooseEvent event) {
        LogUtil.log("pageAlbum_onChooseEvent===" + event);
        // Only type 1005 is handled, rebuilding the grid and rerunning the permission check; every
        // other type is ignored.
        switch (event.getType()) {
            case 1005:
                if (rvImage == null) {
                    return;
                }
                initImageList();
                checkStoragePermission();
                break;
        }
    }


    @Override
    public void onItemSelect(AlbumFile albumFile, boolean isChecked, int position) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("pageAlbum_oncreat_getArguments====" + getArguments());
        if (getArguments() != null) {
            // The literal keys equal EVENT_TYPE_KEY and CHOICE_TYPE_KEY; missing ints read as 0,
            // which selects TYPE_IMAGE.
            eventType = getArguments().getInt("EVENT_TYPE");
            choiceType = getArguments().getInt("CHOICE_TYPE");
            showCamera = getArguments().getBoolean(SHOW_CAMERA_KEY, true);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Wired by PageAlbumFragment_ViewBinding through a debounced listener.
     */
    @OnClick(R.id.btn_folder)
    public void onViewClicked() {
        if (foldersLoaded) {
            showFolderDialog();
        }
    }

    @Override
    public void onItemClick(AlbumFile file, View view, int position) {
        selectedPath = file.getPath();
        LogUtil.log("AlbumFile><>>>>>>>>>>" + file.getPath());
        // In album mode a file whose getMediaType() is 1 sends 1003 and any other sends 501;
        // otherwise the creation-time eventType is used, so eventType 7 gives sendEvent(7, path).
        if (choiceType == TYPE_ALBUM) {
            ToastUtils2.sendEvent(file.getMediaType() == 1 ? 1003 : 501, file.getPath());
        } else {
            ToastUtils2.sendEvent(eventType, file.getPath());
        }
    }
}
