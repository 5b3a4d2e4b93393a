/*
 * Calls MainApi against StubServer in this process: fetchConnectInfo must come back as a
 * ConnectInfo with id 0 and its category list, and two requests, one to the home call and one to a
 * path the server has no call for, must each give null.
 */
package com.zenmetia.mobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenmetia.mobile.AppRestart;
import com.zenmetia.mobile.config.GlobalConfig;
import com.zenmetia.mobile.model.ConnectInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiEnvelopeTest {
	@Test
	public void signedReplyBecomesModelsAndAReplyThatIsNotJsonBecomesNull() {
		StubServer.start();
		GlobalConfig app = AppRestart.fresh();
		// The MainApi singleton is cleared so getInstance builds one for the application returned
		// by fresh.
		ReflectionHelpers.setStaticField(MainApi.class, "instance", null);
		MainApi api = MainApi.getInstance(app);
		ConnectInfo connectInfo = api.fetchConnectInfo();
		assertEquals(0, connectInfo.getId());
		assertEquals("英语", connectInfo.getCategories().get(1));

		assertNull(api.request("http://api.android.courses.example/main/home?cv=1.16"));
		assertNull(api.request("http://api.android.example/no/such/call"));
	}
}
