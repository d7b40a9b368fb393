/*
 * Hosts the photo editing screen. The fragment loads the image at the path in its arguments on an
 * IO thread and enlarges it so the short side is at least 500 pixels. Once the GL surface has set
 * its undo directory, it hands the image to the edit view along with a tool chosen from the bottom
 * list. Tool choice, undo and redo button states, and refreshes reach it through list clicks and
 * EventBus events. The screen shares static state through ScaleConfig, OperationHistory and
 * HistoryManager, and it clears that state and the cache directory when it is destroyed. Saving
 * writes the result bitmap to a disk cache in the background, then opens the save screen.
 */
package com.norletor.photoerase.edit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.photoerase.R;
import com.norletor.photoerase.adapter.EditCtlAdapter;
import com.norletor.photoerase.cache.BitmapDiskCache;
import com.norletor.photoerase.copy.ToolFactory;
import com.norletor.photoerase.dialog.ConfirmDialog;
import com.norletor.photoerase.dialog.DialogCallback;
import com.norletor.photoerase.message.EditCallback;
import com.norletor.photoerase.message.EditEvent;
import com.norletor.photoerase.edit3.OperationHistory;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.util.AnimUtils;
import com.norletor.photoerase.util.AppConstants;
import com.norletor.photoerase.util.BitmapUtil;
import com.norletor.photoerase.util.EraserCursor;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.FileUtils;
import com.norletor.photoerase.util.LogHelper;
import com.norletor.photoerase.util.MediaControls;
import com.norletor.photoerase.util.ScaleConfig;
import com.norletor.photoerase.view.EraseGlSurfaceView;
import com.norletor.photoerase.view.EraseGlSurfaceView.OnUndoPathSetListener;
import com.norletor.photoerase.view.ImageEditView;
import com.norletor.photoerase.view.RecyclerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑界面
 */
