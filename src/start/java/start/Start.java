package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvemex.gamesdk.base.WebLayoutBase;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as Android does, under Robolectric: the application, then the manifest's launcher
 * activity, with the game server stand-in on 127.0.0.1. Each line of standard input is then one act
 * of the game or the player: a bridge method of the launcher with String arguments ("SetServer 1 S1"),
 * "tap <view id name>", "tap <list id name> <row>", "type <view id name> <text>", "back" (the back key)
 * or "page ..." (what the deposit page's script does). After each line the app runs until it is idle;
 * then the activity on top and the texts it shows are printed, with the latest toast if one was shown
 * (UnityPlayer prints each message to the game as it is sent). A finished activity's result goes to
 * the one that started it for a result, as Android does.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Who started each intent, as Android's activity manager notes it. */
	private final Map<Intent, Context> starters = new IdentityHashMap<>();
	/** The request each open activity was started with. */
	private final Map<Activity, IntentForResult> requests = new HashMap<>();
	private int toasts;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GameServer.start(app);
		// An installed app is always signed: this one with a stand-in certificate.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature("7725".getBytes(StandardCharsets.UTF_8))};
		// A device's shared (external) storage is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Android always holds the battery's state as a sticky broadcast.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
				starters.put(intent, who);
				return null;
			}
		});
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Object game = top();
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty())
				continue;
			System.out.println("> " + line.trim());
			try {
				if (words[0].equals("tap") && words.length > 2) {
					AdapterView<?> list = (AdapterView<?>) find(words[1]);
					int row = Integer.parseInt(words[2]);
					list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
				} else if (words[0].equals("tap")) {
					find(words[1]).performClick();
				} else if (words[0].equals("type")) {
					((EditText) find(words[1])).setText(line.trim().split("\\s+", 3)[2]);
				} else if (words[0].equals("back")) {
					List<View> windows = windows();
					View window = windows.get(windows.size() - 1);
					window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				} else if (words[0].equals("page")) {
					page(words);
				} else {
					call(game, words[0], Arrays.copyOfRange(words, 1, words.length));
				}
			} catch (InvocationTargetException e) {
				System.out.println("error: " + e.getCause() + " at " + e.getCause().getStackTrace()[0]);
			} catch (Exception e) {
				System.out.println("cannot: " + e);
			}
			settle();
		}
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** Starts an activity of the app over the one on top, in Android's order. */
	private Activity launch(Intent intent) throws Exception {
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null)
			below.pause();
		stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup());
		if (below != null)
			below.stop();
		return top();
	}

	/** Hands a finished activity's result to the open activity that started it for one. */
	private void answer(Activity finished) {
		IntentForResult request = requests.remove(finished);
		Context starter = request == null ? null : starters.remove(request.intent);
		if (request != null && request.requestCode >= 0 && starter instanceof Activity && !((Activity) starter).isFinishing())
			shadowOf((Activity) starter).internalCallDispatchActivityResult(null, request.requestCode,
					shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/**
	 * What the deposit page's script does: "page close" closes it; "page <sku or -> [item money]" makes
	 * the order at the game server for the user, item and money of the page's address (or those given)
	 * and hands it to the page's "android" interface.
	 */
	private void page(String[] words) throws Exception {
		WebView web = ((WebLayoutBase) top()).webView;
		Object android = shadowOf(web).getJavascriptInterface("android");
		if (words[1].equals("close")) {
			call(android, "closeButton");
			return;
		}
		Uri address = Uri.parse(shadowOf(web).getLastLoadedUrl());
		HashMap<String, Object> fields = new HashMap<>();
		for (String name : new String[] {"userid", "token", "item", "money"})
			fields.put(name, address.getQueryParameter(name));
		if (words.length > 3) {
			fields.put("item", words[2]);
			fields.put("money", words[3]);
		}
		JSONObject order = new JSONObject().put("item", fields.get("item")).put("money", fields.get("money"));
		if (!words[1].equals("-")) {
			fields.put("sku", words[1]);
			order.put("sku", words[1]);
		}
		JSONObject answer = new UserManager(top(), null).postJSON("order_create_url", fields);
		if (answer == null || answer.optJSONObject("data") == null)
			throw new IllegalStateException("no order: " + answer);
		call(android, "deposit", order.put("orderid", answer.getJSONObject("data").getString("orderid")).toString());
	}

	/** Calls a method with String arguments (of the game's bridge or a page's interface); prints its answer. */
	private static void call(Object target, String name, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method method = target.getClass().getMethod(name, types);
		method.setAccessible(true);
		Object answer = method.invoke(target, (Object[]) args);
		if (method.getReturnType() != void.class)
			System.out.println(name + " -> " + answer);
	}

	/** Runs the app until nothing changes for 300 ms (at most 10 s), then prints what it shows. */
	private void settle() throws Exception {
		String before = null;
		for (int quiet = 0, total = 0; quiet < 300 && total < 10000 && !stack.isEmpty(); total += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (IntentForResult started; (started = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
				if (started.intent.getComponent() == null)
					System.out.println("started outside the app: " + started.intent);
				else
					requests.put(launch(started.intent), started);
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					ActivityController<? extends Activity> gone = stack.remove(i);
					ActivityController<? extends Activity> below = i == stack.size() && i > 0 ? stack.get(i - 1) : null;
					if (i == stack.size())
						gone.pause().stop();
					if (below != null)
						below.restart();
					answer(gone.get());
					if (below != null)
						below.resume();
					gone.destroy();
				}
			}
			String now = screen() + ShadowToast.shownToastCount() + UnityPlayer.messages.size();
			quiet = now.equals(before) ? quiet + 50 : 0;
			before = now;
			Thread.sleep(50);
		}
		if (toasts < ShadowToast.shownToastCount()) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		System.out.println(screen());
	}

	/** The top activity's window, then those of its dialogs showing (those of the activities below lie under it). */
	private List<View> windows() {
		List<View> windows = new ArrayList<>(Arrays.asList(top().getWindow().getDecorView()));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			Context owner = dialog.getContext();
			while (owner instanceof ContextWrapper && !(owner instanceof Activity))
				owner = ((ContextWrapper) owner).getBaseContext();
			if (dialog.isShowing() && owner == top())
				windows.add(dialog.getWindow().getDecorView());
		}
		return windows;
	}

	private String screen() {
		if (stack.isEmpty())
			return "app closed";
		List<String> texts = new ArrayList<>();
		windows().forEach(window -> texts(window, texts));
		return "top: " + top().getClass().getSimpleName() + " " + texts;
	}

	private static void texts(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), texts);
		}
	}

	/** The view with this id name (the app's, else Android's own) in the uppermost window that holds one. */
	private View find(String idName) {
		int id = RHelper.getIdResIDByName(top(), idName);
		id = id != 0 ? id : Resources.getSystem().getIdentifier(idName, "id", "android");
		View found = null;
		for (View window : windows()) {
			View view = window.findViewById(id);
			found = view != null ? view : found;
		}
		if (found == null)
			throw new IllegalArgumentException("no view " + idName);
		return found;
	}
}
