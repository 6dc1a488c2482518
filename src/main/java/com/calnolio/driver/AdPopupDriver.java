/*
 * Builds the promotion dialog from views made in code and shows it at once. The image path is used
 * only when the type is the image popup and its bytes decode; otherwise the title and message are
 * shown as text. "Get it" records the click under the promoted package, opens the action link and
 * dismisses. "Close" only dismisses.
 */
package com.calnolio.driver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnolio.Util;
import com.calnolio.ds.CalnoLioConstants;
import com.calnolio.ds.CalnoLioDataV2;

/**
 * Shows the promotion popup, built in code since the SDK has no resources: the title and message,
 * or the promotion image, with a "Get it" and a "Close" button.
 */
public class AdPopupDriver {

	/**
	 * A click on "Get it" opens the promotion link and counts one popup click for the promoted
	 * package, which the popup ordering reads back.
	 */
	public void execute(final Context context, final CalnoLioDataV2 data, boolean cancelable, Util util, String type) {
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancelable false, neither the back key nor a touch outside closes the dialog, so
		// only the two buttons can close it.
		d.setCancelable(cancelable);

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		// Padding values here are raw pixels, not density-independent units.
		ll.setPadding(20, 20, 20, 20);

		Bitmap bitmap = null;
		byte[] bytes = data.getPopUpAdBytes();
		// decodeByteArray returns null for bytes it cannot decode, and that also drops to the text
		// layout.
		if (CalnoLioConstants.POPUP_IMAGE.equals(type) && bytes != null)
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

		if (bitmap != null) {
			ImageView iv = new ImageView(context);
			// Lets the image view resize to the bitmap's aspect ratio instead of keeping a fixed
			// box.
			iv.setAdjustViewBounds(true);
			iv.setImageBitmap(bitmap);
			ll.addView(iv);
		} else {
			TextView title = new TextView(context);
			title.setText(data.getTitle());
			// The one-argument setTextSize takes scaled pixels (sp).
			title.setTextSize(20);
			title.setTypeface(null, Typeface.BOLD);
			ll.addView(title);

			TextView message = new TextView(context);
			message.setText(data.getMessage());
			message.setPadding(0, 10, 0, 10);
			ll.addView(message);
		}

		LinearLayout buttons = new LinearLayout(context);
		buttons.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttons.setOrientation(LinearLayout.HORIZONTAL);

		Button getIt = new Button(context);
		getIt.setText("Get it");
		getIt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count is stored before the link is opened, so it is kept even if starting
				// the activity then fails.
				logPopupClick(context, data);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getActionURL()));
				// NEW_TASK is needed because the passed context may not be an Activity, and
				// starting an activity from such a context requires this flag.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				d.dismiss();
			}
		});
		buttons.addView(getIt);

		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		buttons.addView(close);

		ll.addView(buttons);
		d.setContentView(ll);
		d.show();
	}

	private void logPopupClick(Context context, CalnoLioDataV2 data) {
		SharedPreferences sp = context.getSharedPreferences("POPUP_CLICKS", Context.MODE_PRIVATE);
		// A package with no stored count reads as 0, so its first click stores 1.
		int clicks = sp.getInt(data.getPromotionPackage(), 0);

		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(data.getPromotionPackage(), clicks + 1);
		ed.commit();
	}
}
