/*
 * Robolectric tests that launch the app's entry activity, a FinalViewImage, and drive its pager,
 * buttons, volume keys, lifecycle, settings screen and set-as and share actions. Each check reads
 * back what the activity left behind: the shadow media player's source and state, the music stream
 * volume, toasts, dialogs, started intents, files in external storage, MediaStore inserts and the
 * default ringtone URIs. launch runs before each test and keeps player pointed at the newest
 * MediaPlayer. The set-as tests share one path: confirm selects a page, presses its button and
 * checks the dialog, then assertSetAs or assertSetAsRingtoneFails presses yes and polls with
 * waitFor until a toast appears.
 */
package com.lannetec.notificationsounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinalViewImageTest {
	private MediaPlayer player;
	private ActivityController<? extends FinalViewImage> controller;
	private FinalViewImage activity;

	@Before
	public void launch() throws Exception {
		// Every source reports a 1000 ms length and no preparation delay, so a player is ready at
		// once and isPlaying can be asserted straight after a page change.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Each new MediaPlayer replaces the field, so player is the one made for the latest page,
		// not the first.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The activity class comes from the launch intent, and asSubclass throws if it is not a
		// FinalViewImage; setup takes it through create, start and resume so the first sound is
		// already playing.
		controller = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(FinalViewImage.class), launcher).setup();
		activity = controller.get();
	}

	@Test
	public void startOpensTheSoundScreenAndPlaysTheFirstSound() {
		// 38 pages, indexed 0 to 37; the edge and notification tests use 37 as the last.
		assertEquals(38, pager().getAdapter().getCount());
		assertEquals(R.raw.sound01, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
	}

	@Test
	public void swipeNextAndBackSelectAPageThatShowsItsNameAndPlaysItsSound() {
		pager().beginFakeDrag();
		// A leftward drag of 0.6 of the pager's width is far enough for the pager to settle on
		// page 1 rather than spring back to 0.
		pager().fakeDragBy(-pager().getWidth() * 0.6f);
		pager().endFakeDrag();
		assertPage(1, R.raw.sound02);
		// The repeat setting is never written in this test, so the new sound is expected not to
		// loop.
		assertFalse(player.isLooping());

		click(R.id.ivplayNext);
		assertPage(2, R.raw.sound03);
		click(R.id.ivplayBack);
		assertPage(1, R.raw.sound02);
	}

	@Test
	public void backOnTheFirstPageAndNextOnTheLastShowAToastAndStay() {
		click(R.id.ivplayBack);
		assertEquals(activity.getString(R.string.no_rintgtone_available), ShadowToast.getTextOfLatestToast());
		assertEquals(0, pager().getCurrentItem());

		pager().setCurrentItem(37);
		click(R.id.ivplayNext);
		// The count is two because the toast from page 0 is still counted; the pager stays on 37
		// and its sound keeps playing.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.no_rintgtone_available), ShadowToast.getTextOfLatestToast());
		assertPage(37, R.raw.sound38);
	}

	@Test
	public void volumeBarAndKeysSetTheMusicStream() {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		SeekBar bar = (SeekBar) activity.findViewById(R.id.sbVolume);
		assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		assertEquals(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), bar.getProgress());

		// Worked through: progress 3 sets the stream to 3, one volume-up key moves the bar to 4,
		// and two volume-down keys bring the stream to 2. A true result from dispatchKeyEvent
		// means the activity took each key.
		bar.setProgress(3);
		assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(4, bar.getProgress());
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(2, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void playbackPausesResumesPerTheSettingAndStopsWithTheScreen() {
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
		// The setting is written while paused, so this shows that resume reads it again and plays
		// the sound looping.
		setRepeat(true);
		controller.resume();
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		// Pause comes before stop, as in the real lifecycle; afterwards the player must not be
		// playing.
		controller.pause().stop();
		assertFalse(player.isPlaying());
	}

	@Test
	public void settingsCheckBoxShowsAndWritesTheRepeatSettingThatTheNextSoundFollows() {
		click(R.id.ivSetting);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(setting.class.getName(), opened.getComponent().getClassName());
		// This screen is built from the intent the activity started, and the box is clear because
		// the setting starts unwritten.
		CheckBox repeat = (CheckBox) Robolectric.buildActivity(setting.class, opened).setup().get().findViewById(R.id.cbRepeatSound);
		assertFalse(repeat.isChecked());
		repeat.performClick();
		// A second, fresh settings screen shows the box checked, which proves the click was stored
		// in the shared preferences and not just in the first view.
		assertTrue(((CheckBox) Robolectric.buildActivity(setting.class).setup().get().findViewById(R.id.cbRepeatSound)).isChecked());

		// The next page's sound then follows the stored setting and loops.
		click(R.id.ivplayNext);
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
	}

	@Test
	public void setAsRingtoneCopiesTheSoundAndMakesItTheDefault() throws Exception {
		// The ringtone dialog's title is a fixed string, while the alarm and notification titles
		// come from resources.
		Dialog dialog = confirm(0, R.id.ivSetRingtone, "Set as ringtone", R.string.as_ringtone);
		assertSetAs(dialog, 0, R.raw.sound01, RingtoneManager.TYPE_RINGTONE, R.string.ringtone);
	}

	@Test
	public void setAsAlarmCopiesTheSoundAndMakesItTheDefault() throws Exception {
		Dialog dialog = confirm(2, R.id.ivSetAlram, activity.getString(R.string.alramDialogTitle), R.string.as_alarm_tone);
		assertSetAs(dialog, 2, R.raw.sound03, RingtoneManager.TYPE_ALARM, R.string.alarm);
	}

	@Test
	public void setAsNotificationCopiesTheSoundAndMakesItTheDefault() throws Exception {
		Dialog dialog = confirm(37, R.id.ivSetNotification, activity.getString(R.string.notificationDialoglTitle), R.string.as_noti_ringtone);
		assertSetAs(dialog, 37, R.raw.sound38, RingtoneManager.TYPE_NOTIFICATION, R.string.notification);
	}

	@Test
	public void noClosesTheDialogAndChangesNothing() {
		Dialog dialog = confirm(0, R.id.ivSetRingtone, "Set as ringtone", R.string.as_ringtone);
		dialog.findViewById(R.id.btnNoForDeleteConfirmDailog).performClick();
		// Lets anything posted to the main looper run before checking that nothing changed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(soundFile(0).exists());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void aCopyThatFailsShowsTheErrorAndSetsNoDefault() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		// Swaps the empty external storage directory for a plain file of the same name, so no
		// sound file can be created under it; both steps must succeed for the test to mean
		// anything.
		assertTrue(storage.delete() && storage.createNewFile());
		assertSetAsRingtoneFails();
	}

	@Test
	public void anEntryTheMediaStoreRefusesTwiceShowsTheErrorAndSetsNoDefault() throws Exception {
		// Every MediaStore query returns no cursor and every insert returns null, so no entry the
		// activity adds is accepted.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		});
		assertSetAsRingtoneFails();
	}

	@Test
	public void shareCopiesTheSoundAndOffersItToSend() throws Exception {
		pager().setCurrentItem(5);
		click(R.id.ivShareRinggtone);
		// The copy runs off the main thread, so the chooser only appears after polling.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/mp3", send.getType());
		// The shared file is the page's name from the notification array plus .mp3 in external
		// storage, with the same bytes as the raw sound.
		assertEquals(Uri.fromFile(soundFile(5)), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertArrayEquals(rawBytes(R.raw.sound06), Files.readAllBytes(soundFile(5).toPath()));
	}

	private ViewPager pager() {
		return (ViewPager) activity.findViewById(R.id.full_image_view);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void setRepeat(boolean on) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(Utils.PREF_SOUND, on).commit();
	}

	private void assertPage(int page, int sound) {
		assertEquals(page, pager().getCurrentItem());
		// The name text view must show the entry of the notification string array at the page's
		// index.
		assertEquals(activity.getResources().getStringArray(R.array.notification)[page], ((TextView) activity.findViewById(R.id.tvBirdName)).getText().toString());
		assertEquals(sound, shadowOf(player).getSourceResId());
		assertTrue(player.isPlaying());
	}

	private File soundFile(int page) {
		return new File(Environment.getExternalStorageDirectory(), activity.getResources().getStringArray(R.array.notification)[page] + ".mp3");
	}

	private byte[] rawBytes(int sound) throws Exception {
		return activity.getResources().openRawResource(sound).readAllBytes();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The copy threads reach the screen through the main looper, once they are done. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs up to 500 rounds of 10 ms, about 5 seconds; on timeout it returns quietly, and the
		// caller's next assertion fails instead. Each round runs what the other thread posted to
		// the main looper.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Dialog confirm(int page, int button, String title, int as) {
		pager().setCurrentItem(page);
		click(button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, text(dialog, R.id.tvFileNameForDeteleConfirmDialog));
		// The subtitle is the shared question string, one space, then the string for the chosen
		// target, for example as_ringtone.
		assertEquals(activity.getString(R.string.are_you_sure_u_want_to_set) + " " + activity.getString(as), text(dialog, R.id.tvSubTitleForDeleteConfirmDialog));
		return dialog;
	}

	private void assertSetAs(Dialog dialog, int page, int sound, int type, int name) throws Exception {
		dialog.findViewById(R.id.btnYesForDeleteCofirmDialog).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(dialog.isShowing());
		// The success toast is the target's name, a space and set_successfully.
		assertEquals(activity.getString(name) + " " + activity.getString(R.string.set_successfully), ShadowToast.getTextOfLatestToast());
		assertArrayEquals(rawBytes(sound), Files.readAllBytes(soundFile(page).toPath()));
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
		// Takes the most recent insert, the entry for the sound just copied.
		ShadowContentResolver.InsertStatement entered = inserts.get(inserts.size() - 1);
		assertEquals(soundFile(page).getAbsolutePath(), entered.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
		// The default URI is the inserted row's URI with an id appended, so removing the id must
		// give back the collection URI the entry went into.
		assertEquals(entered.getUri(), ContentUris.removeId(RingtoneManager.getActualDefaultRingtoneUri(activity, type)));
	}

	/** Yes on the ringtone dialog ends in the error toast, and no default ringtone is set. */
	private void assertSetAsRingtoneFails() throws Exception {
		confirm(0, R.id.ivSetRingtone, "Set as ringtone", R.string.as_ringtone).findViewById(R.id.btnYesForDeleteCofirmDialog).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.file_save_error), ShadowToast.getTextOfLatestToast());
		// A failure must leave the system default unset, not point it at a half-made entry.
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
	}
}
