package com.selvobex.dysh;

import standin.device.Device;

/**
 * Drives the app in tests the way a user does on the stand-in device: the servers and the app start,
 * then each command (show, tap, type, item, back, open ...) runs and the screen it prints comes back.
 */
public class Screens {

	/** The seeded resident (stubs/server/data). */
	public static final String MOBILE = "13800000001", PASSWORD = "123456";

	/** Starts the servers and the app's main window. */
	public static Device start() throws Exception {
		return new Device().boot();
	}

	/** Runs the commands in turn and returns the last screen; a crash or an unknown view fails the test. */
	public static String run(Device d, String... commands) throws Exception {
		String screen = "";
		for (String c : commands) {
			screen = d.exec(c);
			if (screen.contains("\ncrash: ") || screen.contains("\nerror: ")) {
				throw new AssertionError(screen);
			}
		}
		return screen;
	}

	/** Runs the command, then shows the screen again until it holds text (uploads run on threads of their own); returns the last screen. */
	public static String until(Device d, String command, String text) throws Exception {
		String screen = run(d, command);
		for (int i = 0; i < 60 && !screen.contains(text); i++) {
			Thread.sleep(250);
			screen = run(d, "show");
		}
		return screen;
	}

	/** Starts the app and logs the seeded resident in through the app's login screen. */
	public static Device loggedIn() throws Exception {
		Device d = start();
		run(d, "open fragment.login.LoginFragment", "type account " + MOBILE, "type pass " + PASSWORD, "tap login");
		return d;
	}
}
