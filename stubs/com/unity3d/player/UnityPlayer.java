package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.InputEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view, written for this project: a plain view that shows
 * "Unity", with the members the activity calls. UnitySendMessage is the game's side of every bridge
 * result: it records each message and prints it.
 */
public class UnityPlayer extends FrameLayout {

	/** Each message sent to the game, as "object.method(message)". */
	public static final List<String> messages = new ArrayList<String>();

	public UnityPlayer(Context context) {
		super(context);
		TextView label = new TextView(context);
		label.setText("Unity");
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(30, 40, 60));
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public static void UnitySendMessage(String object, String method, String message) {
		String line = object + "." + method + "(" + message + ")";
		synchronized (messages) {
			messages.add(line);
		}
		System.out.println("UnitySendMessage " + line);
	}

	public void quit() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void configurationChanged(Configuration configuration) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}

	public boolean injectEvent(InputEvent event) {
		return true;
	}
}
