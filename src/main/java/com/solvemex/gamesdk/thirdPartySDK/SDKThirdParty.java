/*
 * Holds the enabled third-party tracking plugins and forwards app lifecycle and purchase events to
 * them. init, called with the Application, creates the single container. For each plugin it reads
 * a string resource whose value must be exactly "true" for that plugin's singleton to be added to
 * a static list. Each forwarding method walks that list in insertion order: Jpush, AppsFlyer,
 * KuADCPA, then Chartboost. getSingleton returns null until init has run.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.app.Application;
import android.content.Context;

import com.solvemex.gamesdk.util.RHelper;

import java.util.LinkedList;
import java.util.List;

public class SDKThirdParty {
	/**
	 * Created by the first init call; null until then.
	 */
	private static SDKThirdParty _thirdPartySDKPluginsContainer;
	/**
	 * Static and filled only during the first init, so every forwarding method sees the same list.
	 */
	private static List<IThirdPartyPlugin> allPlugins = new LinkedList<IThirdPartyPlugin>();

	/**
	 * Each flag caches its resource string after the first read, so each resource is looked up
	 * once per container.
	 */
	private String _enableJpush; // enableMobileJpushAdvertisementTracker
	private String _enableAppsFlyerTracker; // enableMobileAppsFlyerAdvertisementTracker
	private String _enableMobileKuADCPAAdvertisementTracker; // enableMobileKuADCPAAdvertisementTracker
	private String mChartboostTracker; // enableMobileChartboostAdvertisementTracker

	/**
	 * Adds each enabled plugin; a disabled one comes back null and is left out.
	 */
	private void initSDK(Application context) {
		// The array order fixes the order in which plugins are added and later called.
		IThirdPartyPlugin[] plugins = { getJpushSDKPlugin(context), getAppsFlyerSDKPlugin(context),
				getKuADCPAAdvertisementTracker(context), getChartboostSDKPlugin(context) };
		for (IThirdPartyPlugin plugin : plugins) {
			if (plugin != null) {
				allPlugins.add(plugin);
			}
		}
	}
	public static void init(Application context)  {
		// Later init calls do nothing, even with a different Application, so the plugin list is
		// built only once.
		if (_thirdPartySDKPluginsContainer == null) {
			_thirdPartySDKPluginsContainer = new SDKThirdParty();
			_thirdPartySDKPluginsContainer.initSDK(context);
		}
	}

	public static SDKThirdParty getSingleton() {
		return _thirdPartySDKPluginsContainer;
	}

	public IThirdPartyPlugin getKuADCPAAdvertisementTracker(Application context)  {
		// null means the resource has not been read yet.
		if (_enableMobileKuADCPAAdvertisementTracker == null) {
			_enableMobileKuADCPAAdvertisementTracker = context
					.getString(RHelper
							.getStringResIDByName(context,
									"com_7725_enable_mobile_kuadcpa_advertisement_tracker"));
		}
		// Only the exact lowercase string "true" enables the plugin; "TRUE", "1" or an empty
		// string give null.
		return "true".equals(_enableMobileKuADCPAAdvertisementTracker) ? KuADCPASDK
				.getSingleton(context) : null;
	}

	public IThirdPartyPlugin getChartboostSDKPlugin(Application context)  {
		if (mChartboostTracker == null) {
			mChartboostTracker = context.getString(RHelper.getStringResIDByName(context,
							"com_7725_enable_mobile_charboost_advertisement_tracker"));
		}
		return "true".equals(mChartboostTracker) ? ChartboostSDK
				.getSingleton(context) : null;
	}


	public IThirdPartyPlugin getAppsFlyerSDKPlugin(Application context)  {
		if (_enableAppsFlyerTracker == null) {
			_enableAppsFlyerTracker = context.getString(RHelper
					.getStringResIDByName(context,
							"com_7725_enable_mobile_appsflyer_advertisement_tracker"));
		}
		return "true".equals(_enableAppsFlyerTracker) ? AppsFlyerSDK
				.getSingleton(context) : null;
	}


	public IThirdPartyPlugin getJpushSDKPlugin(Application context) {
		if (_enableJpush == null) {
			_enableJpush = context.getString(RHelper.getStringResIDByName(context, "com_7725_enable_mobile_jpush_advertisement_tracker"));
		}
		return "true".equals(_enableJpush) ? JpushSDK.getSingleton(context) : null;
	}


	public void onCreate(Context context) {
		try {
			// A single try covers the whole loop, so if one plugin throws, the plugins after it
			// are not called for this event. The exception is only printed. Every forwarding
			// method below works the same way.
			for (IThirdPartyPlugin plugin : allPlugins)
				plugin.onCreate(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void onStart(Context context) {
		try {
			for (IThirdPartyPlugin plugin : allPlugins)
				plugin.onStart(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void onDestroy(Context context) {
		try {
			for (IThirdPartyPlugin plugin : allPlugins)
				plugin.onDestroy(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void onStop(Context context) {
		try {
			for (IThirdPartyPlugin plugin : allPlugins)
				plugin.onStop(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void onPause(Context context) {
		try {
			for (IThirdPartyPlugin plugin : allPlugins)
				plugin.onPause(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void onResume(Context context) {
		try {
			for (IThirdPartyPlugin plugin : allPlugins)
				plugin.onResume(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void onBackPressed(Context context) {
		try {
			for (IThirdPartyPlugin plugin : allPlugins)
				plugin.onBackPressed(context);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public void onPurchase(Context context, String currency, String amount) {
		try {
			for (IThirdPartyPlugin plugin : allPlugins)
				plugin.onPurchase(context, currency, amount);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
