/*
 * Inflates two generated view bindings under Robolectric and checks that their fields point at the
 * right views. Both tests get their LayoutInflater from inflater(). The save-screen test checks
 * that each radio button sits in its group. The tool-panel test inflates a ViewStub and checks
 * that the view replacing it keeps the id that other code looks up.
 */
package com.melbeno.ptu.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.melbeno.ptu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The save screen and a photo-editor tool panel, inflated from the layouts through their bindings. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSaveShareBindingTest {

    /**
     * The application is wrapped in AppTheme so that theme attributes the layouts reference
     * resolve against that theme during inflation.
     */
    private LayoutInflater inflater() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        return LayoutInflater.from(context);
    }

    @Test
    public void saveScreenInflatesWithEveryBoundView() {
        FragmentSaveShareBinding binding = FragmentSaveShareBinding.inflate(inflater());

        assertTrue(binding.getRoot() instanceof RelativeLayout);
        // The parent checks prove that each radio button is a direct child of its RadioGroup. A
        // RadioGroup only keeps one choice among its direct children.
        assertSame(binding.rdgroupFormat, binding.rbFormatJpg.getParent());
        assertSame(binding.rdgroupFormat, binding.rbFormatPng.getParent());
        assertSame(binding.rdgroupResolution, binding.rbHeightResolution.getParent());
        // The expected text is read through the root's context, so the check follows whichever
        // resources and locale that context resolves.
        assertEquals(binding.getRoot().getContext().getString(R.string.text_jpg), binding.rbFormatJpg.getText().toString());
        assertNotNull(binding.llSaveToAlbum);
        assertNotNull(binding.ivSavePreview);
    }

    @Test
    public void textToolPanelInflatesItsStubUnderTheIdItsControllerLooksUp() {
        ToolTextBinding binding = ToolTextBinding.inflate(inflater());

        assertNotNull(binding.textBottom.ivConfirm);
        assertEquals(R.id.text_bottom, binding.textBottom.getRoot().getId());

        ViewStub stub = binding.blendTextStub;
        // A ViewStub can be inflated only once, and the returned view takes its place in the
        // parent. That view's id is the stub's inflatedId if one is set, otherwise the id of the
        // inflated layout's root.
        View inflated = stub.inflate();
        assertEquals(R.id.blend_text, inflated.getId());
        // Looking the id up from the root shows that the inflated view is attached where the stub
        // was, not merely returned.
        assertSame(inflated, binding.getRoot().findViewById(R.id.blend_text));
        assertNotNull(inflated.findViewById(R.id.et_input));
        // The nested stub stays an uninflated ViewStub until something inflates it.
        assertTrue(inflated.findViewById(R.id.text_font_layout_stub) instanceof ViewStub);
    }
}
