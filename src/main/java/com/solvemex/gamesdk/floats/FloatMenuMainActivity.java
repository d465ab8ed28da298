/*
 * Hosts a three-tab menu in which each tab keeps its own stack of fragments, all shown in one
 * content container. onCreate loads names, tags and icons, inflates the TabHost, adds one tab per
 * tag and selects the tab index carried by the launching intent. Switching tabs puts the tab's
 * first page on its stack the first time, and otherwise shows the stack's top again. pushFragments
 * and popFragments swap the container's fragment with state loss allowed. Back shows
 * FloatManager's button again and finishes.
 */
package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.solvemex.gamesdk.util.RHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * 悬浮菜单
 *
 */
@SuppressWarnings("deprecation")
public class FloatMenuMainActivity extends FragmentActivity{
	
	/**
	 * Intent extra holding the tab index to select; when it is missing, tab 0 is selected.
	 */
	public final static String TAB_INDEX	 			= "index";
	
	String[] mTabNames    = null;
	String[] mTags 	      = null;
	int[]    mDrawableIds = null;
	String mCurrentTab ;
	
	/**
	 * Tags of the three tabs, also the keys of _mStacks. Tab B shows the web page for fans_url, C
	 * the personal page, and D the web page for strategy_url.
	 */
	private static final String _TAB_B = "tab_b_identifier";
	private static final String _TAB_C = "tab_c_identifier";
	private static final String _TAB_D = "tab_d_identifier";
	/**
	 * One fragment stack per tab tag; initData creates all three stacks before any tab exists.
	 */
	private HashMap<String, Stack<Fragment>> _mStacks;
	
	private TabHost             _mTabHost;
	Context mContext = this;
	
	/**
	 * Tab icons in tab order, filled by createTabView. resetTab and updateTab index it by the same
	 * positions as mTags.
	 */
	List<ImageView> mWidgetImageList = new ArrayList<ImageView>();
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		
		// The three arrays are parallel: index i of each array describes the same tab.
		mTabNames = new String[] {
				mContext.getString(RHelper.getStringResIDByName(mContext, "p7725_sdk_tabNameB")),
				mContext.getString(RHelper.getStringResIDByName(mContext, "p7725_sdk_tabNameC")),
				mContext.getString(RHelper.getStringResIDByName(mContext, "p7725_sdk_tabNameD")),
		};
		
		mTags = new String[] {
				_TAB_B,_TAB_C,_TAB_D,
		};
		
		mDrawableIds = new int[]{
				RHelper.getDrawableResIDByName(mContext, "p7725_sdk_float_tab_b"),
				RHelper.getDrawableResIDByName(mContext, "p7725_sdk_float_tab_c"),
				RHelper.getDrawableResIDByName(mContext, "p7725_sdk_float_tab_d")
		};
		
