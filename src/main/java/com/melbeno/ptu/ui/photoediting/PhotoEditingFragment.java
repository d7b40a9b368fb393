/*
 * Hosts the GL photo editor screen: it builds the image source from its arguments, picks or lets
 * the user pick an editing controller, and handles back, undo, redo, reset, compare and save.
 * Tool-list clicks turn a list index into a controller through PhotoControllerFactory and install
 * it on photoEditingView, which does the editing. Saving goes one of two ways: in image-size mode
 * the result is written on an IO thread, with a count limit, and otherwise SaveFragment opens with
 * this fragment as its SaveListener. The shared lock flag makes onClick ignore clicks while a save
 * or an animation runs; it is cleared by the save callbacks or by onLoadingFinish. Event-bus
 * handlers on the main thread update the undo/redo state, replace the image and show or hide the
 * keyboard.
 */
package com.melbeno.ptu.ui.photoediting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.ToolTitleAdapter;
import com.melbeno.ptu.adapter.decoration.SpaceItemDecoration;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.dialog.AlertDialog;
import com.melbeno.ptu.event.BlendEvent;
import com.melbeno.ptu.event.PhotoEditingEvent;
import com.melbeno.ptu.event.TransitionStackEvent;
import com.melbeno.ptu.events.EventBus;
import com.melbeno.ptu.events.ImageSource;
import com.melbeno.ptu.cutout.FeatureFlags;
import com.melbeno.ptu.ui.photoediting.control.PhotoBaseController;
import com.melbeno.ptu.ui.photoediting.control.PhotoControllerFactory;
import com.melbeno.ptu.ui.photoediting.control.PhotoImageSizeContorller;
import com.melbeno.ptu.ui.photoediting.control.PhotoTextController;
import com.melbeno.ptu.ui.save.PreviewCallback;
import com.melbeno.ptu.ui.save.ResultSaver;
import com.melbeno.ptu.ui.save.SaveFragment;
import com.melbeno.ptu.ui.save.SaveInfo;
import com.melbeno.ptu.ui.save.SaveListener;
import com.melbeno.ptu.utility.DensityUtils;
import com.melbeno.ptu.utility.ImageFileUtils2;
import com.melbeno.ptu.utility.LogUtil;
import com.melbeno.ptu.utility.ToastUtils;
import com.melbeno.ptu.utility.ViewAnimUtils;
import com.melbeno.ptu.utility.config.Constants;
import com.melbeno.ptu.utils.AppPreferences;
import com.melbeno.ptu.utils.DebugUtils;
import com.melbeno.ptu.utils.PrefsHelper;
import com.melbeno.ptu.widget.GLPhotoEditingView;
import com.melbeno.ptu.widget.SelImageView;
import com.norletor.photoerase.util.AppPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoEditingFragment
        extends BaseFragment
        implements SaveListener {
    /**
     * Argument keys. The parcelable under INFO_IMAGE_SOURCE is read in onCreate, and the int under
     * CONTROLLER_TYPE is read in initView.
     */
    public static final String INFO_IMAGE_SOURCE = "ImageSource";
    public static final String CONTROLLER_TYPE = "controller_type";
    @BindView(R.id.layout_photo)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.gl_photo_editing_view)
    GLPhotoEditingView photoEditingView;
    @BindView(R.id.foot_list_view)
    RecyclerView footListView;
    @BindView(R.id.undo_bar)
    SelImageView undoBar;
    @BindView(R.id.redo_bar)
    SelImageView redoBar;
    @BindView(R.id.reset_bar)
    SelImageView resetBar;
    @BindView(R.id.compared_bar)
    SelImageView comparedBar;
    @BindView(R.id.siv_save)
    SelImageView sivSave;
    @BindView(R.id.banner_content_photo)
    FrameLayout adFrameLayout;
    private ImageSource imgSource = null;
    /**
     * While true, onClick returns at once. The save click sets it. It is cleared on every exit of
     * the save path, or by onLoadingFinish when SaveFragment was opened.
     */
    private boolean lock;
    private int changeSizeFrequency;
    private int changeSizeToday;//当前天
    private int changeSizeLastday;
    /**
     * Content taken from the image-size controller when a save starts; the save is skipped if it
     * or its source is null.
     */
    private PhotoContent photoContent;
    /**
     * List index of the tool whose controller is installed. initData sets it to -1, so the first
     * tool click always creates a controller.
     */
    private int currentPosition;
    /**
     * Built lazily by initBackDialog and reused on later back presses.
     */
    AlertDialog backDialog;

    AppPreferences prefHelper;

    /**
     * ACTION_DOWN turns comparison on, and ACTION_UP or ACTION_CANCEL turns it off. Returning true
     * for every event consumes the DOWN, which is what lets the matching UP or CANCEL reach this
     * listener.
     */
    private boolean onComparedTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            comparedBar.setSelected(true);
            photoEditingView.setCompared(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            comparedBar.setSelected(false);
            photoEditingView.setCompared(false);
        }
        return true;
    }

    /**
     * The highlight moves even when the static animation lock is held; only the controller change
     * is skipped. Clicking tool 2 twice first installs a new controller for 2, then the second
     * click calls resetEditing instead of creating another.
     */
    private void onToolItemClick(ToolTitleAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        adapter.setSelectedPosition(position);
        if (PhotoBaseController.isAnimLock()) {
            return;
        }
        if (currentPosition != position) {
            currentPosition = position;
            photoEditingView.setController(PhotoControllerFactory.create(rootLayout, position));
        } else {
            photoEditingView.resetEditing();
        }
    }

    /**
     * Closing comes first: an active, unrecycled controller gets onClose and the screen stays.
     * With no controller left, back toggles the confirm dialog: visible means dismiss, existing
     * and cancelable means show again, otherwise build it and show it. initBackDialog builds only
     * when the field is null, so an existing non-cancelable dialog is shown as it is. A null
     * editing view, as after unbinding, pops the fragment directly.
     */
    private void back() {
        if (photoEditingView != null) {
            PhotoBaseController controller = photoEditingView.getController();
            if (controller != null && !controller.isRecycle()) {
                controller.onClose();
            } else {
                if (backDialog != null && backDialog.isVisible()) {
                    backDialog.dismissAllowingStateLoss();
                } else if (backDialog != null && backDialog.isCancelable()) {
                    backDialog.show(getFragmentManager(), "back");
                } else {
                    initBackDialog();
                    backDialog.show(getFragmentManager(), "back");
                }
            }
        } else {
            pop();
        }
    }

    /**
     * Returns 25dp in pixels, rounded up; for example, density 2.75 gives 68.75, which becomes 69.
     */
    private double getStatusBarHeight(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.ceil(density * 25.0f);
    }

    /**
     * Confirming dismisses the dialog and pops this fragment; cancelling adds nothing to the
     * dialog's own handling.
     */
    private void initBackDialog() {
        if (backDialog == null) {
            backDialog = AlertDialog.newInstance(1003)
                    .setTitleAndMessageResIds(R.string.alert_back_edit_title, R.string.alert_back_edit_content2)
                    .setConfirmAndCancelResIds(R.string.alert_confirm, R.string.alert_cancel)
                    .setButtonListener(new AlertDialog.ButtonClickListener() {
                        @Override
                        public void onConfirmListener(DialogFragment dialog, int actionId, EditText editText) {
                            dialog.dismissAllowingStateLoss();
                            pop();
                        }

                        @Override
                        public void onCancelListener(DialogFragment dialog, int actionId, EditText editText) {

                        }
                    });
        }
    }

    /**
     * Returns early when the fragment is detached, because the adapter and the 5dp spacing both
     * need a context. Item child clicks are routed to onToolItemClick along with the adapter, so
     * the click can set the selection.
     */
    private void initToolList() {
        if (getContext() == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        footListView.setLayoutManager(layoutManager);
        final ToolTitleAdapter adapter = new ToolTitleAdapter(getContext());
        footListView.setAdapter(adapter);
        footListView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(_mActivity, 5.0f)));
        adapter.setOnItemChildClickListener(
                (baseQuickAdapter, view, position) ->
                        onToolItemClick(adapter, baseQuickAdapter, view, position)
        );
    }

    /**
     * Creates the fragment with only the image source; getInt(CONTROLLER_TYPE) in initView then
     * reads 0.
     */
    public static PhotoEditingFragment newInstance(Parcelable uri) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INFO_IMAGE_SOURCE, uri);
        PhotoEditingFragment instance = new PhotoEditingFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Same as above, plus a controller type that initView acts on directly.
     */
    public static PhotoEditingFragment newInstance(Parcelable uri, int controller_type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INFO_IMAGE_SOURCE, uri);
        bundle.putInt(CONTROLLER_TYPE, controller_type);
        PhotoEditingFragment instance = new PhotoEditingFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void init() {
        // Clears the app's own EventBus instance; onDestroy clears it again.
        EventBus.getInstance().clear();
    }

    @Override
    protected void initData() {
        currentPosition = -1;
        // The animation lock is static on PhotoBaseController. Resetting it here stops a lock left
        // set earlier from blocking every tool click on this screen.
        PhotoBaseController.setAnimLock(false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initListener() {
        // A touch listener rather than a click listener, because comparison lasts only as long as
        // the press.
        comparedBar.setOnTouchListener((v, event) -> onComparedTouch(v, event));
    }

    @Override
    protected void initView() {
        changeSizeFrequency = PrefsHelper.getInt(getContext(), "time_and_changeSizeFrequency", "changeSizeFrequency");
        changeSizeToday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        changeSizeLastday = PrefsHelper.getInt(getContext(), "time_and_changeSizeFrequency", "changeSizeLastday");
        // prefHelper must already exist, and onCreate creates it. In image-size mode the compare
        // button is hidden.
        if (prefHelper.isImageSize()) {
            comparedBar.setVisibility(View.GONE);
        } else {
            comparedBar.setVisibility(View.VISIBLE);
        }
        // Both feature flags are turned off before the editing view is configured.
        FeatureFlags.cutoutEnabled = false;
        FeatureFlags.blendEnabled = false;
        photoEditingView.setSrcImageSource(imgSource);
        photoEditingView.setActivity(_mActivity);
        photoEditingView.setChildFragmentManager(getChildFragmentManager());
        // Type 5 installs its controller at once. Type 10 does the same and also hides undo, redo
        // and reset.
        if (getArguments() != null && getArguments().getInt(CONTROLLER_TYPE) == 5) {
            photoEditingView.setController(
                    PhotoControllerFactory.create(rootLayout, getArguments().getInt(CONTROLLER_TYPE))
            );
        } else if (getArguments() != null && getArguments().getInt(CONTROLLER_TYPE) == 10) {
            photoEditingView.setController(
                    PhotoControllerFactory.create(rootLayout, getArguments().getInt(CONTROLLER_TYPE))
            );
            undoBar.setVisibility(View.GONE);
            redoBar.setVisibility(View.GONE);
            resetBar.setVisibility(View.GONE);
        } else if (getArguments() != null && getArguments().getString(CONTROLLER_TYPE) == null) {
            initToolList();
        }
    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_photo_editing;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Always reports the back press as consumed; back decides whether the fragment actually
     * leaves.
     */
    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlendEvent(BlendEvent blendEvent) {
        // Keyboard and picked-font events are acted on only while the text controller is active.
        if (photoEditingView != null
                && photoEditingView.getController() instanceof PhotoTextController) {
            // Type 2006 hides the keyboard and 2005 shows it for the event's view. Type 2016
            // applies the event's content as the font through the text controller.
            switch (blendEvent.getType()) {
                case 2006:
                    hideSoftInput();
                    break;
                case 2005:
                    showSoftInput(blendEvent.getView());
                    break;
                case 2016:
                    photoEditingView.getPhotoContent().getTextController(null).applyFont(blendEvent.getContent());
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.siv_save, R.id.undo_bar, R.id.redo_bar, R.id.reset_bar})
    @SuppressLint("CheckResult")
    public void onClick(View view) {

        // Drops every bound click while a save is in progress.
        if (lock) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                // Clears the image-size preference before leaving, so the next editing session
                // does not start in that mode.
                prefHelper.setImageSize(false).commit();
                back();
                break;
            case R.id.tv_tool:
                lock = true;
                if (footListView.getVisibility() != View.VISIBLE) {
                    LogUtil.i("1");
                    ViewAnimUtils.show(footListView, 250, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            lock = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            lock = false;
                        }
                    });
                } else {
                    ViewAnimUtils.hide(footListView, 250, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            footListView.setVisibility(View.GONE);
                            lock = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            footListView.setVisibility(View.GONE);
                            lock = false;
                        }
                    });
                }
                break;
            // Undo and redo go straight to the view. The reset button calls commitEdit.
            case R.id.undo_bar:
                photoEditingView.undo();
                break;
            case R.id.redo_bar:
                photoEditingView.redo();
                break;
            case R.id.reset_bar:
                photoEditingView.commitEdit();
                break;
            case R.id.siv_save:
                LogUtil.d("点击保存");
                // Premium content that is not local-only is refused to non-VIP users: a toast is
                // shown and event 2013 is sent. This return comes before the lock is taken and
                // before the flags below are reset.
                if (Constants.IS_PREMIUM && (!Constants.IS_LOCAL_ONLY) && (!AppPrefs.isVip())) {
                    ToastUtils.showMessage(getString(R.string.share_app_content_lock_huawei));
                    DebugUtils.sendEvent(2013);
                    return;
                }
                if (!lock) {

                    {
                        lock = true;
                        // Image-size mode assumes the installed controller is a
                        // PhotoImageSizeContorller; any other controller makes this cast throw.
                        if (prefHelper.isImageSize()) {
                            PhotoImageSizeContorller contorller = (PhotoImageSizeContorller) photoEditingView.getController();
                            photoContent = contorller.getPhotoContent();
                            if (photoContent == null || photoContent.getSrc() == null) {
                                lock = false;
                                return;
                            }
                            DebugUtils.showProgress();
                            // The subscribe body runs on an IO thread and the results arrive on
                            // the main thread. The bitmap from setResultBitmap is saved to the
                            // camera directory.
                            Observable.create(new ObservableOnSubscribe<File>() {
                                @Override
                                public void subscribe(@NotNull ObservableEmitter<File> e) throws Exception {
                                    // The count allows three saves (0, 1 and 2). From 3 onwards
                                    // nothing is emitted unless IS_WATERMARK is set: event 2014 is
                                    // sent and the lock is released for a save after the reward.
                                    if (prefHelper.getChangeSizeNum() >= 3 && !Constants.IS_WATERMARK) {
                                        DebugUtils.sendEvent(2014);
                                        DebugUtils.hideProgress();
                                        lock = false;
                                    } else {
                                        e.onNext(ImageFileUtils2.saveBitmapDefault(contorller.setResultBitmap(), ImageFileUtils2.cameraDir, true, false));
                                    }
                                }
                            })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            new Consumer<File>() {
                                                @Override
                                                public void accept(File file) throws Exception {
                                                    // Clearing IS_WATERMARK means the next save past the
                                                    // limit again needs it set. The counter is
                                                    // incremented only after a successful save, so a
                                                    // failed save does not use up one of the three.
                                                    DebugUtils.hideProgress();
                                                    Constants.IS_WATERMARK = false;
                                                    prefHelper.incrementChangeSizeNum().commit();
                                                    LogUtil.d("prefhelper----" + prefHelper.getChangeSizeNum());
                                                    ToastUtils.showMessage(getString(R.string.label_save_album_success));
                                                    lock = false;
                                                }
                                            }
                                            , new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable e) throws Exception {
                                                    // On error the progress is hidden and the lock
                                                    // released, with no message shown.
                                                    DebugUtils.hideProgress();
                                                    lock = false;
                                                }
                                            }
                                    );
                        } else {
                            // Opens SaveFragment with type 6 and this fragment as listener. The
                            // lock stays set until onLoadingFinish runs.
                            start(SaveFragment.newInstance(6).setSaveListener(this));
                        }
                        // These flags are reset as soon as either save path has started, not when
                        // it finishes. They are not reset when the image-size path returned early.
                        Constants.IS_PREMIUM = false;
                        Constants.IS_LOCAL_ONLY = false;
                        Constants.IS_AD_SHOWN = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the fullscreen flag on the host activity's window, so it affects the whole
        // activity.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // imgSource stays null when the argument is missing; initView passes it to the view either
        // way.
        if (getArguments() != null && getArguments().getParcelable(INFO_IMAGE_SOURCE) != null) {
            com.blankj.utilcode.util.LogUtils.d("uri  == " + (Uri) getArguments().getParcelable(INFO_IMAGE_SOURCE));
            imgSource = ImageSource.ImageSourceFactory.create(getArguments().getParcelable(INFO_IMAGE_SOURCE));
        }
        // Created here, so it exists before initView and onClick use it.
        prefHelper = new AppPreferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().clear();
        // Also resets IS_PREMIUM, so a premium flag does not carry past this screen.
        Constants.IS_PREMIUM = false;
    }

    @Override
    public void onLoadingFinish(PreviewCallback callback) {
        // Gives the preview whether anything was edited, and the edited bitmap. The bitmap is
        // requested with false for the flag that onSave fills from isHighResolution. Releasing the
        // lock here ends the lock taken by the SaveFragment save click.
        callback.onPreviewReady(photoEditingView.isEdited(), photoEditingView.getEditedBitmap(false));
        lock = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL rendering is paused and resumed with the fragment. The null checks cover calls
        // made after the views are unbound.
        if (photoEditingView != null) {
            photoEditingView.pauseGl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoEditingEvent(PhotoEditingEvent photoEditingEvent) {
        switch (photoEditingEvent.getType()) {
            // Type 1001 replaces the image from a path. It updates imgSource too, so the field
            // matches what the view shows.
            case 1001:
                imgSource = ImageSource.ImageSourceFactory.create(photoEditingEvent.getPath());
                photoEditingView.setImgSource(imgSource);
                break;
            case 1002:
                showSoftInput(photoEditingEvent.getView());
                break;
            case 1003:
                hideSoftInput();
                // continues into the back handling below
            case 1004:
                onBackPressedSupport();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (photoEditingView != null) {
            photoEditingView.resumeGl();
        }
    }

    /**
     * onSave and onShare both take the edited bitmap at the resolution chosen in saveInfo, then
     * pass it to ResultSaver with the activity and fragment manager.
     */
    @Override
    public void onSave(SaveInfo saveInfo) {
        ResultSaver.saveBitmapAndShare(
                saveInfo,
                photoEditingView.getEditedBitmap(saveInfo.isHighResolution()),
                _mActivity,
                getFragmentManager()
        );
    }

    @Override
    public void onShare(SaveInfo saveInfo, int shareType, int saveType, String previewPath) {
        ResultSaver.saveBlended(
                saveInfo,
                shareType,
                saveType,
                previewPath,
                photoEditingView.getEditedBitmap(saveInfo.isHighResolution()),
                _mActivity,
                getFragmentManager()
        );
    }

    /**
     * Left empty, so this path takes no action.
     */
    @Override
    public void useAndReturn(SaveInfo saveInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStackEvent(TransitionStackEvent transitionStackEvent) {
        // The selected state shows whether each action is available. Type 1201 updates only undo,
        // 1202 only redo, and 1203 both; other types are ignored.
        boolean canUndo = transitionStackEvent.isCanUndo();
        boolean canRedo = transitionStackEvent.isCanRedo();
        switch (transitionStackEvent.getType()) {
            case 1201:
                undoBar.setSelected(canUndo);
                break;
            case 1202:
                redoBar.setSelected(canRedo);
                break;
            case 1203:
                undoBar.setSelected(canUndo);
                redoBar.setSelected(canRedo);
                break;
            default:
                break;
        }
    }
}
