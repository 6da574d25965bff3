/*
 * Tests local notifications under Robolectric from scheduling to tap. PushManager calls queue
 * pushes, and startService replays every start intent the app recorded into one DateTimeService
 * instance. tick sends the minute-tick broadcast that lets due pushes show. Queue state lives in
 * DateTimeService statics and in setFile.dat under the app cache directory, which setUp rebinds
 * before each test. The queued helper reads that file back, so each test can check both the
 * notifications shown and what is still scheduled.
 */
package com.acme.push.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenlavia.original.simulator.game.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// локальные пуши так, как их запускают игра и Android
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
	private Application app;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		// Runs the game activity through its full lifecycle before any push call, as if the game
		// were running.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		app = RuntimeEnvironment.getApplication();
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// очередь статическая: каждый тест начинает с пустой очереди в своей папке cache
		DateTimeService.path = app.getCacheDir().getPath();
		DateTimeService.loadSetFromFile();
	}

	// Android создает сервис один раз и вызывает onStartCommand на каждый запуск от PushManager или Autostart
	private void startService() {
		// The service is created once from the first start intent, and every recorded start is
		// then delivered with startId 1, 2 and so on. For example, two StartPush calls give
		// startCommand ids 1 and 2. The loop ends when no start intent is left.
		Intent started = shadowOf(app).getNextStartedService();
		ServiceController<DateTimeService> service = Robolectric.buildService(DateTimeService.class, started).create();
		for (int id = 1; started != null; started = shadowOf(app).getNextStartedService(), ++id) {
			// Every start intent recorded by the app must target DateTimeService.
			assertEquals(DateTimeService.class.getName(), started.getComponent().getClassName());
			service.withIntent(started).startCommand(0, id);
		}
	}

	private void tick() {
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// The broadcast is only handled once the main looper is idled, so receivers have run
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// очередь из setFile.dat: id -> время
	private Map<Integer, Long> queued() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(app.getCacheDir().getPath(), "setFile.dat"));
		Map<Integer, Long> times = new HashMap<>();
		for (int i = 0; i < Integer.parseInt(lines.get(0)); ++i)
			times.put(Integer.parseInt(lines.get(1 + 8 * i + 5)), Long.parseLong(lines.get(1 + 8 * i)));
		return times;
	}

	@Test
	public void startPushFiresOnceWhenDue() throws Exception {
		// A delay of 0 is due at once, and 3600 seconds is not. Two ticks still give one
		// notification, so a fired push leaves the queue and fires only once.
		PushManager.StartPush(1, 0, "Title", "Message");
		PushManager.StartPush(2, 3600, "Later", "Not yet");
		startService();
		tick();
		tick();
		assertEquals(1, notifications.getAllNotifications().size());
		Notification n = notifications.getNotification(1);
		assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Message", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1, app.getSharedPreferences("pending_event", Context.MODE_PRIVATE).getInt("id_1", 0));
		assertEquals(1, queued().size());
		assertTrue(queued().containsKey(2));
	}

	@Test
	public void repeatPushFiresAndStaysQueued() throws Exception {
		// The repeat interval is in seconds. With an interval of 60, the next time must fall
		// between before+60000 and now+60000 ms, and the push stays queued after firing.
		long before = System.currentTimeMillis();
		PushManager.StartRepeatPush(3, 0, 60, "Repeat", "Again");
		startService();
		tick();
		assertEquals(1, notifications.getAllNotifications().size());
		long next = queued().get(3);
		assertTrue(next >= before + 60000 && next <= System.currentTimeMillis() + 60000);
	}

	@Test
	public void pushInTimeIsQueuedForTheNextTimeOfThatHour() throws Exception {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// этот час уже начался - завтра; следующий час - еще сегодня (или завтра в 0 часов)
		for (int h : new int[] {hour, (hour + 1) % 24}) {
			// Ids 10+h keep both hours queued side by side. For example, at hour 23 the ids are 33
			// and 10. The time is compared with a tolerance of 1000 ms.
			PushManager.StartPushInTime(10 + h, h, "At hour", "Message");
			Calendar expected = Calendar.getInstance();
			expected.set(Calendar.HOUR_OF_DAY, h);
			expected.set(Calendar.MINUTE, 0);
			expected.set(Calendar.SECOND, 0);
			expected.set(Calendar.MILLISECOND, 0);
			if (expected.getTimeInMillis() < System.currentTimeMillis())
				expected.add(Calendar.DAY_OF_MONTH, 1);
			assertEquals(expected.getTimeInMillis(), queued().get(10 + h), 1000);
		}
	}

	@Test
	public void stoppedPushNeverFires() throws Exception {
		// The push is stopped before the service runs, so it never shows and the file is left
		// empty.
		PushManager.StartPush(4, 0, "Stopped", "Message");
		PushManager.StopPush(4);
		startService();
		tick();
		assertTrue(notifications.getAllNotifications().isEmpty());
		assertTrue(queued().isEmpty());
		// два пуша на одну миллисекунду: оба в очереди, отменяется только указанный
		long time = System.currentTimeMillis() + 3600000;
		DateTimeService.addInfoSet(new PushInfo(time, 8, "A", "A", "notify_icon", "app_icon", 1, 0));
		DateTimeService.addInfoSet(new PushInfo(time, 9, "B", "B", "notify_icon", "app_icon", 1, 0));
		assertEquals(2, queued().size());
		PushManager.StopPush(9);
		// Stopping id 9 must leave exactly {8}, even though both pushes share the same time.
		assertEquals(Collections.singleton(8), queued().keySet());
	}

	@Test
	public void queueSurvivesReboot() {
		PushManager.StartPush(5, 0, "After reboot", "Message");
		// Clears the recorded start so that only the boot broadcast can start the service again.
		shadowOf(app).clearStartedServices();
		// после перезагрузки очередь в памяти пуста и путь к cache не задан
		DateTimeService.path = "";
		DateTimeService.loadSetFromFile();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		startService();
		tick();
		// The title can only come from setFile.dat, because the in-memory queue was emptied above.
		assertEquals("After reboot", notifications.getNotification(5).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void tapOpensGameOnThatPush() throws Exception {
		// A delay of -1 is already past, and both pushes get start intents.
		PushManager.StartPush(6, -1, "First", "Message");
		PushManager.StartPush(7, 0, "Second", "Message");
		startService();
		tick();
		// сервис запущен дважды, но за тик показывается один пуш
		assertEquals(1, notifications.getAllNotifications().size());
		tick();
		assertEquals(2, notifications.getAllNotifications().size());
		// Tapping must open UnityPlayerActivity with open_window set to the tapped id and clear
		// every notification.
		notifications.getNotification(6).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(6, opened.getIntExtra("open_window", 0));
		assertTrue(notifications.getAllNotifications().isEmpty());
	}
}