public class ImageEditFragment extends SupportFragment implements com.chad.library.adapter.base.listener.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the image path and onCreate reads it back.
     */
    public static final String ARG_IMG_PATH = "IMG_PATH";
    private static final int CLICK_INTERVAL = 1000;
    /**
     * Static, so every instance of this fragment shares one click timestamp; isFastClick updates
     * it on each call, whether or not that call passes.
     */
    private static long lastClickTime;
    ImageView btnLast;
    ImageView btnNext;
    ImageView btnRefresh;
    ImageView btnHome;
    ImageView btnShare;
    RecyclerView controlList;
    ImageEditView editView;
    TextView goText;
    RelativeLayout goLayout;
    ImageView btnSee;

    LinearLayout headLayout;
    FrameLayout adContainer;
    String imgPath;
    EditCtlAdapter toolAdapter;
    ConfirmDialog alertDialog;
    View rootView;
    /**
     * Tool position last applied through the bottom list; onUiEvent uses it to rebuild the same
     * tool. The crop entry (5) never sets it, so returning from crop restores the previous tool.
     */
    int selectedIndex = 0;  //记录被选中的布局;

    /**
     * Each of the six buttons sends its clicks to onViewClicked, which switches on the view id.
     * btnSee also gets a touch listener later, in onLazyInitView.
     */
    private void initViews(View view ) {
        btnLast = (ImageView) view.findViewById(R.id.btn_last);
        btnNext = (ImageView) view.findViewById(R.id.btn_next);
        btnRefresh = (ImageView) view.findViewById(R.id.btn_refresh);
        controlList = (RecyclerView) view.findViewById(R.id.ctlView);
        editView = (ImageEditView) view.findViewById(R.id.editView);
        goText = (TextView) view.findViewById(R.id.tv_go);
        goLayout = (RelativeLayout) view.findViewById(R.id.btnGo);
        btnSee = (ImageView) view.findViewById(R.id.btn_see);
        headLayout= (LinearLayout) view.findViewById(R.id.head_layout);
        adContainer= (FrameLayout) view.findViewById(R.id.ad_container);
        btnHome= (ImageView) view.findViewById(R.id.btn_home);
        btnShare= (ImageView) view.findViewById(R.id.btn_share);

        btnLast.setOnClickListener(this::onViewClicked);
        btnNext.setOnClickListener(this::onViewClicked);
        btnRefresh.setOnClickListener(this::onViewClicked);
        btnSee.setOnClickListener(this::onViewClicked);
        btnHome.setOnClickListener(this::onViewClicked);
        btnShare.setOnClickListener(this::onViewClicked);

    }


    /**
     * 防止快速点击
     */
    public static boolean isFastClick() {
        // Returns true only when at least CLICK_INTERVAL ms have passed since the previous call.
        // For example, calls at 0 and 1500 ms both return true, but a third call at 2200 ms
        // returns false because only 700 ms have passed. Callers such as the save button go ahead
        // only on true.
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime >= CLICK_INTERVAL;
        lastClickTime = time;
        return flag;
    }

    /**
     * Use this factory so that onCreate finds the path argument; getArguments() would be null if
     * the fragment were built directly.
     */
    public static ImageEditFragment newInstance(String imgPath) {
        Bundle args = new Bundle();
        args.putString(ARG_IMG_PATH, imgPath);
        ImageEditFragment fragment = new ImageEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    //底部控制器点击事件
    public void onItemClick(@org.jetbrains.annotations.NotNull com.chad.library.adapter.base.BaseQuickAdapter adapter, @org.jetbrains.annotations.NotNull View view, int position) {
        try {
            LogHelper.testLog(getClass().getName(), "---------->点击下部控制器" + position);

            // Transform mode is switched off first, so it stays on only when the chosen position
            // is 6.
            editView.setTransform(false);
            if (position == 6) {
                editView.setTransform(true);
                // For position 6 the controller is cleared before the else branch installs the new
                // tool 6 controller.
                editView.setController(null);  //先置空
            }

            if (position == 5) {  //代表裁切
                ScaleConfig.isEdited = true;  //跳转控制
                // Position 5 opens the crop screen with the current result bitmap under request
                // code 1; the result comes back through onFragmentResult or applyBitmap. The list
                // selection and selectedIndex are left unchanged here.
                startForResult(ImageEditConfigFragment.newInstance(editView.getResultBitmap()), 1);  //此处需要使用界面裁切后的

            } else {
                selectedIndex = position;
                toolAdapter.setSelectedPosition(position);
                editView.setController(ToolFactory.createTool(position, rootView));
            }
            // Posted after every click, crop included.
            EventPoster.postPhotoLists(null, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.testLog(getClass().getName(), "---------->点击下部控制器 出错--" + e.toString());
        }

    }

    public void showBackAlert() {
        try {
            String title = getString(R.string.alt_back_title);
            String msg = getString(R.string.alt_back_msg);
            String btnCenter = getString(R.string.alt_no);
            String[] btnStrArr = {
                    getString(R.string.alt_out)
            };
            // The dialog is built once, in onLazyInitView, and reused; onBackPressedSupport and
            // the home button only act on this instance. A which of -1 leaves the screen open, and
            // any other button pops this fragment.
            alertDialog = new ConfirmDialog(title, msg, btnCenter, btnStrArr, null,
                    _mActivity, ConfirmDialog.DialogStyle.Alert, new DialogCallback() {
                @Override
                public void onClick(Object obj, int which) {
                    if (which == -1) {  //取消
                        MediaControls.pauseIfPlaying(alertDialog);

                    } else {
                        MediaControls.pauseIfPlaying(alertDialog);
                        pop();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "------------->initAlert失败  " + e.toString());
        }


    }

    /**
     * Same replacement as onFragmentResult but keyed on requestCode 1 with a non-null bitmap. It
     * needs editView to have a current controller; otherwise getController() returns nothing to
     * work on.
     */
    public void applyBitmap(int requestCode, Bitmap bitmap) {
        if (requestCode == 1 && bitmap != null) {
            editView.getController().photoView.setImageWithMask(bitmap, true);   //设置resultBitmap;
            EventPoster.postCode(1001);
        }
    }

    /**
     * Returning true consumes every back press, so this fragment is never popped by the system
     * here. Leaving happens only through the dialog's exit button.
     */
    @Override
    public boolean onBackPressedSupport() {
        MediaControls.toggle(alertDialog);
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, so this line would fail.
        imgPath = getArguments().getString(ARG_IMG_PATH);
        LogHelper.testLog("show--" + getClass().getSimpleName() + "==>", "onCreate--load-- path: " + imgPath);

        //清空历史记录
        OperationHistory.getInstance().clear();
    }

    /**
     * The image is decoded off the main thread. The views are set up only after the GL surface
     * reports that its undo directory is ready, and only then is the starting tool applied.
     */
    @SuppressLint("CheckResult")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_edit, container, false);
        initViews(rootView);
        // Registers this fragment as a sticky event subscriber; onDestroyView removes it.
        EventPoster.postSticky(this);
        // Flag shared through ScaleConfig; onDestroy resets ScaleConfig.
        ScaleConfig.hasChanged = true;  //区分是否更改了尺寸

        try {
            LogHelper.testLog("show--" + getClass().getSimpleName() + "==>", "开始初始化界面");
            Observable.create(new ObservableOnSubscribe<String>() {
                      @Override
                      public void subscribe(@org.jetbrains.annotations.NotNull ObservableEmitter<String> emitter) throws Exception {
                          // Emits the path once; the chain then decodes it on the IO scheduler set
                          // below.
                          emitter.onNext(imgPath);
                      }
                  }
            ).map(new Function<String, SparseArray<Object>>() {
                @Override
                public SparseArray<Object> apply(String srcPath) throws Exception {
                    // Key 0 holds the scaled bitmap. When decoding returns null, the array stays
                    // empty, and the consumer's data.get(0) yields null, which takes the error
                    // path.
                    SparseArray<Object> data = new SparseArray<>(1);

                    Bitmap rawBitmap = BitmapUtil.compressImageToBitmap(srcPath);

                    if (rawBitmap != null) {
                        //短边小于500时等比放大到500
                        int rawWidth = rawBitmap.getWidth();
                        int rawHeight = rawBitmap.getHeight();
                        int newWidth = rawWidth;
                        int newHeight = rawHeight;
                        // The ratio is taken before any change, so scaling keeps the aspect. For
                        // example, 300x600 gives ratio 0.5; width 300 < 500 becomes 500 and height
                        // becomes (int)(500/0.5) = 1000. 800x400 gives ratio 2; height becomes 500
                        // and width 1000. A square 400x400 takes the else branch and becomes
                        // 500x500. Images whose short side is already at least 500 keep their
                        // size.
                        float ratio = newWidth * 1.0f / newHeight;
                        if (newWidth < newHeight) {
                            if (newWidth < 500) {
                                newWidth = 500;
                                newHeight = ( (int) (newWidth / ratio) );
                            }
                        } else {
                            if (newHeight < 500) {
                                newHeight = 500;
                                newWidth = ( (int) (newHeight * ratio) );
                            }
                        }
                        Bitmap bm2 = Bitmap.createScaledBitmap(rawBitmap, newWidth, newHeight, true);
                        data.put(0, bm2);
                    }
                    return data;
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SparseArray<Object>>() {
                        @Override
                        //操作成功后的回调
                        public void accept(SparseArray<Object> data) throws Exception {
                            // This runs on the main thread because of observeOn.
                            Bitmap bitmap = (Bitmap) data.get(0);
                            //区分是否bitmap为空或者fragment已经没显示
                            if (bitmap == null || bitmap.isRecycled() || editView==null) {
                                LogHelper.testLog(getClass().getSimpleName() + "==>", "1bitmap为NULL");
                                EventPoster.postRefreshIndex(100);
                                EventPoster.postValuePair(1002, R.string.label_select_bitmap_error);
                                pop();
                                return;
                            }

                            // Looked up from rootView inside the callback so that it is available
                            // to the anonymous listener below.
                            EraseGlSurfaceView glSurfaceView = ((EraseGlSurfaceView) rootView.findViewById(R.id.gl_surface_view));
                            //执行正式初始化逻辑：设置工具使用
                            glSurfaceView.setUndoDirectory(AppConstants.IMAGE_CACHE_DIR, new OnUndoPathSetListener() {
                                @Override
                                public void onResult(boolean success) {
                                    if (editView==null) {
                                        return;
                                    }

                                    // The retouch helper from the GL view is attached before the
                                    // image is set.
                                    editView.setTouchRetouchUtil(glSurfaceView.getTouchRetouchUtil());
                                    editView.setImage(bitmap);
                                    // Tool 6 is kept as the separate transform controller, while
                                    // tool 0 becomes the active controller at the start.
                                    editView.setTransformController(ToolFactory.createTool(6, rootView));
                                    editView.setController(ToolFactory.createTool(0, rootView));


                                    //初始化时需要保存第一张图片
                                    EventPoster.postPhotoLists(null, null);
                                    EventPoster.postRefreshIndex(100);

                                    // After 500 ms the selection is reset to tool 0 and scale
                                    // factors are computed from the rendered image. This step is
                                    // skipped if the adapter from onLazyInitView does not exist
                                    // yet.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (editView==null) {
                                                return;
                                            }
                                            if (toolAdapter!=null) {
                                                selectedIndex = 0;
                                                toolAdapter.setSelectedPosition(0);
                                                editView.setTransform(false);
                                                editView.setController(ToolFactory.createTool(0, rootView));

                                                float width = editView.getRenderContent().getImage().getWidth();
                                                float height = editView.getRenderContent().getImage().getHeight();
                                                // Ratio of the ScaleConfig image size to the size of
                                                // the image in the editor. For example, a 3000x2000
                                                // ScaleConfig size over a 1500x1000 render image
                                                // gives scaleX = scaleY = 2.
                                                ScaleConfig.scaleX = ScaleConfig.imageWidth / width;
                                                ScaleConfig.scaleY = ScaleConfig.imageHeight / height;
                                                float newWidth, newHeight;
                                                // The longer side is mapped to 4000 and the other
                                                // side keeps the aspect. For 3000x2000, newWidth =
                                                // 4000 and newHeight = 4000*2000/3000 ≈ 2666.7, so
                                                // with a 1500x1000 render image largeScaleX ≈ 2.67.
                                                // Equal sides take the else branch, with newHeight =
                                                // 4000.
                                                if (ScaleConfig.imageWidth > ScaleConfig.imageHeight) {
                                                    newWidth = 4000;
                                                    newHeight = newWidth * ScaleConfig.imageHeight / ScaleConfig.imageWidth;
                                                } else {
                                                    newHeight = 4000;
                                                    newWidth = newHeight * ScaleConfig.imageWidth / ScaleConfig.imageHeight;
                                                }
                                                ScaleConfig.largeScaleX = newWidth / width;
                                                ScaleConfig.largeScaleY = newHeight / height;

                                                EventPoster.postPhotoLists(null, null);
                                                EventPoster.postRefreshIndex(100);
                                            }


                                        }
                                    }, 500);
                                }
                            });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        //操作失败后的回调
                        public void accept(Throwable throwable) throws Exception {
                            // Any error thrown upstream, including from decoding or scaling, leads
                            // here; the user sees the same message as for a null bitmap.
                            LogHelper.testLog(getClass().getSimpleName() + "==>", "2bitmap为NULL");
                            EventPoster.postRefreshIndex(100);
                            EventPoster.postValuePair(1002, R.string.label_select_bitmap_error);
                            pop();
                        }
                    }
            );


            LogHelper.testLog(getClass().getName(), "------------->初始化完毕");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view is returned right away; the image shows up later, from the asynchronous chain.
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ScaleConfig is static, so it is reset here so that the next editor does not inherit
        // scale factors or flags.
        ScaleConfig.reset();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            //删除缓存目录
            FileUtils.deleteFile(new File(AppConstants.IMAGE_CACHE_DIR));
            EventPoster.removeSticky(this);
            EraserCursor.reset();
            EventPoster.postRemove();
            EventPoster.postReset();

            LogHelper.testLog(getClass().getName(), "------------->销毁界面成功");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(EditEvent event) {
        try {

            // Event types: 1001 redraws the edit view; 1002 and 1003 show and hide the go button;
            // 1004 syncs the undo and redo buttons; 1021 closes the screen with an out-of-memory
            // message; 1023 updates the active controller. Other types are ignored, and exceptions
            // are printed.
            switch (event.getType()) {
                case 1001:
                    editView.invalidate();
                    break;
                case 1002:
                    goLayout.setVisibility(View.VISIBLE);
                    break;
                case 1003:
                    goLayout.setVisibility(View.GONE);
                    break;
                case 1004:
                    HistoryManager.getInstance().updateSelectedState(btnLast,event.canUndo(),true);
                    HistoryManager.getInstance().updateSelectedState(btnNext,event.canRedo(),false);
                    // Refresh and show-original are marked selected exactly when at least one of
                    // undo or redo is selected.
                    if (btnLast.isSelected() || btnNext.isSelected()) {
                        btnRefresh.setSelected(true);
                        btnSee.setSelected(true);
                    } else {
                        btnRefresh.setSelected(false);
                        btnSee.setSelected(false);
                    }
                    break;
                case 1021:  //吐司错误提示
                    // The screen is popped first; the toast request is posted after that.
                    pop();
                    EventPoster.postValuePair(1002, R.string.out_Of_memory_error);
                    break;
                case 1023:
                    if (editView.getController()!=null) {
                        editView.getController().update();
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reached when the crop screen started in onItemClick returns.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only resultCode 1 is handled. The bitmap is read under key "1" and needs a current
        // controller, whose image it replaces.
        if (resultCode == 1) {
            // editView.getController() must not be null here.
            editView.getController().photoView.setImageWithMask(data.getParcelable("1"), true);   //连接mask Controller中的resultBitmap
            EventPoster.postCode(1001);   //刷新界面
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        try {
            LogHelper.testLog(getClass().getName(), "------------->开始懒加载");
            // The adapter is created here, not in onCreateView, so the delayed setup and onUiEvent
            // check toolAdapter for null before using it.
            toolAdapter = new EditCtlAdapter();
            toolAdapter.setSelectedColor(Color.parseColor("#58A2F9"));
            controlList.setLayoutManager(new LinearLayoutManager(_mActivity,
                    RecyclerView.HORIZONTAL, false));
            // Clicks on the list are routed to onItemClick through the listener set below.
            RecyclerUtils.init(controlList, 0);
            controlList.setAdapter(toolAdapter);
            toolAdapter.setOnItemClickListener(this);

            //创建返回弹窗
            showBackAlert();

            // Clears the bitmap disk cache and the undo position in HistoryManager. An IOException
            // from this step is printed, and loading continues.
            try {
                //清空缓存
                new BitmapDiskCache().delete();
                //重置撤销下标
                HistoryManager.getInstance().clear();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The original image is shown while the button is held down: DOWN turns it on, and UP
            // or CANCEL turns it off. The listener returns false, so normal click handling still
            // runs and onViewClicked plays the click animation.
            btnSee.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        editView.setSeeSrc(false);
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        editView.setSeeSrc(true);

                    }
                    return false;
                }
            });

            LogHelper.debugLog(getClass().getName(), "------------->懒加载完成");
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "------------->懒加载失败：e-" + e.toString());
        }

    }


    //刷新view
    @Subscribe(priority = 98, threadMode = ThreadMode.MAIN)
    public void onUiEvent(EditCallback event) {
        switch (event.getType()) {
            case 1001:
                if (editView!=null) {
                    if (toolAdapter!=null) {
                        toolAdapter.setSelectedPosition(selectedIndex);
                        editView.setTransform(false);
                        if (selectedIndex == 6) {
                            editView.setTransform(true);
                            editView.setController(null);  //先置空
                        }
                        editView.setController(ToolFactory.createTool(selectedIndex, rootView));
                        EventPoster.postPhotoLists(null, null);
                    }
                }
                break;
        }
    }

    /**
     * Every click plays the scale animation first. Undo, redo and show-original do nothing further
     * here; show-original works through its touch listener.
     */
    public void onViewClicked(View view) {
        try {
            LogHelper.testLog(getClass().getName(), "------------->点击按钮");
            AnimUtils.playClickScale(view);  //点击缩放
            switch (view.getId()) {
                case R.id.btn_last: //撤回
                    case R.id.btn_next:  //撤销
                    break;
                case R.id.btn_see: //显示原图
                    break;
                case R.id.btn_refresh: //刷新
                    LogHelper.testLog(getClass().getName(), "------------->点击刷新");
                    editView.refresh();
                    // The edit view is refreshed first, and then OperationHistory is reset.
                    OperationHistory.getInstance().reset();
                    break;
                case R.id.btn_home:  //返回
                    // Uses the dialog instance built in onLazyInitView.
                    MediaControls.resume(alertDialog);
                    LogHelper.testLog(getClass().getName(), "------------->点击返回住界面");
                    break;
                case R.id.btn_share:  //保存
                    // Save goes ahead only when at least a second has passed since the previous
                    // isFastClick call.
                    if (!isFastClick()) {
                        return;
                    }
                    LogHelper.testLog(getClass().getName(), "------------->点击保存");
                    if (editView==null) {
                        return;
                    }
                    // Stops before posting the progress event if there is no usable result bitmap.
                    if (editView.getResultBitmap() == null || editView.getResultBitmap().isRecycled()) {
                        return;  //bitmap已经没了
                    }
                    EventPoster.postStart();  //显示弹窗

                    // The bitmap is fetched inside subscribe, so it is read on the IO thread
                    // together with the write.
                    Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                            emitter.onNext(editView.getResultBitmap());
                        }
                    }).map(new Function<Bitmap, String>() {
                        @Override
                        public String apply(Bitmap bitmap) throws Exception {
                            LogHelper.testLog(getClass().getName(), "---------->保存bitmap至内存");
                            // Writes the bitmap under SAVE_DIR_NAME in the CACHE_DIR_NAME cache
                            // and passes that same name on as the path.
                            BitmapDiskCache cache = new BitmapDiskCache(AppConstants.CACHE_DIR_NAME);
                            cache.saveBitmap(AppConstants.SAVE_DIR_NAME, bitmap);

                            return AppConstants.SAVE_DIR_NAME;
                        }
                    })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String path) throws Exception {
                                    // Opens the save screen with both the original path and the
                                    // saved name.
                                    start(SaveFragment2.newInstanceWithPaths(imgPath, path));
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    LogHelper.testLog(getClass().getName(), "------------->保存失败 " + throwable.toString());
                                    // On failure, the reset event is posted before the error
                                    // message.
                                    EventPoster.postReset();
                                    EventPoster.postValuePair(1002, R.string.label_select_bitmap_error);
                                }
                            });

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "------------->e" + e.toString());
        }

    }
}