		// 每个tab对应一个fragment栈
		_mStacks = new HashMap<String, Stack<Fragment>>();
		for (String tag : mTags) {
			_mStacks.put(tag, new Stack<Fragment>());
		}
		
	}
	
	/**
	 * 初始化布局
	 */
	private void setupView(){
		this.setContentView(RHelper.getLayoutResIDByName(mContext, "p7725_sdk_float_menu"));
		_mTabHost = (TabHost)findViewById(android.R.id.tabhost);
		// setup() must run before tabs are added because the TabHost is found by id rather than
		// hosted by a TabActivity.
		_mTabHost.setup();
		// The listener is a field initialized at construction, so it is already set when setupView
		// runs.
		_mTabHost.setOnTabChangedListener(listener);
	}
	
	TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			// onActivityResult and popFragments use mCurrentTab to pick a stack, so it is updated
			// first.
			mCurrentTab = tabId;
			_mTabHost.getCurrentTabView().setBackgroundColor(Color.TRANSPARENT);
			resetTab();
			updateTab(tabId);
			// 第一次打开的 tab 放入它的页面，之后显示栈顶的页面
			Stack<Fragment> stack = _mStacks.get(tabId);
			if (stack.isEmpty()) {
				// Tab C gets a FloatPersonalFragment; tabs B and D get a FloatWebFragment keyed by
				// fans_url or strategy_url.
				pushFragments(tabId, _TAB_C.equals(tabId) ? new FloatPersonalFragment()
						: FloatWebFragment.newInstance(_TAB_B.equals(tabId) ? "fans_url" : "strategy_url"), false, true);
			} else {
				// With shouldAdd false, pushFragments also drops the top entry when the stack
				// holds more than one. For example, a stack [A, B] shows B and becomes [A].
				pushFragments(tabId, stack.lastElement(), false, false);
			}
		}
	};
	
	/**
	 * 初始化tab布局
	 */
	private void initializeTabs() {
		
		// Setup the tabs
		for(int i = 0; i < mTags.length; i++){
    		TabHost.TabSpec spec;
			// Every tab shares a content factory that returns the same realtabcontent view, and
			// fragments fill it.
			spec = _mTabHost.newTabSpec(mTags[i]).setIndicator(createTabView(i)).setContent(new RealTabContentFactory(this));
			_mTabHost.addTab(spec);
		}
	}
	
	private View createTabView(int index) {
		
		View tabView = null; 
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From Honeycomb on, the tab view is inflated from the tab layout, which holds the
			// icon ImageView looked up next.
			tabView = View.inflate(this,RHelper.getLayoutResIDByName(mContext, "p7725_sdk_float_tabs_bg"),null);
		} else {
			tabView = new View(this);
		}
		
		ImageView mWidgetImage = (ImageView) tabView.findViewById(RHelper.getIdResIDByName(mContext, "p7725_sdk_float_menu_tab_widget_image"));
		
		mWidgetImage.setBackgroundResource(mDrawableIds[index]);
		
		// Icons are added in creation order, so a list index matches the tab index.
		mWidgetImageList.add(mWidgetImage);
		
		return tabView;
	}
	
	private void resetTab() {
		
		int len = mTags.length;
		
		// Returns while icons are still being created; for example, adding the first tab selects
		// it while only one of the three icons exists.
		if(mWidgetImageList.size() != len){
			
			return;
		}
		
		for(int i = 0; i < len; i++){
			mWidgetImageList.get(i).setBackgroundResource(mDrawableIds[i]);
		}
	}
	
	private void updateTab(String tabId){
		
		for(int i = 0; i < mTags.length; i++){
			if(mTags[i].equals(tabId)){
				mWidgetImageList.get(i).setBackgroundResource(mDrawableIds[i]);
				break;
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initData();
		setupView();
		initializeTabs();
		// TabHost ignores an index outside 0..2, which leaves tab 0 selected by the first addTab.
		_mTabHost.setCurrentTab(getIntent().getIntExtra(TAB_INDEX, 0));
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Shows the floating button again before finishing; FloatManager.onResume also resumes the ads
	 * manager.
	 */
	@Override
	public void onBackPressed() {
		FloatManager.onResume();	
		FloatMenuMainActivity.this.finish();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		// With exactly one fragment on the current stack, the result intent, if any (a canceled
		// activity gives none), is started as an activity. Request codes 1 and 0 (the value of
		// RESULT_CANCELED) stop here. Any other result goes to the top fragment.
		Stack<Fragment> stack = _mStacks.get(mCurrentTab);

		if (stack.size() == 1) {
			if (intent != null) {
				_mTabHost.getCurrentView().getContext().startActivity(intent);
			}
			return;
		}
		
		if(requestCode == 1 || requestCode == Activity.RESULT_CANCELED){
			return;
		}
		
		// has multiple fragments within stack.
		// have the current fragment handle this result
		(stack.lastElement()).onActivityResult(requestCode, resultCode, intent);
	}	
	
	
	/**
	 * When shouldAdd is true, the fragment is pushed onto the tag's stack; either way it then
	 * replaces the content of realtabcontent. With shouldAdd false, the stack's top is removed
	 * after the swap whenever more than one entry remains.
	 */
	public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
		
		Stack<Fragment> stack = _mStacks.get(tag);
		
		if(shouldAdd)
		{
			stack.push(fragment);
		}
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(RHelper.getIdResIDByName(mContext, "realtabcontent"), fragment);
		// Commits even after the activity state is saved; a change made then can be lost if the
		// state is restored.
		ft.commitAllowingStateLoss();
		
		if(!shouldAdd)
		{
			if (stack.size() > 1) {
				
				int lastIndex = stack .size() - 1;
				stack .remove(lastIndex);
			}	
		}
	}
	
	
	/**
	 * Needs at least two entries on the current tab's stack: it shows the entry below the top,
	 * then pops the top.
	 */
	public void popFragments() {
		
		/**
		 * Select the second last fragment in current tab's stack which will
		 * be shown after the fragment transaction given below
		 */
		Fragment fragment = _mStacks.get(mCurrentTab).elementAt(
				_mStacks.get(mCurrentTab).size() - 2);

		/**
		 * Pop current fragment from stack.. Remove the last fragment in the
		 * stack of current tab
		 */
		_mStacks.get(mCurrentTab).pop();

		/**
		 * We have the target fragment in hand, Just show it.
		 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(RHelper.getIdResIDByName(mContext, "realtabcontent"), fragment);
		ft.commitAllowingStateLoss();
	}

	// 必须要实现，否则调用addTab就会出错
	private static class RealTabContentFactory implements TabHost.TabContentFactory {
		final FloatMenuMainActivity activity;

		RealTabContentFactory(FloatMenuMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public View createTabContent(String tag) {
			// Every tag gets the same container view; what changes on a tab switch is the fragment
			// that pushFragments swaps into it.
			return activity.findViewById(RHelper.getIdResIDByName(activity.mContext, "realtabcontent"));
		}
	}
}
