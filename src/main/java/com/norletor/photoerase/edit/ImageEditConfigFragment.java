/*
 * Lets the user edit one bitmap handed in through newInstance, shown both in an ImageEditView
 * driven by a panel controller and in a GPUImageView preview that applies the shared
 * EditTool.filterGroup. onCreateView binds the views and passes the bitmap through an RxJava chain
 * to the main thread, where the preview is sized into the layout and the edit view gets the first
 * panel. onLazyInitView then builds the horizontal control list and the hold-to-compare button.
 * Control taps and EventBus events swap the edit view's controller, with selectedPosition as
 * shared state, and Done hands the filtered bitmap back to a previous ImageEditFragment.
 */
package com.norletor.photoerase.edit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norletor.photoerase.R;
import com.norletor.photoerase.adapter.EditCtlAdapter;
import com.norletor.photoerase.cache.BitmapDiskCache;
import com.norletor.photoerase.copy.EditTool;
import com.norletor.photoerase.copy.ToolFactory;
import com.norletor.photoerase.c.sharpen.PanelFactory;
import com.norletor.photoerase.history.HistoryManager;
import com.norletor.photoerase.message.EditCallback;
import com.norletor.photoerase.message.EditEvent;
import com.norletor.photoerase.util.AnimUtils;
import com.norletor.photoerase.util.AppConstants;
import com.norletor.photoerase.util.EraserCursor;
import com.norletor.photoerase.util.EventPoster;
import com.norletor.photoerase.util.FileUtils;
import com.norletor.photoerase.util.LogHelper;
import com.norletor.photoerase.view.ImageEditView;
import com.norletor.photoerase.view.RecyclerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnItemClickListener so the control list's adapter can report taps straight to this
 * fragment.
 */
public class ImageEditConfigFragment extends SupportFragment implements OnItemClickListener {
    public static final String IMG_PATH_KEY = "IMG_PATH";

    ImageView undoButton;
    ImageView redoButton;
    RecyclerView controlView;
    ImageEditView editView;
    ImageView contrastButton;
    LinearLayout imageLayout;
    ImageView backButton;
    ImageView doneButton;

    EditCtlAdapter adapter;
    /**
     * Stays null until the layout-posted runnable in onCreateView creates it, yet the compare
     * button, Done and event 1001 all read it.
     */
    GPUImageView gpuImageView;
    View rootView;
    /**
     * Set only by newInstance and emitted once by the Observable in onCreateView.
     */
    Bitmap bitmap;
    /**
     * Shared by onItemClick, which writes it, and onUiEvent, which rebuilds the tool for the same
     * index.
     */
    int selectedPosition=0;
    /**
     * The bitmap is kept in a field, not in the arguments Bundle, which stays empty.
     */
    public static ImageEditConfigFragment newInstance(Bitmap picturePath) {
        Bundle args = new Bundle();
        ImageEditConfigFragment fragment = new ImageEditConfigFragment();
        fragment.bitmap=picturePath;
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Stored so a later 1001 EditCallback in onUiEvent can rebuild a controller for this same
        // position.
        selectedPosition=position;
        this.adapter.setSelectedPosition(position);
        // Tapping a control swaps the edit view's controller for the PanelFactory panel at that
        // index.
        editView.setController(PanelFactory.create(position,rootView));
        EventPoster.postPhotoLists(null,null);
    }
    @Override
    public boolean onBackPressedSupport() {
        // Returning true tells the Fragmentation library the back press is handled, so only this
        // fragment is popped.
        pop();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("CheckResult")
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // With a null parent the layout's root LayoutParams from XML are not applied.
        rootView = inflater.inflate(R.layout.fragment_image_edit_config, null);
        bindViews(rootView);
        // Paired with removeSticky in onDestroyView.
        EventPoster.postSticky(this);
        try {
            LogHelper.testLog("show--"+getClass().getSimpleName()+"==>","开始初始化界面");
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(@org.jetbrains.annotations.NotNull ObservableEmitter<Bitmap> emitter) throws Exception {
                    // In RxJava 2 a null passed to onNext becomes a NullPointerException error, so
                    // a null bitmap ends in the error consumer below; the else branch handles a
                    // recycled bitmap.
                    emitter.onNext(bitmap);
                }
            })

