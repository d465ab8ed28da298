package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvemex.gamesdk.util.RHelper;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
import java.util.List;

/**
 * Starts the app as Android does, under Robolectric: the application, then the manifest's launcher
 * activity, with the game server stand-in on 127.0.0.1. Each line of standard input is then one act
 * of the game or the player: a bridge method of the launcher with String arguments ("SetServer 1 S1"),
 * "tap <view id name>", "type <view id name> <text>" or "back". After each line the app runs until it
 * is idle; then the activity on top and the texts it shows are printed, with the latest toast if one
 * was shown (UnityPlayer prints each message to the game as it is sent).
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
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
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
				if (words[0].equals("tap")) {
					find(words[1]).performClick();
				} else if (words[0].equals("type")) {
					((EditText) find(words[1])).setText(line.trim().split("\\s+", 3)[2]);
				} else if (words[0].equals("back")) {
					top().onBackPressed();
				} else {
					Class<?>[] types = new Class<?>[words.length - 1];
					Arrays.fill(types, String.class);
					Method method = game.getClass().getMethod(words[0], types);
					Object answer = method.invoke(game, (Object[]) Arrays.copyOfRange(words, 1, words.length));
					if (method.getReturnType() != void.class)
						System.out.println(words[0] + " -> " + answer);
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
	private void launch(Intent intent) throws Exception {
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null)
			below.pause();
		stack.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup());
		if (below != null)
			below.stop();
	}

	/** Runs the app until nothing changes for 300 ms (at most 10 s), then prints what it shows. */
	private void settle() throws Exception {
		String before = null;
		for (int quiet = 0, total = 0; quiet < 300 && total < 10000 && !stack.isEmpty(); total += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
				if (started.getComponent() == null)
					System.out.println("started outside the app: " + started);
				else
					launch(started);
			}
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					ActivityController<? extends Activity> gone = stack.remove(i);
					if (i == stack.size()) {
						gone.pause().stop();
						if (i > 0)
							stack.get(i - 1).restart().resume();
					}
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

	/** The top activity's window, then those of the dialogs showing. */
	private List<View> windows() {
		List<View> windows = new ArrayList<>(Arrays.asList(top().getWindow().getDecorView()));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing())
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

	/** The view with this id name in the uppermost window that holds one. */
	private View find(String idName) {
		View found = null;
		for (View window : windows()) {
			View view = window.findViewById(RHelper.getIdResIDByName(top(), idName));
			found = view != null ? view : found;
		}
		if (found == null)
			throw new IllegalArgumentException("no view " + idName);
		return found;
	}
}
