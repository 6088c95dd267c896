/*
 * Collects dialog settings through chained setters and turns them into a TouchCancelDialog in
 * show. show inflates one of two layouts depending on scrollable and sizes the window to the
 * screen width minus padding. It then uses listType to choose a body: a plain message, a
 * single-choice list, a multi-choice list, a custom view, or none. Button and list clicks are
 * handled by separate listener and adapter classes that read this builder's package-visible
 * fields, so those fields must be filled before show and stay in place while the dialog is open.
 */
package com.evrotia.goscreenlock.theme.pointer.getjar.weather.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pointer.getjar.R;

public final class DialogBuilder {

	private String title = null;
	/**
	 * Selects the body in show: 0 none, 1 message, 2 single-choice, 3 multi-choice, 4 custom view;
	 * any other value behaves like 0.
	 */
	private int listType = 0;
	private String tips = null;
	private String singleButtonText = null;
	private String positiveText = null;
	private String neutralText = null;
	private String negativeText = null;
	private String message = null;
	private View customView = null;
	private int customViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int customViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Read by the list adapters; it must be non-null when listType is 2 or 3, since show reads its
	 * length.
	 */
	CharSequence[] items = null;
	DialogInterface.OnClickListener itemClickListener = null;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener = null;
	DialogInterface.OnClickListener neutralListener = null;
	DialogInterface.OnClickListener negativeListener = null;
	DialogInterface.OnClickListener singleButtonListener = null;
	DialogInterface.OnClickListener positiveListener = null;
	/**
	 * Parallel to items, one flag per entry; the multi-choice listener flips entries in place.
	 */
	boolean[] checkedItems = null;
	/**
	 * Index of the selected single-choice entry; SingleChoiceClickListener overwrites it on each
	 * tap.
	 */
	int checkedItem;
	/**
	 * Cap on the list height in rows, applied only when items has more entries than this.
	 */
	private int visibleItemCount = 0;
	private boolean scrollable = false;

	private Context context = null;
	private Resources resources = null;

	public DialogBuilder(Context context) {
		this.context = context;
		this.resources = context.getResources();
	}

	public final DialogBuilder setTitleToCurrentCity() {
		title = (String) context.getText(R.string.addcity_title_curcity_label);
		return this;
	}

	public final DialogBuilder clearTitle() {
		title = null;
		return this;
	}

	public final DialogBuilder setMessage(String message) {
		this.message = message;
		// Setting a message also switches the body to text mode, replacing any list or custom body
		// chosen before.
		listType = 1;
		return this;
	}

	public final DialogBuilder setTips(String tips) {
		this.tips = tips;
		return this;
	}

	public final DialogBuilder setPositiveButton(int textId,
			DialogInterface.OnClickListener listener) {
		positiveText = (String) context.getText(textId);
		positiveListener = listener;
		return this;
	}

	public final DialogBuilder setNegativeButton(
			DialogInterface.OnClickListener listener) {
		// The label always comes from the platform cancel string.
		negativeText = (String) context.getText(android.R.string.cancel);
		negativeListener = listener;
		return this;
	}

