/*
 * Shows full-screen ads as swipeable pages, with a row of indicator images and a not-show-today
 * checkbox. The constructor inflates the layout, binds a PagerAdapter over the ad list, builds one
 * indicator per ad, and reports checkbox changes through IFullScreenAdsCallback. Pages are
 * FullScreenViewItem views cached in mItemList; their close clicks come back through
 * onCloseBtnClick, which reports the ad at mCurrentIndex. Selecting a page hides its indicator and
 * shows all the others.
 */
package com.solvemex.gamesdk.fullscreenads;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvemex.gamesdk.entity.FloatAd;
import com.solvemex.gamesdk.util.RHelper;

import java.util.ArrayList;

/**
 * 全屏广告
 *
 */
public class FullScreenAdsPageView extends RelativeLayout implements FullScreenViewItem.IFullScreenCallback {
	
	private Context mContext = null;
	
	/**
	 * Pages cached by position: instantiateItem reuses an entry when one exists and appends a new
	 * page otherwise.
	 */
	private ArrayList<FullScreenViewItem> mItemList = new ArrayList<FullScreenViewItem>();
	
	/**全屏广告view**/
	private View mFullScreenView = null;
	
	/**viewPager**/
	private ViewPager mViewPager = null;
	
	/**预览图片**/
	private LinearLayout mSliding = null;
	
	/**
	 * One indicator per ad, indexed like the pages.
	 */
	private ImageView[] mSlidingViewList;
	
	/**复选框**/
	private CheckBox mCheckBox = null;
	
	/**回调事件监听**/
	private IFullScreenAdsCallback mCallBack = null;
	
	/**适配器**/
	private FullScreenAdsPageAdapter mAdapter = null;
	
	/**
	 * Index of the page last selected; it stays 0 until the first onPageSelected.
	 */
	private int mCurrentIndex = 0;
	
	private boolean RE_LAYOUT_FLAG = false;
	
	public FullScreenAdsPageView(Context context, ArrayList<FloatAd> adData, IFullScreenAdsCallback callback){
		super(context);
		
		mCallBack = callback;
		
		inflate(context, RHelper.getLayoutResIDByName(context, "p7725_sdk_full_adv_view"), this);
		
		mAdapter = new FullScreenAdsPageAdapter(adData, context, FullScreenAdsPageView.this);
		
		mContext   = context;
		
		mFullScreenView     = findViewById(RHelper.getIdResIDByName(context, "fullscreen_advs_view"));
		mViewPager          = (ViewPager) findViewById(RHelper.getIdResIDByName(context, "adv_pager"));
		mCheckBox           = (CheckBox)findViewById(RHelper.getIdResIDByName(context, "chck_not_show_today"));
		
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking and unchecking both send the event, with the box's state.
				if(mCallBack != null){
					mCallBack.onEventCallback(IFullScreenAdsCallback.FULL_SCREEN_ADS_EVENT_ON_NOT_SHOW_TODAY_CLICK, isChecked);
				}
				
			}
		});
		
		mSliding = (LinearLayout)findViewById(RHelper.getIdResIDByName(context, "viewGroup"));
		mSliding.setOrientation(LinearLayout.HORIZONTAL);
		
		mViewPager.setAdapter(mAdapter);
		
		// The indicator count is fixed here to the ad count at construction.
		initSliding(mAdapter.getCount());
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int pageIndex) {
					
				// Skips indicator changes for a page beyond the indicators. With 3 indicators,
				// selecting page 1 shows indicators 0 and 2 and hides 1.
				if (mSlidingViewList != null && mSlidingViewList.length - 1 >= pageIndex) {
					
					for(int i=0;i<mSlidingViewList.length;i++)
					{
						mSlidingViewList[i].setVisibility(View.VISIBLE);
					}
					mSlidingViewList[pageIndex].setVisibility(View.GONE);
				}
				
				mCurrentIndex = pageIndex;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

		
	}
	
	/**
	 * 初始化预览
	 * 
	 * @param count
	 */
	public void initSliding(int count) {
		
		mSlidingViewList = new ImageView[count];

		for (int i = 0; i < mSlidingViewList.length; i++) {
			ImageView mImageView = new ImageView(mContext);
			
			// Index 0 gets a different drawable from the rest; no indicator is hidden until a page
			// is selected.
			if(i == 0){
				mImageView.setImageResource(RHelper.getDrawableResIDByName(mContext, "p7725_sdk_touming"));
			}
			else{
				mImageView.setVisibility(View.VISIBLE);
				mImageView.setImageResource(RHelper.getDrawableResIDByName(mContext, "p7725_sdk_views_slip_default"));
			}
			
			mSlidingViewList[i] = mImageView;
			
			mSliding.addView(mImageView);
			
			// Right padding of 10 raw pixels spaces the indicators apart.
			int paddingValue = 10;
			mImageView.setPadding(0, 0, paddingValue, 0);
		}
	}
	
	
	
	private class FullScreenAdsPageAdapter extends PagerAdapter{
		
		private Context mContext = null;
		private ArrayList<FloatAd> mList = null;
		@SuppressWarnings("unused")
		private Object mParent = null;
		
		public FullScreenAdsPageAdapter(ArrayList<FloatAd> data, Context context, Object parent) {
			
			this.mList    = data;
			this.mContext = context;
			this.mParent  = parent;
			
		}
		
		/**
		 * Returns null for an index past the end, so onCloseBtnClick can report a null ad.
		 */
		public FloatAd getData(int index){
			
			FloatAd res = null;
			
			if(index < mList.size()){
				res = mList.get(index);
			}
			
			return res;
		}
		
		@Override
		public int getCount() {
			
			return mList.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			
			return view == object;
		}
		
		/**
		 * Below the cache size, the cached page is reused and its data reloaded from the list;
		 * otherwise a new page is built and appended. Either way the page itself is returned as
		 * the key that isViewFromObject compares.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			
			FullScreenViewItem item = null;
			
			if(position < mItemList.size()){
				item = mItemList.get(position);
				if(item != null){
					item.setData(mList.get(position));
				}
			}
			else{
				item = new FullScreenViewItem(mContext, mList.get(position), FullScreenAdsPageView.this);
				if(item != null){
					mItemList.add(item);
				}
			}
			
			((ViewPager) container).addView(item);
			
			return item;
		}
		
		/**
		 * Only detaches the cached page from the pager; it stays in mItemList for later reuse.
		 */
		@Override
		public void destroyItem(View container, int position, Object obj){
			((ViewPager) container).removeView(mItemList.get(position));
		}
		
	}


	@Override
	public void onBitmapSet(int w, int h) {
		
	}


	/**
	 * Reports the ad of the current page, with mCurrentIndex following onPageSelected.
	 */
	@Override
	public void onCloseBtnClick() {
		if(mCallBack != null){
			FloatAd mFloatAd = null;
			if(this.mAdapter != null){
				mFloatAd = mAdapter.getData(mCurrentIndex);
			}
			mCallBack.onEventCallback(IFullScreenAdsCallback.FULL_SCREEN_ADS_EVENT_ON_CLOSE_BUTTON_CLICK, mFloatAd);
		}
		
	}
	
	/**
	 * The checkbox event carries the box's state as a Boolean. The close event carries the current FloatAd, which
	 * may be null.
	 */
	interface IFullScreenAdsCallback{
		
		public int FULL_SCREEN_ADS_EVENT_ON_NOT_SHOW_TODAY_CLICK = 1000;
		public int FULL_SCREEN_ADS_EVENT_ON_CLOSE_BUTTON_CLICK  = 1001;
		
		public void onEventCallback(int eventType, Object param);
		
	}
	
}
