package com.zenmetia.mobile;

import android.app.Application;
import android.content.Context;

import com.zenmetia.mobile.config.GlobalConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The DAOs are static singletons that keep the first test's database; a new process starts without
 * them. fresh() drops them before a test, restart() also builds a new application over the same
 * files, as a relaunch of the app would.
 */
public final class AppRestart {
	public static GlobalConfig fresh() {
		// Each class holds its singleton in a static field named instance; the names here must
		// match classes in the db package, or loadClass fails.
		for (String dao : new String[] { "UserDao", "CourseDatabase", "CategoryDao", "CourseLocalDao" }) {
			ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppRestart.class.getClassLoader(),
					"com.zenmetia.mobile.db." + dao), "instance", null);
		}
		return (GlobalConfig) RuntimeEnvironment.getApplication();
	}

	public static GlobalConfig restart(GlobalConfig old) {
		// The old data store is closed first, so the new application opens the same files without
		// the old handle.
		old.closeDataStore();
		fresh();
		GlobalConfig app = new GlobalConfig();
		// Application.attach is hidden, hence reflection. Reusing the old base context keeps the
		// same files directory, and it must be set before onCreate.
		ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
				ClassParameter.from(Context.class, old.getBaseContext()));
		app.onCreate();
		return app;
	}
}