                    // 后台线程IO返回结果
                    .map(new Function<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap apply(@org.jetbrains.annotations.NotNull Bitmap item) throws Exception {
                            return item;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    // 返回主线程处理结果
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(final Bitmap bitmap) throws Exception {
                            if(bitmap!=null&&!bitmap.isRecycled()){
                                // Posting waits until imageLayout has been measured, so getWidth
                                // and getHeight are not zero when the ratio is taken.
                                imageLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The smaller scale fits the whole bitmap inside the
                                        // layout while keeping its aspect ratio, e.g. layout
                                        // 1080x1200 and bitmap 2000x1000 give ratios 0.54 and 1.2,
                                        // so 0.54 and a 1080x540 preview.
                                        float ratio=Math.min(imageLayout.getWidth()/(float)bitmap.getWidth(),imageLayout.getHeight()/(float)bitmap.getHeight());
                                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams((int) (bitmap.getWidth()*ratio), (int) (bitmap.getHeight()*ratio));
                                        gpuImageView=new GPUImageView(getContext());
                                        gpuImageView.setImage(bitmap);
                                        imageLayout.addView(gpuImageView,params);

                                    }
                                });
                                editView.setImage(bitmap);
                                editView.setController(PanelFactory.create(0,rootView));
                                EventPoster.postPhotoLists(null,null);
                                EventPoster.postRefreshIndex(100);
                                // A no-argument Handler uses the current thread's looper, the main
                                // thread here; after 500 ms the first control is reselected and
                                // transform mode turned off, reading adapter, which onLazyInitView
                                // creates.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips the reset once the view has gone.
                                        if(editView==null){
                                            return;
                                        }
                                        selectedPosition=0;
                                        adapter.setSelectedPosition(0);
                                        editView.setTransform(false);
                                        EventPoster.postPhotoLists(null,null);
                                        EventPoster.postRefreshIndex(100);
                                    }
                                },500);
                            }else{
                                // Failure path shared with the error consumer: refresh with 100,
                                // post the error string under code 1002, then leave.
                                LogHelper.testLog(getClass().getSimpleName()+"==>","1bitmap为NULL");
                                EventPoster.postRefreshIndex(100);
                                EventPoster.postValuePair(1002,R.string.label_select_bitmap_error);
                                pop();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            LogHelper.testLog(getClass().getSimpleName()+"==>","2bitmap为NULL");
                            EventPoster.postRefreshIndex(100);
                            EventPoster.postValuePair(1002,R.string.label_select_bitmap_error);
                            pop();
                        }
                    });
            LogHelper.testLog(getClass().getName(), "------------->初始化完毕");
        }catch (Exception e){
            e.printStackTrace();
        }
        return this.rootView;
    }

    private void bindViews(View view) {
        undoButton = view.findViewById(R.id.undo_config);
        redoButton = view.findViewById(R.id.redo_config);
        controlView = view.findViewById(R.id.ctlView);
        editView = view.findViewById(R.id.editView);
        contrastButton = view.findViewById(R.id.contrast_config);
        imageLayout = view.findViewById(R.id.image_ll);
        backButton = view.findViewById(R.id.back_config);
        doneButton = view.findViewById(R.id.done_config);
        // Only back and done get click listeners here; the contrast button gets a touch listener
        // in onLazyInitView.
        backButton.setOnClickListener(this::onViewClicked);
        doneButton.setOnClickListener(this::onViewClicked);
    }

    @Override
    public void onDestroyView() {
        // Cleanup sits in one try so super.onDestroyView still runs if any step throws.
        try {
            AnimUtils.slideOutToRight(rootView,300,null);
            // Clearing the shared filter group means a later 1001 event finds it null and leaves
            // the preview unfiltered.
            EditTool.filterGroup=null;
            // Removes the image cache directory on disk.
            FileUtils.deleteFile(new File(AppConstants.IMAGE_CACHE_DIR));
            EventPoster.removeSticky(this);
            EraserCursor.reset();
            EventPoster.postRemove();
            LogHelper.testLog(getClass().getName(), "------------->销毁界面成功");
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(final EditEvent event) {
        try {
            // Numeric type codes from EditEvent; unlisted codes are ignored.
            switch (event.getType()) {
                case 1001:
                    if(EditTool.filterGroup!=null){
                        // Applies the current shared filter group to the preview, when one is set.
                        gpuImageView.setFilter(EditTool.filterGroup);
                    }
                    break;
                case 1023:
                    if (editView.getController() != null) {
                        // Asks the current controller to update, if the edit view has one.
                        editView.getController().update();
                    }
                    break;
                case 1021:
                    pop();
                    EventPoster.postValuePair(1002,R.string.out_Of_memory_error);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        try {
            LogHelper.testLog(getClass().getName(), "------------->开始懒加载");
            // Control labels and icons come from two array resources, so the list is one item per
            // label.
            adapter=new EditCtlAdapter(R.array.image_edit_config_ctls,R.array.image_edit_config_icon);
            adapter.setSelectedColor(Color.parseColor("#58A2F9"));
            controlView.setLayoutManager(new LinearLayoutManager(_mActivity,LinearLayoutManager.HORIZONTAL,false));
            // The 0 passed here is used as given by RecyclerUtils.
            RecyclerUtils.setup(controlView, 0);
            controlView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            try {
                // Empties the disk bitmap cache and the shared HistoryManager before editing
                // starts; Done later adds the result to that history.
                new BitmapDiskCache().delete();
                HistoryManager.getInstance().clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Pressing shows the edit view, releasing shows the filtered preview
            contrastButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // ACTION_CANCEL is handled like ACTION_UP so the preview returns when the
                    // gesture is interrupted.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP
                            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                        editView.setVisibility(View.INVISIBLE);
                        gpuImageView.setVisibility(View.VISIBLE);
                    }

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        editView.setVisibility(View.VISIBLE);
                        gpuImageView.setVisibility(View.INVISIBLE);
                    }

                    // Consuming every event keeps the button receiving the stream up to its
                    // ACTION_UP.
                    return true;
                }
            });
            LogHelper.debugLog(getClass().getName(), "------------->懒加载完成");
        }catch (Exception e){
            e.printStackTrace();
            LogHelper.debugLog(getClass().getName(), "------------->懒加载失败：e-" +e.toString());
        }
    }

    /**
     * EventBus delivers to higher-priority subscribers first, so 98 orders this handler among
     * others for EditCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,priority = 98)
    public void onUiEvent(EditCallback callback) {
        switch (callback.getType()) {
            case 1001:
                // Restores the highlight and rebuilds the tool for the last tapped position, this
                // time from ToolFactory rather than PanelFactory.
                adapter.setSelectedPosition(selectedPosition);
                editView.setTransform(false);
                // Position 6 turns transform mode on and clears the controller before the new tool
                // is set; every other position leaves transform off.
                if(selectedPosition==6){
                    editView.setTransform(true);
                    editView.setController(null);
                }
                editView.setController(ToolFactory.createTool(selectedPosition,rootView));
                EventPoster.postPhotoLists(null,null);
                break;
        }
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_config) {
            pop();
        } else if (id == R.id.done_config) {
            // Renders the source bitmap with whichever filter the GPUImage currently holds.
            Bitmap processedImage = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
            HistoryManager.getInstance().addBitmap(processedImage);
            // The result is handed on only when the fragment below is an ImageEditFragment; in
            // every case this fragment is then popped.
            ISupportFragment preFragment = getPreFragment();
            if(preFragment instanceof ImageEditFragment){
                ((ImageEditFragment) preFragment).applyBitmap(1,processedImage);
            }
            pop();
        }
    }
}
