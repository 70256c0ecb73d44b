/*
 * Shows a version update notice in a custom dialog with no title bar and a transparent window. The
 * constructor inflates the layout, applies one asset font to every text view and button, and wires
 * both buttons to dismiss the dialog. setContent then fills in the button labels, a title built
 * from the new version, and the message.
 */
package com.solvefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

public final class UpdateDialog extends Dialog 
{
	Context context;

	public Button downloadButton;
	public Button closeButton;
	TextView titleView;
	TextView messageView;
	ScrollView scrollView;
	
	public String fontName = "SKAMRNBD.TTF";	
	
	public UpdateDialog(Context context) 
	{
		super(context);
		this.context = context;
		// Must come before setContentView, because Android fixes the window features once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResLayout.dialogLayout);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// set font
		Typeface font = Typeface.createFromAsset(getContext().getAssets(),
		"fonts/" + fontName);

	    closeButton = (Button) findViewById(ResId.closeButton); // cancel
	    downloadButton = (Button) findViewById(ResId.downloadButton); // download
	    
		titleView = (TextView) findViewById(ResId.titleText);
		messageView = (TextView) findViewById(ResId.messageText);
		scrollView = (ScrollView) findViewById(ResId.scrollView);
		
		closeButton.setTypeface(font);
		closeButton.setTextSize(24);
		downloadButton.setTypeface(font);
		downloadButton.setTextSize(24);
		titleView.setTypeface(font);
		titleView.setTextSize(28);
		titleView.setText("");
		
		messageView.setTypeface(font);
		messageView.setTextSize(20);
		messageView.setText("");
		
		
		closeButton.setOnClickListener(new CloseClickListener(this));
		downloadButton.setOnClickListener(new CancelClickListener(this));
	}
	
	public final void setContent(String newVersion, String message) 
	{
		closeButton.setText("گرفتم");
		downloadButton.setText("دانلود");
		
		final String title = "نسخه جديد " + newVersion;
		// Html.fromHtml(...).toString() drops the markup and keeps only plain text.
		titleView.setText(Html.fromHtml(title).toString());
		messageView.setText(Html.fromHtml(message).toString());
		messageView.setTextSize(24);
		// The height is in pixels, so the visible area changes with screen density.
		scrollView.getLayoutParams().height = 240; // define manualy
		scrollView.requestLayout();
	}
}
