package com.melbeno.ptu.ui.choosecolor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melbeno.ptu.R;
import com.melbeno.ptu.event.ChooseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/** The colour screen the save screen opens (request code 1010): a tap on a cell of its grid. */
@RunWith(RobolectricTestRunner.class)
public class ColorFragmentTest {

    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            loadRootFragment(container.getId(), ColorFragment.newInstance(1010));
        }
    }

    private final List<ChooseEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onChooseEvent(ChooseEvent event) {
        events.add(event);
    }

    @Test
    public void tappingACellReturnsItsColour() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView grid = host.findViewById(R.id.rvFragmentColorItem);
        View cell = grid.getChildAt(1);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;

        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(1, events.size());
        assertEquals(1010, events.get(0).getType());
        int shown = ((ColorDrawable) cell.findViewById(R.id.colorItem).getBackground()).getColor();
        assertEquals(shown, (int) events.get(0).getInt());
    }
}
