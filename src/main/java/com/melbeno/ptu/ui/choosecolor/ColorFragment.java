/*
 * Shows a four-column grid of preset colors and a palette button, and hands the chosen color back
 * to whoever opened it. The request code given to newInstance is kept in the arguments and read
 * back in onCreate. returnColor posts that code with the color through ToastUtils2 and then pops
 * the fragment. A grid tap, a palette pick and the fallback red after an error all end this same
 * way. The grid is set up 400 ms after initView runs, not at once.
 */
package com.melbeno.ptu.ui.choosecolor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.ColorRangeAdapter;
import com.melbeno.ptu.adapter.decoration.SpaceItemDecoration;
import com.melbeno.ptu.base.BaseFragment;
import com.melbeno.ptu.dialog.ColorPickerDialog;
import com.melbeno.ptu.utility.CanvasPool;
import com.melbeno.ptu.utility.ResourceHelper;
import com.melbeno.ptu.utility.ToastUtils2;
import com.melbeno.ptu.utility.UmengTracker;

public class ColorFragment extends BaseFragment {
    public static final String ARG_REQUEST_CODE = "REQUEST_CODE";
    public static String TAG = "ColorFragment";

    @BindView(R.id.rvFragmentColorItem)
    RecyclerView rvFragmentColorItem;
    /**
     * Default that onCreate replaces with the argument; returnColor posts this value with every
     * color.
     */
    int requestCode = 1009;

    /**
     * Keeps the code in the arguments bundle so onCreate can read it back, including when the
     * fragment is recreated.
     */
    public static ColorFragment newInstance(int requestCode) {
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        ColorFragment fragment = new ColorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the code stored by newInstance; Bundle.getInt gives 0 if the key is absent.
        requestCode = getArguments().getInt(ARG_REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        try {
            if (rvFragmentColorItem != null) {
                // Setup is deferred by 400 ms through the view's message queue. The null check
                // above guards the field only at posting time. Any failure inside is caught and
                // printed, so ToastUtils2.clear() below still runs.
                rvFragmentColorItem.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Four columns, with spacing of 3 dp passed through CanvasPool.dp2px
                            // and cast to int for SpaceItemDecoration.
                            rvFragmentColorItem.setLayoutManager(new GridLayoutManager(getContext(), 4));
                            rvFragmentColorItem.addItemDecoration(new SpaceItemDecoration((int) CanvasPool.dp2px(3.0F)));
                            rvFragmentColorItem.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                                @Override
                                public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                                    // A touch on a cell is taken, so its events reach onTouchEvent.
                                    return recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) != null;
                                }

                                @Override
                                public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                                    View cell = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                                    // Acts only on ACTION_UP over a cell and ignores downs, moves,
                                    // cancels and lifts that land between cells, so a drag that
                                    // ends on a cell still picks that cell.
                                    if (motionEvent.getAction() != MotionEvent.ACTION_UP || cell == null) return;
                                    try {
                                        // The lifted-on cell's color, bound by ColorRangeAdapter from
                                        // white on. If reading it throws, red is returned instead, so
                                        // the caller still receives a color and the fragment still
                                        // closes.
                                        returnColor(ResourceHelper.getColor3(R.color.white + recyclerView.getChildAdapterPosition(cell)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        returnColor(Color.RED);
                                    }
                                }

                                @Override
                                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                                }
                            });
                            // The adapter covers the color resources from white to bkgnd_39. The
                            // touch listener maps a cell's position back to an id by adding it to
                            // R.color.white; for example, position 5 reads R.color.white + 5. Both
                            // therefore rely on the same starting id.
                            rvFragmentColorItem.setAdapter(new ColorRangeAdapter(R.color.white, R.color.bkgnd_39, R.layout.item_color_grid));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the setup attempt whether it succeeded or not.
                        ToastUtils2.clear();
                    }
                }, 400);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single exit for a chosen color: posts it with requestCode through ToastUtils2, then closes
     * through onClickClose, which also logs a back click.
     */
    public void returnColor(int color) {
        ToastUtils2.post(requestCode, color);
        onClickClose();
    }

    @OnClick(R.id.ivFragmentColorClose)
    void onClickClose() {
        UmengTracker.reportInfo(TAG, "CLICK TO BACK");
        try {
            // A failed pop is reported to UmengTracker and printed, not thrown, so neither the
            // click handler nor returnColor fails because of it.
            pop();
        } catch (Exception e) {
            UmengTracker.reportError(TAG, "close fragment : -- " + e.toString());
            e.printStackTrace();
        }

    }

    @OnClick(R.id.ivFragmentColorPalette)
    void onClickPalette() {
        try {
            // The dialog opens at blue and dismisses itself on a pick. The listener routes the
            // pick through returnColor and falls back to red if that throws.
            final ColorPickerDialog colorPickerDialog = new ColorPickerDialog(getContext(), Color.BLUE);
            colorPickerDialog.setAutoDismiss(true);
            colorPickerDialog.setOnColorSelectedListener(new ColorPickerDialog.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int color) {
                    try {
                        returnColor(color);
                    } catch (Exception e) {
                        e.printStackTrace();
                        returnColor(Color.RED);
                    }
                }
            });
            colorPickerDialog.show();
        } catch (Exception e) {
            UmengTracker.reportError(TAG, "onClickPalette : -- " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void updateUI() {
    }
}
