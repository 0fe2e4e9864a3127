/*
 * Builds a bottom action sheet entirely in code. builder() creates the title row, a scrollable row
 * container, the cancel row and the Dialog. The setters and addSheetItem only record settings or
 * items. show() turns the recorded items into clickable rows numbered from 1 in the order they
 * were added, then displays the dialog. builder() has to run before any setter or show(), because
 * they all use the fields it fills.
 */
package com.selvobex.dysh.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvobex.dysh.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Bottom action sheet: an optional title, one row per item and a cancel row. Tapping a row closes
 * the sheet and calls its listener with the row number (1 = first row).
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lay_content;
	private ScrollView sv_content;
	/**
	 * Items stay here until show() builds their rows; a row's position in this list plus one is
	 * the number passed to its listener.
	 */
	private ArrayList<SheetItem> sheetItemList = new ArrayList<SheetItem>();

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		/**
		 * The value holds a hex colour string that show() parses with Color.parseColor.
		 */
		Blue("#037BFF");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private static class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;
	}

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// The title row exists from the start but takes no space until setTitle makes it visible.
		txt_title = newRow("", Color.GRAY);
		txt_title.setVisibility(View.GONE);
		// Item rows go inside this ScrollView, so show() can cap its height and long lists scroll.
		sv_content = new ScrollView(context);
		lay_content = new LinearLayout(context);
		lay_content.setOrientation(LinearLayout.VERTICAL);
		sv_content.addView(lay_content);
		TextView txt_cancel = newRow("取消", Color.BLACK);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the sheet; no item listener runs.
				dialog.dismiss();
			}
		});
		root.addView(txt_title);
		root.addView(sv_content);
		root.addView(txt_cancel);
		// The Dialog is created here, so setCancelable and setCanceledOnTouchOutside work only
		// after builder().
		dialog = new Dialog(context, R.style.Theme_Default_AlertDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Full screen width, height from the content, and with the bottom gravity above it the
		// sheet sits at the screen's bottom edge.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return this;
	}

	private TextView newRow(String text, int color) {
		float d = context.getResources().getDisplayMetrics().density;
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(color);
		row.setTextSize(18);
		row.setGravity(Gravity.CENTER);
		// Every row is at least 45 dp tall, e.g. 135 px at density 3.
		row.setMinHeight((int) (45 * d));
		return row;
	}

	public ActionSheetDialog setTitle(String title) {
		txt_title.setText(title);
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		SheetItem item = new SheetItem();
		item.name = strItem;
		item.color = color;
		item.itemClickListener = listener;
		sheetItemList.add(item);
		return this;
	}

	/**
	 * One blue row per entry: the key is the label, the value its listener.
	 */
	public ActionSheetDialog addSheetItemList(Map<String, OnSheetItemClickListener> items) {
		// Rows follow the map's iteration order, so a LinkedHashMap keeps the caller's order while
		// a HashMap may number the rows differently.
		for (Map.Entry<String, OnSheetItemClickListener> e : items.entrySet()) {
			addSheetItem(e.getKey(), SheetItemColor.Blue, e.getValue());
		}
		return this;
	}

	public void show() {
		int size = sheetItemList.size();
		// more than 7 rows scroll inside half the screen
		if (size > 7) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sv_content.getLayoutParams();
			lp.height = context.getResources().getDisplayMetrics().heightPixels / 2;
			sv_content.setLayoutParams(lp);
		}
		// i counts from 1, so the first item gets 1 and is read from index 0.
		for (int i = 1; i <= size; i++) {
			final int index = i;
			final SheetItem item = sheetItemList.get(i - 1);
			TextView row = newRow(item.name, Color.parseColor(item.color.getName()));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet closes before the listener runs.
					dialog.dismiss();
					item.itemClickListener.onClick(index);
				}
			});
			lay_content.addView(row);
		}
		dialog.show();
	}
}
