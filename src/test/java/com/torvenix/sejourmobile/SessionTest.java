package com.torvenix.sejourmobile;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.ui.activity.LoginActivity;
import com.torvenix.sejourmobile.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app starts and shows the login screen; sign-in (J1). */
public class SessionTest extends AppTest
{
	@Test
	public void appStartsOnTheLoginScreen()
	{
		assertNotNull(SejourApplication.getInstance().getSystemParams().getId());
		LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_username).getVisibility());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_password).getVisibility());
		assertEquals(server.baseUrl(), ((EditText) login.findViewById(R.id.login_webservice)).getText().toString());
	}

	@Test
	public void signInOpensTheMainScreen()
	{
		Intent next = signIn("ayse", "ayse123");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("RH01", SejourApplication.getInstance().getSessionManager().getActiveUser().getKodu());
	}
}
