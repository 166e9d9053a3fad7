/*
 * Builds a FlipView over an empty ArrayAdapter and checks that it tracks the adapter: the empty
 * view and the flip view trade visibility as items arrive and leave, the page count follows the
 * item count, and flipTo keeps the current page within 0..2 while the flip listener records only
 * real page changes.
 */
package com.ixberex.slidegamesforavengers.pustaka.flipview;

import static com.ixberex.slidegamesforavengers.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlipViewTest {

	@Test
	public void pagesFollowTheAdapterAndFlipToStaysWithinThem() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
				new ArrayList<String>());
		FlipView flipView = new FlipView(context);
		View empty = new View(context);
		flipView.setEmptyView(empty);
		flipView.setAdapter(adapter);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, flipView.getVisibility());

		adapter.addAll("a", "b", "c");
		assertEquals(3, flipView.getPageCount());
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals(View.VISIBLE, flipView.getVisibility());

		List<Integer> flipped = new ArrayList<>();
		flipView.setOnFlipListener((view, position, id) -> flipped.add(position));
		// A peek followed by a one-second idle must leave the current page at 0, so peeking does
		// not count as a flip.
		flipView.peakNext(true);
		idle(1000);
		assertEquals(0, flipView.getCurrentPage());
		View firstPage = flipView.getChildAt(flipView.getChildCount() - 1);
		// Index 10 is past the last page, so the page is expected to land on 2, and the top child
		// is expected to stay the very same View object.
		flipView.flipTo(10);
		assertEquals(2, flipView.getCurrentPage());
		assertSame(firstPage, flipView.getChildAt(flipView.getChildCount() - 1));
		flipView.flipTo(-1);
		flipView.flipTo(0);
		assertEquals(Arrays.asList(2, 0), flipped);

		adapter.clear();
		assertEquals(0, flipView.getPageCount());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}
}
