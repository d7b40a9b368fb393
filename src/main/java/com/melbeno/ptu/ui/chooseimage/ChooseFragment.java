/*
 * Hosts the image picker: a ViewPager of camera and album pages under a title indicator. Picks
 * arrive as ChooseEvent posts, are turned into a Uri or path, and go to dispatch. If a
 * ResultListener is set, dispatch hands the result to it and closes. Otherwise, once
 * PermissionManager reports all permissions, it opens the edit, erase, graft or resize screen
 * chosen by fragmentType, or gives the Uri to a SelectionListener. Outside the edit type, an
 * action sheet first offers cropping with UCrop, whose result comes back through onActivityResult
 * before it is dispatched.
 */
package com.melbeno.ptu.ui.chooseimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.BaseApplication;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.AlertSheetAdapter;
import com.melbeno.ptu.adapter.folder.FolderPagerAdapter;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.dialog.ActionSheetDialog;
import com.melbeno.ptu.drawer.ImageSourceListener;
import com.melbeno.ptu.event.ChooseEvent;
import com.melbeno.ptu.ui.fragment.ImageSizeChangeFragment;
import com.melbeno.ptu.ui.photoediting.PhotoEditingFragment;
import com.melbeno.ptu.utility.DebugLog;
import com.melbeno.ptu.utility.ImageFileUtils;
import com.melbeno.ptu.utility.PermissionManager;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.UmengTracker;
import com.melbeno.ptu.utility.config.StoragePaths;
import com.melbeno.ptu.utils.AppPreferences;
import com.norletor.photoerase.edit.ImageEditFragment;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseFragment extends BaseFragment implements ImageSourceListener {
    private static final String ARG_FRAGMENT_TYPE = "FRAGMENT_TYPE";

    public static final String ARG_ID_TYPE = "ID_TYPE";
    /**
     * Modes reach only ResultListener; the fragment-type branches of dispatch ignore them. Cropped
     * and directly used images go out as MODE_FIRST, and paths from event type 501 as MODE_SECOND.
     */
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_DEFAULT = 0;

    /**
     * One of the FragmentType values, read from the arguments; it decides which pages init builds
     * and where dispatch sends a result.
     */
    private int fragmentType;

    @BindView(R.id.viewPager_indicator)
    MagicIndicator viewPagerIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * When set, dispatch reports to it instead of opening any screen, then pops this fragment.
     */
    ResultListener resultListener;
    /**
     * Used only by the default branch of dispatch.
     */
    private SelectionListener selectionListener;

    /**
     * Pages built in init and shown by the pager; the indicator's title count follows its size.
     */
    List<Fragment> pagerFragments;

    ActionSheetDialog operationDialog;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.fl_banner_choose)
    FrameLayout flbannerchoose;

    /**
     * Indexed by page position in the indicator; init shifts entries for the album-only type.
     */
    @BindArray(R.array.choose_cutout_pager_titles)
    String[] titles;


    /**
     * The returned result may be of two types,
     * Type 1: content://media/.../452
     * Path 2: storage/emulated/0/...
     */
    public interface ResultListener {
        void onImageDispatched(Uri uri, String path, int mode);
    }

    public interface SelectionListener {
        void onParcelableSelected(Parcelable parcelable);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public ChooseFragment setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public ChooseFragment setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    @Override
    public void onUriChosen(Uri uri) {

    }

    @Override
    public void onFileChosen(File file) {

    }

    /**
     * Reports every touch given to this listener as handled.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void dispatchUri(Uri uri, int mode) {
        dispatch(uri, null, mode);
    }

    /**
     * With a ResultListener, the uri and path are passed on unchanged and this fragment pops,
     * skipping the logging and the permission check. Otherwise nothing happens if
     * PermissionManager has no instance. Without all permissions, it requests them with 600 and
     * returns, so the pick is dropped and must be made again.
     */
    public void dispatch(Uri uri, String path, int mode) {
        DebugLog.log("-----start--" + uri + "  " + path + "   " + mode);
        if (resultListener != null) {
            resultListener.onImageDispatched(uri, path, mode);
            pop();
            return;
        }

        if (uri != null) {
            UmengTracker.reportInfo("START-FRAGMENT", "START==>CutoutFragment==" + "uri: " + uri);
        } else {
            UmengTracker.reportInfo("START-FRAGMENT", "START==>CutoutFragment==" + "path: " + path);
        }

        PermissionManager pm = PermissionManager.getInstance();
        if (pm == null) return;

        if (pm.hasAllPermissions()) {
            switch (fragmentType) {
                case FragmentType.TYPE_ERASE:
                    // The erase screen takes a file path, so the Uri is first resolved to one
                    // through ImageFileUtils.
                    String path1 = ImageFileUtils.resolveContentPath(BaseApplication.getContext(), uri);
                    ((SupportActivity) getActivity()).loadRootFragment(R.id.id_content2, ImageEditFragment.newInstance(path1));
                    break;
                case FragmentType.TYPE_EDIT:
                    ((SupportActivity) getActivity()).loadRootFragment(R.id.id_content2, PhotoEditingFragment.newInstance(uri));
                    break;
                case FragmentType.TYPE_GRAFT:
                    DebugLog.log("graft_choosefragment_edit_img===");
                    ((SupportActivity) getActivity()).loadRootFragment(R.id.id_content2, PhotoEditingFragment.newInstance(uri));
                    break;
                case FragmentType.TYPE_RESIZE:
                    // Sets and commits the image-size preference before replacing this fragment
                    // with the resize screen through startWithPop.
                    AppPreferences appPreferences = new AppPreferences();
                    appPreferences.setImageSize(true).commit();
                    startWithPop(ImageSizeChangeFragment.newInstance(uri));
                    break;
                default:
                    if (selectionListener != null)
                        selectionListener.onParcelableSelected(uri != null || path == null ? uri : Uri.fromFile(new File(path)));
                    pop();
                    break;
            }
        } else {
            pm.requestAll(600);
        }
    }

    public void dispatchPath(String path, int mode) {
        dispatch(null, path, mode);
    }

    @Override
    protected void init() {
        // The camera-page and camera-album types get a camera page and an album page built with 1
        // and 501. The album type gets one album page built with 2, 1003 and false. Any other type
        // gets a camera page and an album page with 0 and 1003. 501 and 1003 are also the two
        // event types onChooseEvent handles.
        pagerFragments = new ArrayList<>();
        DebugLog.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>" + fragmentType);
        if (fragmentType == ChooseFragment.FragmentType.TYPE_CAMERA_PAGE || fragmentType == ChooseFragment.FragmentType.TYPE_CAMERA_ALBUM) {
            pagerFragments.add(PageCameraFragment.newInstance(1, 501));
            pagerFragments.add(PageAlbumFragment.newInstance(1, 501));
        } else if (fragmentType == ChooseFragment.FragmentType.TYPE_ALBUM) {
            pagerFragments.add(PageAlbumFragment.newInstanceWithCamera(2, 1003, false));
            // With one page, getCount is 1 and only titles[0] is shown, so the titles move down by
            // one. After the shift, titles[0] holds the former titles[1] and titles[1] the former
            // titles[2]. The array needs at least three entries here.
            titles[0] = titles[1];
            titles[1] = titles[2];
        } else {
            DebugLog.log("choosefragmetn_init_add(pagecamerafragment====");
            pagerFragments.add(PageCameraFragment.newInstance(0, 1003));
            pagerFragments.add(PageAlbumFragment.newInstance(0, 1003));
        }
        if (getArguments() != null) {
            fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE);
        }
    }

    public static ChooseFragment newInstance(int fragmentType) {
        DebugLog.log("choosefragment_newInstance===="+fragmentType);
        // Hides any ToastUtils2 message as the picker is created.
        ToastUtils2.hide();
        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, fragmentType);
        ChooseFragment fragment = new ChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Empty hook run first in initView; a subclass can override it to prepare views before the
     * pager is set up.
     */
    public void preInitView() {
    }

    @Override
    protected void initView() {
        preInitView();
        // The pager adapter and the indicator both read pagerFragments, so the list must be filled
        // before this runs.
        FolderPagerAdapter pagerAdapter = new FolderPagerAdapter(getChildFragmentManager(), pagerFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("test_", "---onPageSelected--" + " " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("test_", "---onPageScrollStateChanged--" + " " + state);
            }
        });
        initIndicator();
        // Keeps every page alive, so with two pages both stay loaded and switching does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(pagerFragments.size());
        // Opens on the second page, the album page when there are two. With the single album page,
        // ViewPager clamps this to 0.
        viewPager.setCurrentItem(1);
    }

    private void initIndicator() {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator navigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(_mActivity);
        navigator.setSkimOver(true);
        int screenWidth = net.lucode.hackware.magicindicator.buildins.UIUtil.getScreenWidth(_mActivity);
        // Half the screen width, used for both sides; for example, 540 px on each side of a 1080
        // px wide screen.
        int leftPadding = screenWidth / 2;
        navigator.setRightPadding(leftPadding);
        navigator.setLeftPadding(leftPadding);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero until the page list has been built.
                return pagerFragments == null ? 0 : pagerFragments.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; the title's clip color marks the selected page.
                return null;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView badgePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView(context);
                // Reads titles by page index, so titles needs at least as many entries as there
                // are pages.
                badgePagerTitleView.setText(titles[index]);
                badgePagerTitleView.setTextColor(Color.parseColor("#8a000000"));
                badgePagerTitleView.setClipColor(Color.parseColor("#de000000"));
                badgePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that page; ViewPagerHelper.bind below
                        // keeps the indicator following the pager.
                        viewPager.setCurrentItem(index);
                    }
                });
                return badgePagerTitleView;
            }

        };
        navigator.setAdapter(adapter);
        viewPagerIndicator.setNavigator(navigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(viewPagerIndicator, viewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmengTracker.reportInfo("ChooseFragment-onActivityResult", "-----requestCode:" + requestCode + "--resultCode:" + resultCode);
        // Only a successful UCrop result is dispatched. Its output Uri is announced to the media
        // scanner, and 3 s later ToastUtils2 gets code 1005 with no value, regardless of what
        // dispatch does in the meantime.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            UmengTracker.reportInfo("ChooseFragment-onActivityResult", "-----crop success result:" + resultUri);
            ResourceHelper.sendMediaScanBroadcast(_mActivity, resultUri);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.post(1005, null);
                }
            }, 3000);
            dispatchUri(resultUri, ChooseFragment.MODE_FIRST);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            UmengTracker.reportInfo("ChooseFragment-onActivityResult", "-----crop fail err:" + cropError.getMessage());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * Runs on the main thread with priority 100, ahead of lower-priority ChooseEvent subscribers.
     * Types other than 501 and 1003 are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onChooseEvent(ChooseEvent chooseEvent) {
        switch (chooseEvent.getType()) {
            case 501:
                UmengTracker.reportInfo("ChooseFraagment-ChooseEvent", "--type:CHOOSE_VIDEO");
                // A File value wins over the string; either way the result goes out as a path with
                // MODE_SECOND.
                if (chooseEvent.getValueToFile() != null) {
                    dispatchPath(chooseEvent.getValueToFile().getAbsolutePath(), MODE_SECOND);
                } else {
                    dispatchPath(chooseEvent.getString(), MODE_SECOND);
                }

                break;
            case 1003:
                UmengTracker.reportInfo("ChooseFraagment-ChooseEvent", "--type:CHOOSE_IMAGE");

                // Both stay null if the value is not a String, File or Uri, and a null uri then
                // reaches dispatch or the action sheet.
                Uri uri = null;
                String fileName = null;
                if (chooseEvent.getObject() instanceof String) {
                    Log.e("CHOOSE_IMAGE", "0");
                    UmengTracker.reportInfo("ChooseFragment-ChooseEvent", "--file type:String--content:" + chooseEvent.getString());
                    uri = Uri.fromFile(new File(chooseEvent.getString()));
                    fileName = new File(chooseEvent.getString()).getName();
                    Log.e("CHOOSE_IMAGE", "1");
                } else if (chooseEvent.getObject() instanceof File) {
                    UmengTracker.reportInfo("ChooseFragment-ChooseEvent", "--file type:File--content:" + (File) chooseEvent.getObject());
                    uri = Uri.fromFile((File) chooseEvent.getObject());
                    fileName = ((File) chooseEvent.getObject()).getName();
                    Log.e("CHOOSE_IMAGE", "2");
                } else if (chooseEvent.getObject() instanceof Uri) {
                    Log.e("CHOOSE_IMAGE", "xxxxxxx");
                    UmengTracker.reportInfo("ChooseFraagment-ChooseEvent", "--file type:Uri--content:" + (Uri) chooseEvent.getObject());
                    uri = (Uri) chooseEvent.getObject();
                    String filePath = ImageFileUtils.resolveContentPath(BaseApplication.getContext(), uri);
                    // Falls back to the Uri's own path when no file path resolves. The name is the
                    // last '/' segment, so /storage/emulated/0/DCIM/a.jpg gives a.jpg.
                    if (filePath == null)
                        filePath = uri.getPath();
                    if (filePath != null) {
                        String[] parts = filePath.split("/");
                        fileName = parts[parts.length - 1];
                    }
                    Log.e("CHOOSE_IMAGE", "3");
                }
                UmengTracker.reportInfo("ChooseFragment-ChooseEvent", "process uri:" + uri + "----fileName: " + fileName);
                //直接传下个页面编辑
                if (getArguments().getInt(ARG_FRAGMENT_TYPE) == FragmentType.TYPE_EDIT) {
                    dispatchUri(uri, MODE_FIRST);
                    return;
                } else {
                    // Final copies for the click lambda. Button 0 of the sheet is the cut item and
                    // button 1 direct use, matching the item order below.
                    final Uri finalUri = uri;
                    final String finalName = fileName;
                    operationDialog = new ActionSheetDialog(getActivity(), R.string.alert_image_operation_tag, R.string.alert_cancel,
                            (dialog, whichButton) -> handleItemClick(finalName, finalUri, dialog, whichButton),
                            new AlertSheetAdapter.AlertItem[]{new AlertSheetAdapter.AlertItem(Color.BLACK, R.string.alert_to_cut),
                            new AlertSheetAdapter.AlertItem(Color.BLACK, R.string.alert_direct_use)});
                    operationDialog.show();
                }
                break;
        }
    }

    private void handleItemClick(String fileName, Uri uri, ActionSheetDialog dialog, int whichButton) {
        try {
            // The unique crop-prefixed destination in CROP_DIR is built for either button, though
            // only cropping writes to it.
            File destFile = new File(StoragePaths.CROP_DIR, ImageFileUtils.generateUniqueFileName(StoragePaths.CROP_DIR, "crop-", fileName));
            UmengTracker.reportInfo("ChooseFragment-ChooseEvent", "onItemClickListener---click position: " + whichButton + "--dest file:" + destFile);
            if (whichButton == 0) {
                UCrop.Options options = new UCrop.Options();
                options.setCompressionQuality(100);
                // Crops at quality 100 into destFile. UCrop returns through this fragment's
                // onActivityResult, which dispatches the output.
                UCrop.of(uri, Uri.fromFile(destFile)).withOptions(options).start(_mActivity, this);
            } else {
                dispatchUri(uri, MODE_FIRST);
            }
            // If anything above throws, the exception is printed and the sheet stays open.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_go})
    public void onViewClicked(View view) {
        // Both bound buttons call this; only iv_back acts, popping this fragment.
        if (view.getId() == R.id.iv_back) {
            pop();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_image;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void updateUI() {

    }

    /**
     * Source-retention annotation used only as a holder for int type constants, which init and
     * dispatch compare against fragmentType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FragmentType {
        int NO_TYPE = -1;
        int TYPE_DEFAULT = 0;

        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;
        int TYPE_ERASE = 123;//橡皮擦
        int TYPE_GRAFT = 7;//拼接
        int TYPE_CAMERA_PAGE = 8;
        int TYPE_CAMERA_ALBUM = 9;
        int TYPE_ALBUM = 10;
        int TYPE_EDIT = 11;//直接去编辑图片
        int TYPE_RESIZE = 12;//修改大小
    }
}
