/*
 * A runnable Robolectric test that starts one activity against a BackendServer and reports what it
 * shows. It prints the decor view tree, one view per line and indented by depth, and writes PNG
 * snapshots of the screen and of any dialog left on top. The server is stopped in finally, so a
 * failed launch still releases its port. GraphicsMode NATIVE makes view.draw paint real pixels
 * into the bitmap.
 */
package com.torvenix.sejourmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvenix.sejourmobile.core.SejourApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: `mvn -q test -Dtest=LaunchActivity [-Dactivity=<class>] [-Dpng=<file>]`.
 * Starts the stand-in web service, points the app at it, launches the manifest's launcher activity (or -Dactivity)
 * through SejourApplication under Robolectric, prints the view tree with ids and texts and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchActivity
{
	@Test
	public void launch() throws Exception
	{
		BackendServer server = BackendServer.start(0);
		try
		{
			SejourApplication.getInstance().setWebServiceAddress(server.baseUrl());
			System.out.println("=== stand-in web service: " + server.baseUrl());
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			String name = System.getProperty("activity", "");
			// A non-empty activity property overrides the launcher intent; the intent is also
			// built from the property when the package has no launcher activity.
			if (!name.isEmpty() || intent == null)
			{
				intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Idling after setup runs work posted during start-up before the tree is printed.
			shadowOf(android.os.Looper.getMainLooper()).idle();

			System.out.println("=== " + type.getName() + " (title: " + activity.getTitle() + ")");
			View decor = activity.getWindow().getDecorView();
			print(decor, "");
			String png = System.getProperty("png", "");
			// Without -Dpng the file goes to target/screens/<SimpleName>.png; snapshot creates the
			// missing directories.
			snapshot(decor, png.isEmpty() ? "target/screens/" + type.getSimpleName() + ".png" : png);

			// Only the most recently shown dialog is captured, and only if it is still showing.
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing())
			{
				System.out.println("=== dialog on top");
				View dialogDecor = dialog.getWindow().getDecorView();
				print(dialogDecor, "");
				snapshot(dialogDecor, "target/screens/" + type.getSimpleName() + "-dialog.png");
			}
		}
		finally
		{
			server.stop();
		}
	}

	private static void print(View view, String indent)
	{
		// GONE views and their whole subtree are skipped; INVISIBLE ones are still printed.
		if (view.getVisibility() == View.GONE)
		{
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID)
		{
			try
			{
				// The resource entry name is printed when it resolves; an id with no entry falls
				// back to its number in the catch.
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			}
			catch (Exception ignored)
			{
				line.append(" #").append(view.getId());
			}
		}
		// Empty texts are left out, so only views with text get a quoted label.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				// Each level of children is indented two more spaces.
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private static void snapshot(View view, String path) throws Exception
	{
		// At least 1 x 1, since createBitmap rejects a zero width or height, as a view that was
		// never laid out would have.
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(path);
		// The path is made absolute first, so a bare file name still has a parent directory to
		// create.
		file.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality value 100 has no effect for this format.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("=== screenshot: " + file.getAbsolutePath());
	}
}
