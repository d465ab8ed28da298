/*
 * Builds one ad page: a fixed 640×240 image centred in a RelativeLayout and a 48×48 close button
 * at the right edge. The ad's id, picture address and link are copied from a FloatAd at
 * construction or through setData. Clicking the image opens the link with ACTION_VIEW and logs a
 * click with FloatAdsManager as type 2. Close clicks and bitmap changes are passed to
 * IFullScreenCallback.
 */
package com.solvemex.gamesdk.fullscreenads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvemex.gamesdk.entity.FloatAd;
import com.solvemex.gamesdk.floatads.FloatAdsManager;
import com.solvemex.gamesdk.util.RHelper;

/**
 * 广告自定义项
 *
 */
public class FullScreenViewItem extends RelativeLayout{
	
	private Context mContext = null;
	private ImageView mImageView = null;
	
	IFullScreenCallback mCallBack = null;
	
	/**
	 * Fixed view ids: the image uses this value and the close button this value plus 2.
	 */
	static final int IMAGE_VIEW_ID 	= 0X00002710;
	
	String mAdid;
	private String mPicUrl;
	String mLink;
	
	private Button mBtnClose = null;
	
	public FullScreenViewItem(Context context, FloatAd ad, IFullScreenCallback callback){
		
		super(context);
		
		mContext  = context;
		mCallBack = callback;
		
		// A null ad leaves the id, picture and link null.
		if(ad != null){
			
			mAdid   = ad.getId();
			mPicUrl = ad.getPic();
			mLink   = ad.getLink();
			
		}
		
		initView(context);
	}
	
	
	/**
	 * A null ad keeps the previous values. Only the fields change; the views are not touched here.
	 */
	public void setData(FloatAd ad){
		if(ad != null){
			
			mAdid   = ad.getId();
			mPicUrl = ad.getPic();
			mLink   = ad.getLink();
		}
	}
	
	
	private void initView(Context context){
		
		// Sizes are raw pixels, not scaled by screen density.
		int width  = 640;
		int height = 240;
		
			
		MyImageView imageView = new MyImageView(context);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(params);
		imageView.setId(IMAGE_VIEW_ID);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		this.mImageView = imageView;
		
		this.addView(imageView);
		
		int btn_width = 48;
		int btn_height = 48;

		
		Button btnClose = new Button(context);
		btnClose.setId(IMAGE_VIEW_ID +2);
		RelativeLayout.LayoutParams btnParams =  new RelativeLayout.LayoutParams(btn_width, btn_height);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnParams.setMargins(btn_width, 0, 0, 0);

		btnClose.setLayoutParams(btnParams);
		btnClose.setBackgroundResource(RHelper.getDrawableResIDByName(this.mContext, "p7725_sdk_bg_close_btn"));
		
		
		this.mBtnClose = btnClose;
		
		this.addView(btnClose);
	
		
		this.mBtnClose.setOnClickListener(new CloseButtonClickListener(this));
		
		this.mImageView.setOnClickListener(new AdClickListener(this));
		
	}
	
	
	/**
	 * Reports each bitmap's size to the callback right after the bitmap is set.
	 */
	private class MyImageView extends ImageView{
		
		public MyImageView(Context context) {
			super(context);
		}
		
		@Override
		public void setImageBitmap(Bitmap bm) {
			super.setImageBitmap(bm);
			
			if(FullScreenViewItem.this.mCallBack != null){
				// The bitmap's size is read whenever a callback exists, so bm must be non-null
				// then.
				mCallBack.onBitmapSet(bm.getWidth(), bm.getHeight());
			}
		}
		
		@Override
		public void setBackgroundDrawable(Drawable d) {
			super.setBackgroundDrawable(d);
			
		}

		
	}
	
	
	interface IFullScreenCallback{
		public void onBitmapSet(int width, int height);
		public void onCloseBtnClick();
	}

	private static class CloseButtonClickListener implements View.OnClickListener {
		final FullScreenViewItem item;

		CloseButtonClickListener(FullScreenViewItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if(item.mCallBack != null){
				item.mCallBack.onCloseBtnClick();
			}
		}
	}

	private static class AdClickListener implements View.OnClickListener {
		final FullScreenViewItem item;

		AdClickListener(FullScreenViewItem item) {
			this.item = item;
		}
		
		/**
		 * 用浏览器打开广告链接，并记录点击（类型 2：全屏广告）
		 */
		@Override
		public void onClick(View v) {
			v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.mLink)));
			// Logged only after startActivity returns; if starting the activity throws, no click
			// is recorded.
			FloatAdsManager.instance().addClickLog(2, item.mAdid);
		}
	}
}
