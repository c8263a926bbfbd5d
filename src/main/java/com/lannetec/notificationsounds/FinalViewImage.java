/*
 * Shows a swipeable pager of 38 sound entries and plays the selected entry's raw audio. The user
 * can set that sound as the ringtone, alarm or notification sound, or share it. onCreate builds
 * three parallel lists of drawable ids, raw ids and names, pairs them by index into
 * NotificationItem objects, and starts a single MediaPlayer that each page change replaces. The
 * set actions copy the raw resource to external storage on a worker thread, then post a message
 * carrying the file path to a Handler that registers the file in MediaStore and makes it the
 * system default. The position field, updated on each page change, is the index that every button
 * acts on.
 */
package com.lannetec.notificationsounds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FinalViewImage extends Activity implements View.OnClickListener {
	private ViewPager myPager;
	private ArrayList<String> nameList;
	private ArrayList<Integer> rawPathList;
	private ArrayList<Integer> iconPathList;
	private TextView tvBirdName;
	/**
	 * Index of the current page. It stays 0 until the first page change and is read by back, next,
	 * set and share.
	 */
	private int position;
	private ArrayList<NotificationItem> notification;
	/**
	 * The only player in the activity. A page change stops, releases and replaces it; onDestroy
	 * releases it and sets it to null.
	 */
	private MediaPlayer mp;
	private SeekBar sbVolume;
	private AudioManager audioManager;
	/**
	 * Cached copy of the Utils.PREF_SOUND preference, refreshed by loadSavePref. It decides
	 * whether the player loops.
	 */
	private boolean repeate_sound;
	/**
	 * Number of entries addAllData builds, and the exclusive upper bound of the widget_normal_
	 * drawable suffixes.
	 */
	private int MAX_VAL = 38;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_data);
		loadAd();
		bindView();
		init();
		addListener();
		addAllData();
		viewPager();
		loadSavePref();
	}

	@Override
	protected void onResume() {
		// The preference is read again here, so a looping change made in the settings screen takes
		// effect on the current player when the user returns.
		super.onResume();
		loadSavePref();
		if (repeate_sound) {
			mp.start();
			mp.setLooping(true);
		}

		else {
			mp.start();
			mp.setLooping(false);
		}
	}

	public List<String> getListOfFiles() {
		// The list is recreated on every call, so the size check always passes. Names come from
		// R.array.notification in array order, and index i must match index i of the icon and raw
		// lists.
		nameList = new ArrayList<>();
		if (nameList.size() == 0) {
			String[] array = getResources().getStringArray(R.array.notification);
			for (int i = 0; i < array.length; i++) {
				nameList.add(array[i]);
			}
		}
		return nameList;
	}

	public List<Integer> getListOfRawFile() {
		rawPathList = new ArrayList<>();
		// Reads every constant in R.raw by reflection. Entries from index 1 onward are collected
		// in the order getFields returns them, and addAllData pairs them with names by that order.
		Field[] fields = R.raw.class.getFields();
		for (int i = 1; i < fields.length; i++) {
			try {
				rawPathList.add(fields[i].getInt(null));
			} catch (Exception e) {
			}
		}
		return rawPathList;
	}

	public List<Integer> getListICONFile() {
		iconPathList = new ArrayList<>();
		// With MAX_VAL 38 this looks up widget_normal_0 through widget_normal_37. getIdentifier
		// returns 0 for any name with no drawable, and that 0 is stored as is.
		for (int i = 0; i < MAX_VAL; i++) {
			iconPathList.add(getResources().getIdentifier("widget_normal_" + String.valueOf(i), "drawable", getPackageName()));
		}
		return iconPathList;
	}

	private void loadSavePref() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to false, meaning no looping, when the key has never been saved.
		repeate_sound = prefs.getBoolean(Utils.PREF_SOUND, false);
		SharedPreferences.Editor editor = prefs.edit();
		editor.commit();
	}

	private void loadAd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// The interstitial is shown as soon as it finishes loading, with no user action in
		// between. A failed load is ignored.
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
	}

	private void viewPager() {
		// The first player is built from sound01 directly, not from the item list, so a sound
		// plays before any swipe.
		mp = MediaPlayer.create(getApplicationContext(), R.raw.sound01);
		mp.start();
		ViewPagerAdapter adapter = new ViewPagerAdapter(this, iconPathList);
		myPager = (ViewPager) findViewById(R.id.full_image_view);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);
		adapter.notifyDataSetChanged();
		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				// position is assigned on every pass, but only the pass where i equals pos plays
				// anything. The loop therefore behaves like a direct lookup of item pos. A pos at
				// or beyond notification.size() would update position and play nothing.
				for (int i = 0; i < notification.size(); i++) {
					FinalViewImage.this.position = pos;
					if (pos == i) {
						tvBirdName.setText(notification.get(i).getSound_name());
						// The old player is stopped and released before a new one is created, so
						// at most one player holds audio resources at a time.
						if (mp != null) {
							mp.stop();
							mp.release();
							mp = null;
						}
						// The preference is reloaded on each page change, so the new player's
						// looping follows the current setting.
						loadSavePref();
						if (mp == null) {
							if (repeate_sound) {
								mp = MediaPlayer.create(getApplicationContext(), notification.get(i).getRaw_file());
								mp.setLooping(true);
							} else {
								mp = MediaPlayer.create(getApplicationContext(), notification.get(i).getRaw_file());
								mp.setLooping(false);
							}
						}
						mp.start();
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void addAllData() {
		// The three lists must be built before the loop, and each must hold at least MAX_VAL
		// entries. A shorter raw or name list makes get(i) throw IndexOutOfBoundsException during
		// onCreate.
		getListICONFile();
		getListOfRawFile();
		getListOfFiles();
		for (int i = 0; i < MAX_VAL; i++) {
			NotificationItem item = new NotificationItem(iconPathList.get(i), rawPathList.get(i), nameList.get(i));
			notification.add(item);
		}
	}

	private void bindView() {
		tvBirdName = (TextView) findViewById(R.id.tvBirdName);
		sbVolume = (SeekBar) findViewById(R.id.sbVolume);
	}

	private void init() {
		// Must run before addAllData adds items and before addListener reads the music stream
		// volume.
		notification = new ArrayList<>();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}

	private void addListener() {
		findViewById(R.id.ivplayNext).setOnClickListener(this);
		findViewById(R.id.ivplayBack).setOnClickListener(this);
		findViewById(R.id.ivSetRingtone).setOnClickListener(this);
		findViewById(R.id.ivShareRinggtone).setOnClickListener(this);
		findViewById(R.id.ivSetting).setOnClickListener(this);
		findViewById(R.id.ivSetAlram).setOnClickListener(this);
		findViewById(R.id.ivSetNotification).setOnClickListener(this);
		// The bar's range matches the music stream's own scale, so progress maps straight to a
		// volume index. onProgressChanged fires for both touches and setProgress calls. Flag 0
		// changes the volume without showing the system volume UI.
		sbVolume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		sbVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

		sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}
		});
	}

	/**
	 * The hardware volume keys move the bar instead of the system, and the bar's listener then
	 * sets the stream volume. setProgress clamps to the bar's range. For example, with max 15 and
	 * progress 15, VOLUME_UP asks for 16, the bar stays at 15, and the key is still reported as
	 * handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			int index = sbVolume.getProgress();
			sbVolume.setProgress(++index);
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			int index = sbVolume.getProgress();
			sbVolume.setProgress(--index);
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	public void onClick(View v) {
		// Every action works on the current position. The set actions first ask for confirmation
		// in a dialog, while share starts at once.
		switch (v.getId()) {
		case R.id.ivSetting:
			Intent in = new Intent(this, setting.class);
			startActivity(in);
			break;
		case R.id.ivplayBack:
			// At the first page, back shows a toast instead of moving. Moving through
			// setCurrentItem triggers onPageSelected, which updates position and switches the
			// sound.
			if (position == 0) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_rintgtone_available), Toast.LENGTH_SHORT).show();
			} else {
				myPager.setCurrentItem(position - 1);
			}
			break;

		case R.id.ivSetRingtone:
			showRingtoneDialog();
			break;
		case R.id.ivSetAlram:
			showAlramRingtoneDialog();
			break;
		case R.id.ivSetNotification:
			showNotificationDialog();
			break;
		case R.id.ivShareRinggtone:
			try {
				shareRingTone(position);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.ivplayNext:
			// The last index is iconPathList.size() - 1, which is 37 with 38 entries. Next stops
			// there with a toast.
			if (position == iconPathList.size() - 1) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_rintgtone_available), Toast.LENGTH_SHORT).show();
			} else {
				myPager.setCurrentItem(position + 1);
			}
			break;
		default:
			break;
		}
	}

	private void showAlramRingtoneDialog() {
		final Dialog dialog = new Dialog(this);
		// requestFeature has to come before setContentView, because Android rejects feature
		// requests once content has been added.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_exit_dialogue);
		TextView tvFileNameForDeteleConfirmDialog = (TextView) dialog.findViewById(R.id.tvFileNameForDeteleConfirmDialog);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.tvSubTitleForDeleteConfirmDialog);
		// The three confirmation dialogs share one layout. This one fills both the title and the
		// message, and Yes starts the alarm copy for the current position.
		tvFileNameForDeteleConfirmDialog.setText(getResources().getString(R.string.alramDialogTitle));
		tvMsg.setText(getResources().getString(R.string.are_you_sure_u_want_to_set) + " " + getResources().getString(R.string.as_alarm_tone));
		dialog.findViewById(R.id.btnYesForDeleteCofirmDialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setAlramWithSave(position);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btnNoForDeleteConfirmDailog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showRingtoneDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_exit_dialogue);
		// Unlike the alarm and notification dialogs, only the message is set here, so the title
		// keeps whatever the layout defines.
		TextView tvMsg = (TextView) dialog.findViewById(R.id.tvSubTitleForDeleteConfirmDialog);
		tvMsg.setText(getResources().getString(R.string.are_you_sure_u_want_to_set) + " " + getResources().getString(R.string.as_ringtone));
		dialog.findViewById(R.id.btnYesForDeleteCofirmDialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setRingToneWithSave(position);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btnNoForDeleteConfirmDailog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void showNotificationDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_exit_dialogue);
		TextView tvFileNameForDeteleConfirmDialog = (TextView) dialog.findViewById(R.id.tvFileNameForDeteleConfirmDialog);
		TextView tvMsg = (TextView) dialog.findViewById(R.id.tvSubTitleForDeleteConfirmDialog);
		tvFileNameForDeteleConfirmDialog.setText(getResources().getString(R.string.notificationDialoglTitle));
		tvMsg.setText(getResources().getString(R.string.are_you_sure_u_want_to_set) + " " + getResources().getString(R.string.as_noti_ringtone));
		dialog.findViewById(R.id.btnYesForDeleteCofirmDialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setNotificationWithSave(position);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btnNoForDeleteConfirmDailog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.stop();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mp != null) {
			if (mp.isPlaying()) {
				mp.pause();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	/**
	 * The Handler is created as a field of the activity, so handleMessage runs on the main thread.
	 * That lets the worker threads leave the MediaStore insert, the default-sound change and the
	 * toasts to this code. Message what 1 means ringtone, 2 alarm, 3 notification, and any other
	 * value, such as the 0 the workers send on failure, shows the save error.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// These two fields are overwritten by every message and carry nothing from one message to
		// the next.
		private Uri uri;
		private Uri newUri;

		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The path comes with the message, so each set request registers the file it copied.
				File k = new File((String) msg.obj);
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, "ring");
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.MediaColumns.SIZE, k.length());
				// In the ringtone case the row is also flagged as an alarm, but only the ringtone
				// default is changed below.
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, true);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
				newUri = getContentResolver().insert(uri, values);
				// If the insert gives back no URI, rows with the same DATA path are deleted and
				// the insert is tried once more; if that fails too, the error toast shows and no
				// default is set.
				if (newUri == null) {
					uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
					getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { k.getAbsolutePath() });
					newUri = getContentResolver().insert(uri, values);
					if (newUri == null) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.file_save_error), Toast.LENGTH_SHORT).show();
						return;
					}
					RingtoneManager.setActualDefaultRingtoneUri(FinalViewImage.this, RingtoneManager.TYPE_RINGTONE, newUri);
					Toast.makeText(FinalViewImage.this, getResources().getString(R.string.ringtone) + " " + getResources().getString(R.string.set_successfully), Toast.LENGTH_SHORT).show();

				} else {
					RingtoneManager.setActualDefaultRingtoneUri(FinalViewImage.this, RingtoneManager.TYPE_RINGTONE, newUri);
					Toast.makeText(FinalViewImage.this, getResources().getString(R.string.ringtone) + " " + getResources().getString(R.string.set_successfully), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 2) {
				File k = new File((String) msg.obj);
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, "ring");
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.MediaColumns.SIZE, k.length());
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, true);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
				newUri = getContentResolver().insert(uri, values);
				if (newUri == null) {
					uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
					getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { k.getAbsolutePath() });
					newUri = getContentResolver().insert(uri, values);
					if (newUri == null) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.file_save_error), Toast.LENGTH_SHORT).show();
						return;
					}
					RingtoneManager.setActualDefaultRingtoneUri(FinalViewImage.this, RingtoneManager.TYPE_ALARM, newUri);
					Toast.makeText(FinalViewImage.this, getResources().getString(R.string.alarm) + " " + getResources().getString(R.string.set_successfully), Toast.LENGTH_SHORT).show();
				} else {

					RingtoneManager.setActualDefaultRingtoneUri(FinalViewImage.this, RingtoneManager.TYPE_ALARM, newUri);
					Toast.makeText(FinalViewImage.this, getResources().getString(R.string.alarm) + " " + getResources().getString(R.string.set_successfully), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == 3) {
				File k = new File((String) msg.obj);
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, "ring");
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				values.put(MediaStore.MediaColumns.SIZE, k.length());
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				values.put(MediaStore.Audio.Media.IS_ALARM, true);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);
				uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
				newUri = getContentResolver().insert(uri, values);
				if (newUri == null) {
					uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
					getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { k.getAbsolutePath() });
					newUri = getContentResolver().insert(uri, values);
					if (newUri == null) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.file_save_error), Toast.LENGTH_SHORT).show();
						return;
					}
					RingtoneManager.setActualDefaultRingtoneUri(FinalViewImage.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
					Toast.makeText(FinalViewImage.this, getResources().getString(R.string.notification) + " " + getResources().getString(R.string.set_successfully), Toast.LENGTH_SHORT).show();
				} else {
					RingtoneManager.setActualDefaultRingtoneUri(FinalViewImage.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
					Toast.makeText(FinalViewImage.this, getResources().getString(R.string.notification) + " " + getResources().getString(R.string.set_successfully), Toast.LENGTH_SHORT).show();
				}
			} else {
				// Reached for message 0, which the set threads send when the copy throws and the
				// share thread sends when the file cannot be opened.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.file_save_error), Toast.LENGTH_SHORT).show();
			}
		}
	};

	public void setRingToneWithSave(final int posi) {
		// The file name is the item's sound name plus .mp3 in the root of external storage. For a
		// name Bell the path is the external storage root followed by /Bell.mp3. The set and share
		// actions all use this same path.
		final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + notification.get(posi).getSound_name() + ".mp3";
		new Thread(new Runnable() {

			@Override
			public void run() {
				File f = new File(path);
				// An existing file at the path is reused without being copied again, so whatever
				// file already has that name is what gets registered.
				if (!f.exists()) {
					InputStream in = FinalViewImage.this.getResources().openRawResource(notification.get(posi).getRaw_file());
					FileMover fm = new FileMover(in, path);
					try {
						fm.moveIt();
						// Only the path string travels in the message. The Handler rebuilds the
						// File from it and reads its length for the SIZE column.
						FinalViewImage.this.handler.obtainMessage(1, path).sendToTarget();
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy sends message 0, so the user sees the save error toast and
						// no default sound is changed.
						FinalViewImage.this.handler.sendEmptyMessage(0);
					}
				} else {
					FinalViewImage.this.handler.obtainMessage(1, path).sendToTarget();
				}
			}
		}).start();
	}

	public void setAlramWithSave(final int posi) {
		// The same steps as setRingToneWithSave, except message 2 makes the Handler set the alarm
		// default.
		final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + notification.get(posi).getSound_name() + ".mp3";
		new Thread(new Runnable() {

			@Override
			public void run() {
				File f = new File(path);
				if (!f.exists()) {
					InputStream in = FinalViewImage.this.getResources().openRawResource(notification.get(posi).getRaw_file());
					FileMover fm = new FileMover(in, path);
					try {
						fm.moveIt();
						FinalViewImage.this.handler.obtainMessage(2, path).sendToTarget();
					} catch (IOException e) {
						e.printStackTrace();
						FinalViewImage.this.handler.sendEmptyMessage(0);
					}
				} else {
					FinalViewImage.this.handler.obtainMessage(2, path).sendToTarget();
				}
			}
		}).start();
	}

	public void setNotificationWithSave(final int posi) {
		// The same steps again, with message 3 for the notification default.
		final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + notification.get(posi).getSound_name() + ".mp3";
		new Thread(new Runnable() {

			@Override
			public void run() {
				File f = new File(path);
				if (!f.exists()) {
					InputStream in = FinalViewImage.this.getResources().openRawResource(notification.get(posi).getRaw_file());
					FileMover fm = new FileMover(in, path);
					try {
						fm.moveIt();
						FinalViewImage.this.handler.obtainMessage(3, path).sendToTarget();
					} catch (IOException e) {
						e.printStackTrace();
						FinalViewImage.this.handler.sendEmptyMessage(0);
					}
				} else {
					FinalViewImage.this.handler.obtainMessage(3, path).sendToTarget();
				}
			}
		}).start();
	}

	private void shareRingTone(final int posi) throws IOException {
		final String sound_name = notification.get(posi).getSound_name();
		// Builds the same file path as the set methods, using "/" instead of File.separator.
		final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + sound_name + ".mp3";
		new Thread(new Runnable() {

			@Override
			public void run() {
				File f = new File(path);
				try {
					// Unlike the set methods, this always rewrites the file. FileOutputStream
					// truncates any existing content before the copy.
					FileOutputStream out = new FileOutputStream(f);
					InputStream in = FinalViewImage.this.getResources().openRawResource(notification.get(posi).getRaw_file());
					byte[] buff = new byte[1024];
					int read = 0;
					try {
						// Copies in 1024-byte chunks until read returns -1 at the end of the
						// stream. An IOException during the copy is only printed, and the share
						// still goes ahead with whatever was written.
						while ((read = in.read(buff)) > 0) {
							out.write(buff, 0, read);
						}
					} catch (IOException e) {

						e.printStackTrace();
					} finally {
						try {
							in.close();
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					FinalViewImage.this.handler.sendEmptyMessage(0);
					return;
				}
				// Shares the copied file as a file: URI through a chooser titled "Share Sound".
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("audio/mp3");
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				startActivity(Intent.createChooser(share, "Share Sound"));
			}
		}).start();
	}
}
