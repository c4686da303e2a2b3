/*
 * Makes two checks of the note-to-picture preview. The first builds the activity from a note's
 * text with format_mode 0, checks that the save and send buttons exist, and clicks cancel. The
 * second uses NodeAdapter on its own. One row holder is bound first to a node of height 100 and
 * then to one of height 300. After each bind it is measured 600 px wide at the height its layout
 * params ask for.
 */
package com.mitara.notes.v2.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.widget.NodeType;
import com.mitara.notes.widget.TwoSideAlignViewNode;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.NodeAdapter;

/**
 * Share a note as a picture: the preview opens with its save and send buttons, and cancel leaves it
 * (PictureShareJobTest follows the whole share from the editor).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NotesApplication.class)
public class Convert2PicturePreviewActivityTest {
    @Test
    public void previewOpensAndCancelCloses() {
        Intent intent = new Intent().putExtra("content", "Shopping list\nmilk\nbread").putExtra("format_mode", 0);
        ActivityController<Convert2PicturePreviewActivity> controller =
                Robolectric.buildActivity(Convert2PicturePreviewActivity.class, intent).setup();
        Convert2PicturePreviewActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.button_save_pic));
        assertNotNull(activity.findViewById(R.id.button_save_and_send_long_weibo));

        activity.findViewById(R.id.button_cancel).performClick();
        // Clicking cancel sets finishing at once, while destroy is left to the controller on the
        // next line.
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    /** A text row the preview list reuses for another text takes that text's height. */
    @Test
    public void aReusedTextRowTakesTheHeightOfItsNewText() {
        Context context = RuntimeEnvironment.getApplication();
        TwoSideAlignViewNode first = new TwoSideAlignViewNode("Shopping list");
        // The two node heights, 100 and 300, differ by 200, the difference the final assertion
        // expects between the two measured rows.
        first.setHeight(100);
        TwoSideAlignViewNode second = new TwoSideAlignViewNode("milk\nbread\neggs\nbutter");
        second.setHeight(300);
        NodeAdapter adapter = new NodeAdapter(Arrays.asList(first, second), context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // One holder of the TwoSideAlignView type, selected by its ordinal, is reused for both
        // binds, as happens when the list recycles a row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, NodeType.TwoSideAlignView.ordinal());

        adapter.bindViewHolder(row, 0);
        // Measuring exactly at the layout params' height makes the measured height equal the
        // height the bind left there, so a height kept from the first node would show.
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row.itemView.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        int firstHeight = row.itemView.getMeasuredHeight();
        adapter.bindViewHolder(row, 1);
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row.itemView.getLayoutParams().height, View.MeasureSpec.EXACTLY));

        // 300 − 100 = 200, so the second bind must have replaced the first node's height.
        assertEquals(200, row.itemView.getMeasuredHeight() - firstHeight);
    }
}