	public final void show() {
		TouchCancelDialog dialog = new TouchCancelDialog(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		if (scrollable) {
			view = inflater.inflate(
					R.layout.weather_go_weather_ex_dialog_scrollable, null);
		} else {
			view = inflater.inflate(R.layout.weather_go_weather_ex_dialog, null);
		}
		dialog.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Leaves dialog_padding on both sides: on a 720-pixel-wide screen with 24-pixel padding
		// the window is 672 pixels wide.
		int width = resources.getDisplayMetrics().widthPixels;
		int padding = (int) resources.getDimension(R.dimen.dialog_padding);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = width - padding * 2;
		dialog.getWindow().setAttributes(params);

		TextView titleText = (TextView) view
				.findViewById(R.id.dialog_title_text);
		LinearLayout titleLayout = (LinearLayout) view
				.findViewById(R.id.dialog_title_layout);
		// A null title hides the whole title row instead of showing empty text.
		if (title != null) {
			titleLayout.setVisibility(View.VISIBLE);
			titleText.setText(title);
		} else {
			titleLayout.setVisibility(View.GONE);
		}

		LinearLayout containerLayout = (LinearLayout) view
				.findViewById(R.id.dialog_container);
		TextView messageText = (TextView) view
				.findViewById(R.id.dialog_message);
		ListView listView = (ListView) view.findViewById(R.id.dialog_list);
		View listDivider = view.findViewById(R.id.list_divider);
		switch (listType) {
		case 1: // TEXT
			listDivider.setVisibility(View.GONE);
			containerLayout.setVisibility(View.VISIBLE);
			messageText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

			messageText.setText(message);
			break;
		case 2:
			listDivider.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.VISIBLE);
			messageText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			// Longer lists are capped to visibleItemCount rows and scroll: 10 items with
			// visibleItemCount 4 and a 48-pixel item height give a 192-pixel list.
			if (items.length > visibleItemCount) {
				ViewGroup.LayoutParams lvParams = listView.getLayoutParams();
				lvParams.height = (int) context.getResources().getDimension(
						R.dimen.dialog_list_item_height)
						* visibleItemCount;
				listView.setLayoutParams(lvParams);
			}
			// The same adapter instance goes to the click listener so a tap can redraw the radio
			// buttons.
			SingleChoiceAdapter singleChoiceAdapter = new SingleChoiceAdapter(
					this, dialog);
			listView.setAdapter(singleChoiceAdapter);
			listView.setOnItemClickListener(new SingleChoiceClickListener(this,
					singleChoiceAdapter, dialog));
			break;
		case 3: // MULTICHOICE
			listDivider.setVisibility(View.VISIBLE);
			containerLayout.setVisibility(View.VISIBLE);
			messageText.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);

			if (items.length > visibleItemCount) {
				ViewGroup.LayoutParams lvParams = listView.getLayoutParams();
				lvParams.height = (int) context.getResources().getDimension(
						R.dimen.dialog_list_item_height)
						* visibleItemCount;
				listView.setLayoutParams(lvParams);
			}
			listView.setAdapter(new MultiChoiceAdapter(this, dialog));
			listView.setOnItemClickListener(new MultiChoiceClickListener(this,
					dialog));
			break;
		case 4: // CUSTOM
			listDivider.setVisibility(View.GONE);
			containerLayout.setVisibility(View.VISIBLE);
			// The container's layout children are removed so it holds only the custom view, at the
			// stored width and height.
			containerLayout.removeAllViews();
			containerLayout.addView(customView, new ViewGroup.LayoutParams(
					customViewWidth, customViewHeight));
			dialog.setContentView(view);
			break;
		case 0: // NONE
		default:
			listDivider.setVisibility(View.GONE);
			containerLayout.setVisibility(View.GONE);
			break;
		}

		TextView tipsText = (TextView) view.findViewById(R.id.dialog_tips);
		if (tips != null) {
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText(tips);
		} else {
			tipsText.setVisibility(View.GONE);
		}

		Button singleButton = (Button) view
				.findViewById(R.id.dialog_single_button);
		Button positiveButton = (Button) view
				.findViewById(R.id.dialog_positive_button);
		Button neutralButton = (Button) view
				.findViewById(R.id.dialog_neutral_button);
		Button negativeButton = (Button) view
				.findViewById(R.id.dialog_negative_button);
		// A single-button label takes priority: when it is set, the positive, neutral and negative
		// buttons are left untouched.
		if (singleButtonText != null) {
			singleButton.setVisibility(View.VISIBLE);
			singleButton.setText(singleButtonText);
			singleButton.setOnClickListener(new SingleButtonClickListener(
					this, dialog));
		} else {
			// Each button is shown only if its label was set; its listener class calls the stored
			// callback, if any, and then dismisses the dialog.
			if (positiveText != null) {
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setText(positiveText);
				positiveButton
						.setOnClickListener(new PositiveButtonClickListener(
								this, dialog));
			}
			if (neutralText != null) {
				neutralButton.setVisibility(View.VISIBLE);
				neutralButton.setText(neutralText);
				neutralButton.setOnClickListener(new NeutralButtonClickListener(
						this, dialog));
			}
			if (negativeText != null) {
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton.setText(negativeText);
				negativeButton
						.setOnClickListener(new NegativeButtonClickListener(
								this, dialog));
			}
		}
		dialog.show();
	}
}
